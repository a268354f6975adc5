/*
 * Shows the user's profile tab: name, phone number and organisation fetched from the server. The
 * same fetch runs when the host activity is created and again on every resume, so the fields
 * refresh whenever the tab comes back. A shared click handler sends the user to the settings
 * screens or logs them out.
 */
package com.lorbelor.exam.pager.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.User;
import com.lorbelor.exam.pager.base.LFragment;
import com.lorbelor.exam.pager.login.LoginActivity;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LStatusBarTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import okhttp3.Call;

/**
 * "我的"Fragment
 */

public class MyFragment extends LFragment {


    private static final String TAG = "MyFragment";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    /**
     * Kept so onDestroyView can release the views that ButterKnife bound in onCreateView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        LStatusBarTool.immersive(Objects.requireNonNull(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onResume also calls init after this, so the first display sends two user-info requests.
        init();
    }

    private void init() {
        // The response writes straight into the bound views. It assumes the view still exists when
        // the request completes.
        pdc.getUserInfo(this, new JsonGenericsCallback<User>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTool.e(TAG, e);
            }

            @Override
            public void onResponse(User response, int id) {
                tvName.setText(response.userCnName);
                tvMobile.setText(response.telNo);
                tvInfo.setText(response.orgName);
                tvMobile.setText(response.telNo);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    /**
     * The name, phone and organisation taps are bound here but fall into empty cases.
     */
    @OnClick({R.id.rl_set, R.id.rl_pass, R.id.rl_config, R.id.rl_update, R.id.tv_name, R.id.tv_mobile, R.id.tv_info, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set:
                LActivityTool.startActivity(SetUserInfoActivity.class);
                break;
            case R.id.rl_pass:
                LActivityTool.startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.rl_config:
                LActivityTool.startActivity(SetAddressActivity.class);
                break;
            case R.id.rl_update:
                // Shows a fixed toast only; no version request is made.
                LToast.success("当前就是最新版");
                break;
            case R.id.btn_confirm:
                // Clears the session, opens login, then finishes the host activity so Back does
                // not lead back into the logged-in pages.
                pdc.logout();
                LActivityTool.startActivity(LoginActivity.class);
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.tv_name:
                break;
            case R.id.tv_mobile:
                break;
            case R.id.tv_info:
                break;
            default:
                break;
        }
    }
}
