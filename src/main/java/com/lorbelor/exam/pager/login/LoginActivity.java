/*
 * Login screen: checks phone and password, signs in through pdc.login, and on success optionally
 * saves the credentials, starts a forum login and opens MainActivity. If that forum login fails,
 * the user is registered on the forum with the same phone and password, the name from
 * pdc.currentUser and the app's stored coordinates. The auto-login checkbox is mirrored into a
 * key-value store under autoLogin, and pressing back here finishes every activity.
 */
package com.lorbelor.exam.pager.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbelor.exam.LApplication;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.ForumJsonGenericsCallback;
import com.lorbelor.exam.model.ForumUser;
import com.lorbelor.exam.pager.MainActivity;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.pager.my.SetAddressActivity;
import com.zxl.zlibrary.http.ext2xtkj.JsonParams;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LKVTool;
import com.zxl.zlibrary.tool.LLoginControl;
import com.zxl.zlibrary.tool.LStatusBarTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LCheckBox;
import com.zxl.zxlapplibrary.view.ClearEditText;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.Call;

public class LoginActivity extends LActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.btn_save)
    FancyButton btnSave;
    @BindView(R.id.checkbox)
    LCheckBox checkbox;
    @BindView(R.id.tv_set_address)
    TextView tvSetAddress;
    /**
     * Key-value store read in init and written by the checkbox listener.
     */
    private LKVTool kvTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        LStatusBarTool.immersive(this);
        // Default state only; init replaces it with the stored autoLogin flag right after.
        checkbox.setChecked(true);
        init();
    }

    private void init() {
        kvTool = new LKVTool(context, "kvData", -1);
        // A missing flag reads as false, so on a first run the box ends up unchecked.
        boolean isAuto = kvTool.getBoolean("autoLogin", false);
        if (isAuto) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        // The listener is attached after the restoring setChecked calls, so restoring the stored
        // state writes nothing back; later toggles store the new value.
        checkbox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (isChecked) kvTool.put("autoLogin", true);
            else kvTool.put("autoLogin", false);
        });
    }


    /**
     * One handler for the login, register and set-address taps, chosen by view id.
     */
    @OnClick({R.id.btn_save, R.id.tv_reg,R.id.tv_set_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                String mobile = etMobile.getText().toString();
                String password = etPassword.getText().toString();
                // Phone is checked before password, so only the first empty field shakes and shows
                // a toast.
                if (TextUtils.isEmpty(mobile)) {
                    etMobile.setShakeAnimation();
                    LToast.normal("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    etPassword.setShakeAnimation();
                    LToast.normal("请输入密码");
                    return;
                }
                ProgressDialog progressDialog = ProgressDialog.show(this, "", "验证中...", true);
                pdc.login(HTTP_TASK_TAG, mobile, password, pdc.new LoginCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        LogTool.e(TAG, e);
                        LToast.normal(e.getMessage());

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Credentials are saved only if the box is checked when the reply arrives,
                        // with the password stored under the phone number.
                        if (checkbox.isChecked()) {
                            LLoginControl.saveLoginName(context, mobile);
                            LLoginControl.savePasswordForName(context, mobile, password);
                        }
                        //登录论坛系统
                        pdc.forumLogin(this, mobile, password, pdc.new ForumLoginCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                LogTool.e(TAG, e);
                                //论坛登录失败时，在论坛注册该用户
                                JsonParams jp = new JsonParams();
                                jp.addParams("loginName", mobile);
                                // The name is read from pdc.currentUser inside the forum callback,
                                // which runs after the main login has already replied.
                                jp.addParams("name", pdc.currentUser.userCnName);
                                jp.addParams("password", password);
                                jp.addParams("longitude", LApplication.app.longitude);
                                jp.addParams("latitude", LApplication.app.latitude);
                                // The registration result is only logged; no new forum login
                                // attempt follows it.
                                pdc.forumReg(this,jp, new ForumJsonGenericsCallback<ForumUser>() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                    LogTool.e(e.getLocalizedMessage());

                                    }

                                    @Override
                                    public void onResponse(ForumUser forumUser, int i) {
                                        LogTool.e("论坛注册成功---");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Object o, int i) {

                            }
                        });
                        progressDialog.dismiss();
                        LToast.success("登录成功");
                        LActivityTool.startActivity(MainActivity.class);

                    }
                });

                break;
            case R.id.tv_reg:
                LActivityTool.startActivity(SignInActivity.class);

                break;
            case R.id.tv_set_address:
                LActivityTool.startActivity(SetAddressActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back finishes every activity and returns true so the default back handling does not also
        // run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LActivityTool.finishAllActivities();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
