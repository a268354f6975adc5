/*
 * Base activity that caches itself as context and the app's PublicDataControl, and keeps
 * LActivityTool's list of activities in step with onCreate and onDestroy.
 */
package com.lorbelor.exam.pager.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lorbelor.exam.LApplication;
import com.lorbelor.exam.control.PublicDataControl;
import com.zxl.zlibrary.tool.LActivityTool;

/**
 * 所有页面的基类：持有数据控制器，并把自己登记在 LActivityTool 的页面栈中
 */
public class LActivity extends AppCompatActivity {
    /**
     * Per-class tag for HTTP calls: the simple name of the concrete subclass.
     */
    protected final String HTTP_TASK_TAG = getClass().getSimpleName();
    protected LActivity context;
    protected PublicDataControl pdc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pdc = LApplication.app.pdc;
        LActivityTool.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LActivityTool.removeActivity(this);
    }
}
