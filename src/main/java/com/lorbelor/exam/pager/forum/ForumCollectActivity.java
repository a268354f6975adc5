/*
 * Shows the user's collected forum posts. On create it binds the views, wires the back control and
 * asks pdc for page 0 with a page size of 16. Only when the reply arrives does it give the list a
 * vertical layout and an adapter over the returned items. A failed request is only logged, so the
 * list stays blank.
 */
package com.lorbelor.exam.pager.forum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.ForumJsonGenericsCallback;
import com.lorbelor.exam.model.ForumCollect;
import com.lorbelor.exam.pager.base.LActivity;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;

import java.util.List;

import okhttp3.Call;

/**
 * 论坛收藏列表
 */
public class ForumCollectActivity extends LActivity {
    private static final String TAG = "ForumCollectActivity";
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_collect);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // Only this first page is requested; the screen never asks for a later page.
        pdc.forumCollectList(this, 0, 16, new ForumJsonGenericsCallback<List<ForumCollect>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTool.e(TAG, e);
            }
        
            @Override
            public void onResponse(List<ForumCollect> response, int id) {
                // The layout manager and adapter are attached only here, so the RecyclerView has
                // neither until a reply arrives.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(new RvAdapter(R.layout.item_forum, response));
            }
        });
    }

    private void initEvent() {
        titleBar.setLeftOnClickListener((v) -> {
            finish();
        });
    }

    private class RvAdapter extends BaseQuickAdapter<ForumCollect, BaseViewHolder> {

        public RvAdapter(int layoutResId, @Nullable List<ForumCollect> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ForumCollect item) {
            // Every row shows the name of pdc.currentUser. The time comes from the collect item,
            // and the title and content come from its nested forum.
            helper.setText(R.id.tv_name, pdc.currentUser.userCnName);
            helper.setText(R.id.tv_time,item.createTime);
            helper.setText(R.id.tv_title,item.forum.title);
            helper.setText(R.id.tv_content,item.forum.content);
        }
    }
}
