/*
 * Lets the user change their password. It reads the old and new password fields and rejects an
 * empty value in either one. Otherwise it sends both to the server through pdc.modifyPass. On
 * success it logs the user out and opens the login screen.
 */
package com.lorbelor.exam.pager.my;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.pager.login.LoginActivity;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;
import com.zxl.zxlapplibrary.view.ClearEditText;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.Call;

/**
 * 修改密码Activity
 */
public class ModifyPasswordActivity extends LActivity {


    private static final String TAG = "ModifyPasswordActivity";
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.et_new_password)
    ClearEditText etNewPassword;
    @BindView(R.id.btn_confirm)
    FancyButton btnExit;
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        // The title bar's back arrow simply closes the screen without sending anything.
        titleBar.setLeftOnClickListener(view -> finish());
    }


    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String pass = etPassword.getText().toString();
        String newPass = etNewPassword.getText().toString();

        // The fields are checked in order, so only the first empty one is reported and shaken. The
        // new password is not compared with the old one or checked for length here.
        if (LEmptyTool.isEmpty(pass)) {
            LToast.normal("请输入原密码");
            etPassword.setShakeAnimation();
            return;
        }
        if (LEmptyTool.isEmpty(newPass)) {
            LToast.normal("请输入新密码");
            etNewPassword.setShakeAnimation();
            return;
        }
        // The callback runs after the request finishes. Leaving the screen does not cancel the
        // request here.
        pdc.modifyPass(this, pass, newPass, new JsonGenericsCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTool.e(TAG, e);
                // The exception's own message is shown to the user as it is.
                LToast.error(e.getMessage());
            }

            @Override
            public void onResponse(Object response, int id) {
                LToast.success("修改成功");
                // Logging out before opening the login screen forces a fresh sign-in with the new
                // password. finish then drops this screen so Back cannot return to it.
                pdc.logout();
                LActivityTool.startActivity(LoginActivity.class);
                finish();
            }
        });

    }
}
