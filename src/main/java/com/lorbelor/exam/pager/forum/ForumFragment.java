/*
 * Lists the forum posts of a chosen type, with pull-to-refresh and load-more paging. On start it
 * fetches the forum types, picks the first, shows its name as the title and loads page 0. Tapping
 * the title opens a picker that switches type and reloads. initList keeps the shared state
 * consistent: forumType chooses the request, pageNum tracks the next page, and forums is the list
 * the adapter shows. Tapping a row opens ForumDetailActivity with that post. The title bar's left
 * and right texts open the send and collect screens.
 */
package com.lorbelor.exam.pager.forum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbelor.exam.R;
import com.lorbelor.exam.control.PublicDataControl;
import com.lorbelor.exam.http.ForumJsonGenericsCallback;
import com.lorbelor.exam.http.PageGenericsCallback;
import com.lorbelor.exam.model.Forum;
import com.lorbelor.exam.model.ForumType;
import com.lorbelor.exam.model.MessageEvent;
import com.lorbelor.exam.pager.base.LFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LStatusBarTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 论坛
 */
public class ForumFragment extends LFragment {
    private static final String TAG = "ForumFragment";
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Item count of the last reply. It is read only after a load-more, where zero means no more
     * pages.
     */
    private int hasMore;
    private RvAdapter rvAdapter;
    /**
     * Picker source. Index options1 from the picker is used directly as an index into this list.
     */
    private List<ForumType> forumTypes = new ArrayList<>();
    /**
     * The same list object the adapter was built with, so initList changes it in place and then
     * notifies the adapter.
     */
    private List<Forum> forums = new ArrayList<>();
    /**
     * Next page to request. A refresh resets it to 0, and each successful reply adds one.
     */
    private int pageNum = 0;
    private int pageSize = 16;
    /**
     * Selected type, null until the type list returns at least one item. While it is empty,
     * initList sends nothing.
     */
    private ForumType forumType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_forum, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        LStatusBarTool.setPaddingSmart(getContext(), titleBar);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        pdc.forumTypes(this, new ForumJsonGenericsCallback<List<ForumType>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTool.e(TAG, e);
            }

            @Override
            public void onResponse(List<ForumType> response, int id) {
                // Only a non-empty reply selects a type and loads the first page. An empty reply
                // leaves forumType unset, so refresh and load-more do nothing.
                if (LEmptyTool.isNotEmpty(response)) {
                    forumType = response.get(0);
                    titleBar.setTitle(forumType.typeName);
                    initList(1);
                }
                // The list is cleared and refilled in place, so the picker created later in
                // initEvent sees the current types.
                forumTypes.clear();
                forumTypes.addAll(response);
            }
        });
        // The list and adapter are set up at once, before any reply, and start over the empty
        // forums list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter = new RvAdapter(R.layout.item_forum, forums);
        recyclerView.setAdapter(rvAdapter);
        // The tapped Forum goes into the bundle under "data", the key ForumDetailActivity reads
        // back.
        rvAdapter.setOnItemClickListener((adapter, view, position) -> {
            Forum forum = (Forum) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", forum);
            LActivityTool.startActivity(bundle, ForumDetailActivity.class);
        });

        refreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true).setPrimaryColorId(R.color.colorLine).setAccentColorId(R.color.colorPrimary));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));
        // A pull restarts from page 0. The success toast shows as soon as the request is sent, not
        // when it returns.
        refreshLayout.setOnRefreshListener((refresh) -> {
            initList(1);
            LToast.success("刷新成功");
        });
        // A load-more asks for the page in pageNum and appends it.
        refreshLayout.setOnLoadmoreListener((refreshlayout) -> {
            initList(2);
        });
    }

    private void initEvent() {
        // The left title text opens SendForumActivity and the right title text opens
        // ForumCollectActivity.
        titleBar.setLeftTextOnClickListener((v -> {
            LActivityTool.startActivity(SendForumActivity.class);
        }));
        titleBar.setRightTextOnClickListener((v -> {
            LActivityTool.startActivity(ForumCollectActivity.class);
        }));
        // A new picker is built on every title tap. Choosing option options1 selects
        // forumTypes.get(options1), updates the title and reloads from page 0, which discards the
        // pages loaded for the old type.
        titleBar.getTvTitle().setOnClickListener((v) -> {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v1) -> {
                forumType = forumTypes.get(options1);
                titleBar.setTitle(forumType.typeName);
                initList(1);
            }).build();
            pvOptions.setPicker(forumTypes);
            pvOptions.show();
        });
    }

    /**
     * Type 1 is a refresh: it resets pageNum to 0 and replaces the list. Type 2 is a load-more: it
     * requests pageNum and appends the result. Any other value still sends a request and advances
     * pageNum but leaves the list alone.
     */
    private void initList(int type) {
        if (!LEmptyTool.isEmpty(forumType)) {
            if (type == 1) {
                pageNum = 0;
            }
            pdc.forumList(this, pageNum, pageSize, forumType.id + "", new PageGenericsCallback<List<Forum>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogTool.e(TAG, e);
                    // Both finish calls run, so whichever spinner is showing, refresh or
                    // load-more, stops in a failed state. pageNum is left unchanged, so a retry
                    // asks for the same page.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                }

                @Override
                public void onResponse(List<Forum> response, int id) {
                    // finishRefresh runs on every successful reply, including load-more replies.
                    refreshLayout.finishRefresh();
                    // The empty view is attached whenever a reply is empty, whether it came from a
                    // refresh or a load-more.
                    if (LEmptyTool.isEmpty(response)) {
                        rvAdapter.setEmptyView(View.inflate(getContext(), R.layout.empty_view, null));
                        rvAdapter.notifyDataSetChanged();
                    }
                    // Example: a refresh requests page 0 and leaves pageNum at 1. The next
                    // load-more requests page 1 and leaves it at 2. A load-more that returns 0
                    // items turns load-more off until the next refresh.
                    hasMore = response.size();
                    pageNum++;
                    if (type == 1) {
                        // A refresh turns load-more back on, undoing the stop set when an earlier
                        // load-more returned nothing.
                        refreshLayout.setEnableLoadmore(true);
                        forums.clear();
                        forums.addAll(response);
                        rvAdapter.notifyDataSetChanged();
                    } else if (type == 2) {
                        if (hasMore > 0) {
                            forums.addAll(response);
                            rvAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                            refreshLayout.finishLoadmore();
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. The bound view fields must not
        // be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private class RvAdapter extends BaseQuickAdapter<Forum, BaseViewHolder> {

        public RvAdapter(int layoutResId, @Nullable List<Forum> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Forum item) {
            // The author name comes from the post's forumUser, so a post without one fails here.
            helper.setText(R.id.tv_name, item.forumUser.userCnName);
            helper.setText(R.id.tv_time, item.createTime);
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_content, item.content);
            // At most three thumbnails are shown, taken from the first three files into iv1, iv2
            // and iv3. Any further files are ignored in the list row. A recycled row drops the
            // thumbnails of its earlier post.
            if (LEmptyTool.isNotEmpty(item.files)) {
                helper.getView(R.id.ll_view).setVisibility(View.VISIBLE);
                if (item.files.size() > 0 && LEmptyTool.isNotEmpty(item.files.get(0))) {
                    Glide.with(mContext).load(PublicDataControl.forumUrl + "file/" + item.files.get(0).newFileName).into((ImageView) helper.getView(R.id.iv1));
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv1));
                }
                if (item.files.size() >= 2 && LEmptyTool.isNotEmpty(item.files.get(1))) {
                    Glide.with(mContext).load(PublicDataControl.forumUrl + "file/" + item.files.get(1).newFileName).into((ImageView) helper.getView(R.id.iv2));
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv2));
                }
                if (item.files.size() >= 3 && LEmptyTool.isNotEmpty(item.files.get(2))) {
                    Glide.with(mContext).load(PublicDataControl.forumUrl + "file/" + item.files.get(2).newFileName).into((ImageView) helper.getView(R.id.iv3));
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv3));
                }
            } else {
                helper.getView(R.id.ll_view).setVisibility(View.GONE);
            }
        }
    }
}
