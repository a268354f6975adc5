/*
 * Registration screen: checks the form, then registers the user with the main service and,
 * separately, on the forum. Both requests are issued one after the other without waiting for each
 * other; only the main one's success shows a toast and opens LoginActivity, while the forum result
 * is just logged.
 */
package com.lorbelor.exam.pager.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbelor.exam.LApplication;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.ForumJsonGenericsCallback;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.ForumUser;
import com.lorbelor.exam.pager.base.LActivity;
import com.zxl.zlibrary.http.ext2xtkj.JsonParams;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;
import com.zxl.zxlapplibrary.view.ClearEditText;

import okhttp3.Call;

public class SignInActivity extends LActivity {
    private final static String TAG = "SignInActivity";
    @BindView(R.id.cet_mobile)
    ClearEditText cetMobile;
    @BindView(R.id.cet_name)
    ClearEditText cetName;
    @BindView(R.id.cet_pass)
    ClearEditText cetPass;
    @BindView(R.id.cet_repass)
    ClearEditText cetRepass;
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        titleBar.setLeftOnClickListener(view -> finish());

    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        String mobile = cetMobile.getText().toString();
        String name = cetName.getText().toString();
        String pwd = cetPass.getText().toString();
        String rePass = cetRepass.getText().toString();

        // Checks run in the order phone, name, password, confirmation, each stopping at its own
        // toast before any request is sent.
        if (LEmptyTool.isEmpty(mobile)) {
            LToast.normal("请输入手机号");
            return;
        }
        if (LEmptyTool.isEmpty(name)) {
            LToast.normal("请输入姓名");
            return;
        }
        if (LEmptyTool.isEmpty(pwd)) {
            LToast.normal("请输入密码");
            return;
        }
        // The comparison is exact, so an empty or differing confirmation fails even when the
        // password itself is filled in.
        if (!pwd.equals(rePass)) {
            LToast.normal("两次密码不一致");
            return;
        }

        pdc.regUser(this,  mobile, name, pwd, new JsonGenericsCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LToast.error(e.getMessage());
                LogTool.e(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Object o, int i) {
                LToast.success("注册成功");
                // Opens the login screen on top; this screen is not finished here.
                LActivityTool.startActivity(LoginActivity.class);

            }
        });

        // Same forum fields LoginActivity sends when it registers a user after a failed forum
        // login, with the coordinates taken from the application object.
        JsonParams jp = new JsonParams();
        jp.addParams("loginName", mobile);
        jp.addParams("name", name);
        jp.addParams("password", pwd);
        jp.addParams("longitude", LApplication.app.longitude);
        jp.addParams("latitude", LApplication.app.latitude);

        pdc.forumReg(this, jp, new ForumJsonGenericsCallback<ForumUser>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogTool.e(e.getMessage());
            }

            @Override
            public void onResponse(ForumUser forumUser, int i) {
                LogTool.e("论坛注册成功---");
            }
        });

    }
}
