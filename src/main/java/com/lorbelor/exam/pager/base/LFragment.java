/*
 * Base fragment that gives each subclass the app's controller and a per-class HTTP tag.
 */
package com.lorbelor.exam.pager.base;

import android.support.v4.app.Fragment;

import com.lorbelor.exam.LApplication;
import com.lorbelor.exam.control.PublicDataControl;

/**
 * 所有 Fragment 的基类：持有数据控制器
 */
public class LFragment extends Fragment {
    protected final String HTTP_TASK_TAG = getClass().getSimpleName();
    /**
     * Read when the fragment is constructed, so LApplication.onCreate must have run before that.
     */
    protected PublicDataControl pdc = LApplication.app.pdc;
}
