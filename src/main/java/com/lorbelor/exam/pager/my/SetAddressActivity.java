/*
 * Lets the user point the app at another server. The typed host and port are turned into a base
 * URL and stored in the "host" cache under "baseUrl". Application.onCreate is then run again and
 * the login screen is opened, so the next session uses the new address.
 */
package com.lorbelor.exam.pager.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbelor.exam.R;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.pager.login.LoginActivity;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LCacheTool;
import com.zxl.zlibrary.tool.LStatusBarTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.view.LTitleBarView;
import com.zxl.zxlapplibrary.view.ClearEditText;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The title bar is padded for the immersive status bar, as in the other screens.
 */
public class SetAddressActivity extends LActivity {

    @BindView(R.id.et_address)
    ClearEditText etAddress;
    @BindView(R.id.et_port)
    ClearEditText etPort;
    @BindView(R.id.btn_save)
    FancyButton btnSave;
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_address);
        ButterKnife.bind(this);
        LStatusBarTool.immersive(this);
        LStatusBarTool.setPaddingSmart(this, titleBar);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        titleBar.setLeftOnClickListener(view -> finish());
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        String address = etAddress.getText().toString();
        String port = etPort.getText().toString();
        // The address is checked before the port. Only the first empty field shakes and shows a
        // toast.
        if (TextUtils.isEmpty(address)) {
            etAddress.setShakeAnimation();
            LToast.normal("请输入地址");
            return;
        }
        if (TextUtils.isEmpty(port)) {
            etPort.setShakeAnimation();
            LToast.normal("请输入端口");
            return;
        }
        String baseUrl = "http://" + address + ":" + port + "/exam/api/";

        // The value must be stored before the application re-initialises, so that re-run can read
        // the new base URL.
        LCacheTool.getInstance("host").put("baseUrl", baseUrl);
        // Re-run application initialisation so the new base URL takes effect
        getApplication().onCreate();

        // Login is opened and this screen finished, so the user signs in again against the new
        // server.
        LActivityTool.startActivity(LoginActivity.class);
        finish();
        LToast.success("地址设置成功，请重新登录！");
    }
}
