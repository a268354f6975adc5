/*
 * Shows the signed-in user's profile summary and routes taps on settings rows to other screens.
 * initUserDetail asks pdc for the user's details and fills in the name, phone, avatar and
 * organization. onCreate, onStart and onResume each call it, so it runs three times on first
 * launch and again whenever the screen returns to the front. Logout goes through pdc and then
 * replaces this screen with the login screen.
 */
package com.lorbelor.exam.pager.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.UserDetail;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.pager.login.LoginActivity;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LStatusBarTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

public class SettingActivity extends LActivity {

    private static final String TAG="SettingActivity";

    @BindView(R.id.titleBar)
    LTitleBarView titleBar;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding must happen before the title bar or any other bound view is used below, or those
        // fields are still null.
        ButterKnife.bind(this);
        LStatusBarTool.immersive(this);
        LStatusBarTool.setPaddingSmart(this,titleBar);
        titleBar.setLeftOnClickListener(view -> finish());
        initUserDetail();
    }

    private void initUserDetail() {
        // With no current user, no request is sent, and the views keep whatever the layout or an
        // earlier load put in them.
        if(LEmptyTool.isNotEmpty(pdc.currentUser)){
            pdc.getUserInfo(this,new JsonGenericsCallback<UserDetail>() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    LogTool.e(TAG,e);
                }

                @Override
                public void onResponse(UserDetail userDetail, int i) {
                    tvName.setText(userDetail.userCnName);
                    tvMobile.setText(userDetail.telNo);
                    Glide.with(SettingActivity.this).load(userDetail.headImg).into(profileImage);
                    tvInfo.setText(userDetail.orgName);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling again here refreshes the summary after returning from SetUserInfoActivity, where
        // the details may have changed.
        initUserDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initUserDetail();
    }

    @OnClick(R.id.rl_set_info)
    public void onViewClicked() {
        LActivityTool.startActivity(SetUserInfoActivity.class);
    }

    @OnClick({R.id.rl_pass, R.id.rl_config, R.id.rl_update, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()){
            // Logout starts the login screen and then finishes this one, so Back from login does
            // not return to settings.
            case R.id.btn_confirm:
                pdc.logout();
                LActivityTool.startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.rl_pass:
                LActivityTool.startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.rl_config:
                LActivityTool.startActivity(SetAddressActivity.class);
                break;
            case R.id.rl_update:
                // The update row makes no request; it always shows the "already the latest
                // version" toast.
                LToast.success("当前就是最新版");
                break;
            default:
                break;
        }
    }
}
