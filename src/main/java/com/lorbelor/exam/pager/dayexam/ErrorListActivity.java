/*
 * Lists the user's wrongly answered questions. On creation it requests pdc.errorTopic. On
 * response, each item shows the question number and text, the correct key, the user's wrong
 * choice, the explanation and a nested list of options. An error is only logged, so the list then
 * has no adapter and no empty view.
 */
package com.lorbelor.exam.pager.dayexam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.CNMGenericsCallback;
import com.lorbelor.exam.model.ErrorTopic;
import com.lorbelor.exam.pager.base.LActivity;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;

import java.util.List;

import okhttp3.Call;

public class ErrorListActivity extends LActivity {
    private static final String TAG = "ErrorListActivity";
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        // The title bar's left button closes the screen.
        titleBar.setLeftOnClickListener(view -> finish());

        pdc.errorTopic(this, new CNMGenericsCallback<List<ErrorTopic>>() {

            @Override
            public void onError(Call call, Exception e, int i) {
                LogTool.e(TAG, e);
            }

            @Override
            public void onResponse(List<ErrorTopic> errorTopics, int i) {
                // The layout manager, adapter and empty view are set only after a response, so an
                // empty result shows empty_view.
                recyleview.setLayoutManager(new LinearLayoutManager(ErrorListActivity.this));
                RvAdapter rvAdapter = new RvAdapter(errorTopics);
                recyleview.setAdapter(rvAdapter);
                rvAdapter.setEmptyView(View.inflate(context, R.layout.empty_view, null));
            }
        });
    }

    private class RvAdapter extends BaseQuickAdapter<ErrorTopic, BaseViewHolder> {

        public RvAdapter(List<ErrorTopic> data) {
            super(R.layout.item_error_topics, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ErrorTopic item) {
            // The number is the one-based adapter position, for example "3、" followed by the
            // content for the third item.
            helper.setText(R.id.tv_topic, (helper.getAdapterPosition() + 1) + "、" + item.content);
            helper.setText(R.id.tv_key, "正确答案：" + item.key);
            // A null answer shows the label with nothing after it.
            helper.setText(R.id.tv_answer, "您的错误选择：" + (item.answer == null ? "" : item.answer));
            helper.setText(R.id.tv_js, "解析：" + item.ext);
            RecyclerView recyclerView = helper.getView(R.id.recyleView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Every bind creates a new nested adapter from this topic's options and type.
            recyclerView.setAdapter(new RvChildAdapter(item.options, item.type));

        }
    }

    private class RvChildAdapter extends BaseQuickAdapter<ErrorTopic.OptionsBean, BaseViewHolder> {

        private String type;

        public RvChildAdapter(@Nullable List<ErrorTopic.OptionsBean> data, String type) {
            super(R.layout.item_error_topics_child, data);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, ErrorTopic.OptionsBean item) {
            // For type "3", options are rewritten as true/false. An alisa of "Y" becomes 正确
            // (correct) and any other value becomes 错误 (wrong), which overwrites item.text on the
            // shared data object.
            if (type.equals("3")) {
                if (item.alisa.equals("Y")) {
                    item.text = "正确";
                } else {
                    item.text = "错误";
                }
            }
            // Shows the option letter, three spaces, then the option text.
            helper.setText(R.id.tv_item, item.alisa + "   " + item.text);
        }
    }
}
