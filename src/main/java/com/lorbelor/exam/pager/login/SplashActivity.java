/*
 * Start-up screen that shows a loading dialog and routes the user. With no stored login name it
 * waits two seconds and opens LoginActivity; otherwise it calls pdc.autoLogin and opens
 * MainActivity on success or LoginActivity on failure. The forum login callback passed alongside
 * only logs, so navigation depends on the main login alone, and each route finishes this activity.
 */
package com.lorbelor.exam.pager.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.lorbelor.exam.R;
import com.lorbelor.exam.pager.MainActivity;
import com.lorbelor.exam.pager.base.LActivity;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LStatusBarTool;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zxlapplibrary.control.LoginControl;

import okhttp3.Call;

public class SplashActivity extends LActivity {
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        LStatusBarTool.immersive(this);


        // The dialog stays up until a route is taken; each branch dismisses it.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", "载入中...", true);
        String loginName = LoginControl.readLoginName(this);
        if (LEmptyTool.isEmpty(loginName)) {
            // The Handler is created on the main thread in onCreate, so the delayed block runs
            // there after 2000 ms.
            new Handler().postDelayed(() -> {
                progressDialog.dismiss();
                LActivityTool.startActivity(LoginActivity.class);
                finish();
            }, 2000);

        } else {
            // Two callbacks: the first decides where to go, the second, for the forum login, only
            // writes to the log.
            pdc.autoLogin(HTTP_TASK_TAG, pdc.new LoginCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    progressDialog.dismiss();
                    LogTool.e(e.getMessage() + "LoginCallback");
                    LActivityTool.startActivity(LoginActivity.class);
                    finish();
                }

                @Override
                public void onResponse(Object o, int i) {
                    LActivityTool.startActivity(MainActivity.class);
                    finish();
                    progressDialog.dismiss();

                }
            } ,
                    pdc.new ForumLoginCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                LogTool.e(e.getMessage() + "ForumLoginCallback");
                            }

                            @Override
                            public void onResponse(Object o, int i) {

                                LogTool.e("ForumLoginCallback"+"----success");
                            }
                        }
            );
        }
    }
}
