/*
 * Shows one forum post with its images and comments, and lets the user add a comment. init reads
 * the Forum passed under the "data" extra and fills the header views. It lists the post's files as
 * images when there are any, and requests the first comment page for the forum's id. Sending
 * non-empty text posts it. On success it requests page 0 again and swaps in a new comment adapter,
 * so the new comment appears only after that reload. Failures are logged, and a failed send also
 * shows the exception message as an error toast.
 */
package com.lorbelor.exam.pager.forum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbelor.exam.R;
import com.lorbelor.exam.control.PublicDataControl;
import com.lorbelor.exam.http.ForumJsonGenericsCallback;
import com.lorbelor.exam.http.PageGenericsCallback;
import com.lorbelor.exam.model.Forum;
import com.lorbelor.exam.model.ForumComment;
import com.lorbelor.exam.model.ForumFile;
import com.lorbelor.exam.pager.base.LActivity;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

/**
 * 论坛详情
 */
public class ForumDetailActivity extends LActivity {
    private static final String TAG = "ForumDetailActivity";
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_t)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Used for the first comment load only. The reload after sending passes the same values, 0 and
     * 16, as literals.
     */
    private int pageNum = 0;
    private int pageSize = 16;

    /**
     * The post on screen, set once in init. Its id, turned into a string, keys both the comment
     * list request and the send request.
     */
    Forum forum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        // The caller must put a Forum under the key "data", as ForumFragment's row click does. If
        // there are no extras or no such entry, the reads below fail when they touch null.
        forum = (Forum) extras.getSerializable("data");
        titleBar.setLeftOnClickListener((v) -> {
            finish();
        });
        tvTitle.setText(forum.title);
        tvTime.setText(forum.createTime);
        tvContent.setText(forum.content);
        tvName.setText(forum.forumUser.userCnName);
        // The image list gets a vertical layout and an adapter only when the post has files.
        // Otherwise rvImg keeps no adapter.
        if (LEmptyTool.isNotEmpty(forum.files)){
            rvImg.setLayoutManager(new LinearLayoutManager(this));
            rvImg.setAdapter(new RvImgAdapter(R.layout.item_img, forum.files));
        }
        pdc.forumCommentList(this, pageNum, pageSize, forum.id + "", new PageGenericsCallback<List<ForumComment>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTool.e(TAG, e);
            }

            @Override
            public void onResponse(List<ForumComment> response, int id) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Nested scrolling is turned on in this first load only; the reload after a send
                // does not set it again.
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setAdapter(new RvAdapter(response));
            }
        });

        tvSend.setOnClickListener((v) -> {
            String comment = etContent.getText().toString();
            // When LEmptyTool judges the text empty, only a prompt toast appears and nothing is
            // sent.
            if (LEmptyTool.isEmpty(comment)){
                LToast.normal("请输入评论");
            }else {
                pdc.sendForumComment(this, forum.id + "", comment, new ForumJsonGenericsCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogTool.e(TAG, e);
                        LToast.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LToast.success("评论成功");
                        // Inside this callback, this refers to the anonymous
                        // ForumJsonGenericsCallback, not the activity. The whole first page is
                        // fetched again, and a fresh adapter replaces the old one instead of
                        // adding to it.
                        pdc.forumCommentList(this, 0, 16, forum.id + "", new PageGenericsCallback<List<ForumComment>>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogTool.e(TAG, e);
                            }

                            @Override
                            public void onResponse(List<ForumComment> response, int id) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.setAdapter(new RvAdapter(response));
                            }
                        });
                    }
                });
            }
        });
    }

    private class RvImgAdapter extends BaseQuickAdapter<ForumFile, BaseViewHolder> {

        public RvImgAdapter(int layoutResId, @Nullable List<ForumFile> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ForumFile item) {
            // The image URL is the forum address's file path followed by newFileName. A null name still
            // produces a URL, ending in "null".
            Glide.with(mContext).load(PublicDataControl.forumUrl + "file/" + item.newFileName).into((ImageView) helper.getView(R.id.img));
        }
    }

    /**
     * Comment rows always use the item_forum_commet layout. The name comes from the comment's
     * fromUser, so a comment without one fails in convert.
     */
    private class RvAdapter extends BaseQuickAdapter<ForumComment, BaseViewHolder> {

        public RvAdapter(@Nullable List<ForumComment> data) {
            super(R.layout.item_forum_commet, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ForumComment item) {
            helper.setText(R.id.tv_name, item.fromUser.userCnName);
            helper.setText(R.id.tv_time, item.createTime);
            helper.setText(R.id.tv_content, item.content);
        }
    }
}
