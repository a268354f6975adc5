/*
 * Edit-profile screen. On creation it starts two independent requests: one for the department list
 * and one for the user's current details. The details fill the name, mobile and organisation
 * fields. Tapping the title bar's right text sends the edited name and mobile through
 * pdc.updateInfo and closes the screen on success.
 */
package com.lorbelor.exam.pager.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.Department;
import com.lorbelor.exam.model.User;
import com.lorbelor.exam.pager.base.LActivity;
import com.zxl.zlibrary.http.callback.StringCallback;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 设置用户信息Activity
 */
public class SetUserInfoActivity extends LActivity {


    private static final String TAG = "SetUserInfoActivity";
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;
    /**
     * Replaced as a whole on each successful department response: it is cleared, then the response
     * is added.
     */
    private List<Department> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        ButterKnife.bind(this);
        titleBar.setLeftOnClickListener(view -> finish());
        // This request and the user-info request in init run at the same time. Either may finish
        // first.
        pdc.department(this, new JsonGenericsCallback<List<Department>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTool.e(TAG, e);
            }

            @Override
            public void onResponse(List<Department> response, int id) {
                list.clear();
                list.addAll(response);
            }
        });
        // When the response arrives, it overwrites anything the user has already typed into the
        // name and mobile fields.
        init();

        titleBar.setRightTextOnClickListener(view -> {
            // The field text is read at the moment of the tap, so edits made after loading are
            // what get sent. On failure the screen stays open with the edits kept.
            pdc.updateInfo(this, etUsername.getText().toString(), "", etMobile.getText().toString(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogTool.e(TAG, e);
                    LToast.error("更新失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    LToast.success("更新成功");
                    finish();
                }
            });
        });

    }

    private void init() {
        pdc.getUserInfo(this, new JsonGenericsCallback<User>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTool.e(TAG, e);
            }

            @Override
            public void onResponse(User response, int id) {
                // Only name and mobile are editable fields. The organisation goes into a plain
                // TextView.
                etUsername.setText(response.userCnName);
                etMobile.setText(response.telNo);
                tvOrg.setText(response.orgName);
                tvOrg.setText(response.orgName);
            }
        });
    }

    @OnClick(R.id.rl_org)
    public void onViewClicked() {

    }

}
