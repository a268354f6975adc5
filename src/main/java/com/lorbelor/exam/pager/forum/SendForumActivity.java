/*
 * Screen for composing a forum post: it loads the post categories into a spinner, lets the user
 * pick images into a four-column grid, and on the title bar's right action checks the input and
 * publishes. When images have been picked they are uploaded first, and the returned file ids,
 * joined with commas, are sent with the post; otherwise the post goes out with an empty id string.
 * forumTypeId and selectList are the state shared between the network callbacks, the list
 * listeners and onActivityResult. The screen closes itself once the post is saved.
 */
package com.lorbelor.exam.pager.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorbelor.exam.R;
import com.lorbelor.exam.adapter.GridImageAdapter;
import com.lorbelor.exam.http.ForumJsonGenericsCallback;
import com.lorbelor.exam.model.ForumFile;
import com.lorbelor.exam.model.ForumType;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.view.FullyGridLayoutManager;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;
import com.zxl.zxlapplibrary.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;

public class SendForumActivity extends LActivity {
    private final static String TAG = "SendForumActivity";
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.et_content)
    ClearEditText etContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;
    /**
     * Id of the chosen category as text; it stays null until the category request returns, and
     * while null the send check refuses to post.
     */
    private String forumTypeId;
    private GridImageAdapter adapter;
    private String fileIds;


    /**
     * Handed to the adapter as its selection cap in init.
     */
    private int maxSelectNum = 9;
    /**
     * Preview theme; init replaces this with the library's default picture style before any
     * preview can open.
     */
    private int themeId = -1;
    /**
     * Media picked so far; each gallery result is appended here, and the grid, the previews and
     * the upload all read this one list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_forum);
        ButterKnife.bind(this);
        init();
        // Issued after init so the spinner is already bound when the categories arrive.
        pdc.forumTypes(this, new ForumJsonGenericsCallback<List<ForumType>>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogTool.e(TAG, e);

            }

            @Override
            public void onResponse(List<ForumType> types, int i) {
                niceSpinner.attachDataSource(types);
                // Seeds the id from the spinner's current index so posting works even if the user
                // never touches the spinner; the click listener below then keeps it in step with
                // later picks.
                forumTypeId = types.get(niceSpinner.getSelectedIndex()).id + "";
                niceSpinner.addOnItemClickListener((parent, view, position, id) -> forumTypeId = types.get(position).id + "");
            }
        });

        // Checks title, content and category in that order and stops at the first empty one with a
        // toast, so no dialog or request starts on incomplete input.
        titleBar.setRightTextOnClickListener(view -> {
            String title = etTitle.getText().toString();
            String content = etContent.getText().toString();
            if (LEmptyTool.isEmpty(title)) {
                LToast.normal("请输入标题");
                return;
            }
            if (LEmptyTool.isEmpty(content)) {
                LToast.normal("请输入内容");
                return;
            }
            if (LEmptyTool.isEmpty(forumTypeId)) {
                LToast.normal("请输入类型");
                return;
            }

            // Indeterminate progress dialog; each error and success branch below dismisses it.
            ProgressDialog progressDialog = ProgressDialog.show(this, "", "发表中...", true);

            if (LEmptyTool.isNotEmpty(selectList)) {
                //上传图片
                pdc.forumUpload(this, selectList, new ForumJsonGenericsCallback<List<ForumFile>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogTool.e(TAG, e);
                        progressDialog.dismiss();
                        LToast.error("图片上传失败");
                    }

                    @Override
                    public void onResponse(List<ForumFile> forumFiles, int i) {
                        // Each id gets a leading comma and the first comma is removed afterwards,
                        // e.g. files with ids 12 and 15 give ",12,15" and then "12,15"; null
                        // entries are skipped and an all-null reply leaves an empty string.
                        StringBuffer buf = new StringBuffer();
                        for (ForumFile file : forumFiles) {
                            if (file != null) {
                                buf.append(",").append(file.id);
                            }
                        }
                        // 去掉开头的逗号
                        if (buf.length() > 0) {
                            buf.deleteCharAt(0);
                        }

                        // The post is sent from inside the upload callback, so it only goes out
                        // once the file ids exist; an upload failure ends the flow with the dialog
                        // closed and nothing posted.
                        pdc.sendForum(this, forumTypeId, title, content, buf.toString(), new ForumJsonGenericsCallback<String>() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                LogTool.e(TAG, e);
                                progressDialog.dismiss();
                                LToast.error(e.getMessage());
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                LToast.success("保存成功");
                                progressDialog.dismiss();
                                finish();
                            }
                        });
                    }

                });


            } else {
                // No images picked: post straight away with an empty file id string.
                pdc.sendForum(this, forumTypeId, title, content, "", new ForumJsonGenericsCallback<String>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogTool.e(TAG, e);
                        progressDialog.dismiss();
                        LToast.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        progressDialog.dismiss();
                        LToast.success("保存成功");
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Wires the back button, the preview theme and the image grid; onCreate calls it before
     * requesting categories.
     */
    private void init() {
        titleBar.setLeftOnClickListener(view -> finish());

        themeId = R.style.picture_default_style;

        FullyGridLayoutManager manager = new FullyGridLayoutManager(context,
                4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The adapter gets the add-picture listener, which opens the gallery when its add cell is
        // tapped.
        adapter = new GridImageAdapter(context, onAddPicClickListener);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
        // Tapping a picked item previews it; position indexes selectList, so the size guard skips
        // the lookup when nothing has been picked.
        adapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // The library maps the mime string to a media kind; the cases below choose a
                // preview for each kind, and any other value opens nothing.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(context)
                                .themeStyle(themeId)
                                .openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(context)
                                .externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(context)
                                .externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }


    /**
     * Opens the library's gallery limited to images; the pick comes back through onActivityResult
     * under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> PictureSelector.create(context)
            .openGallery(PictureMimeType.ofImage())
            .forResult(PictureConfig.CHOOSE_REQUEST);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful CHOOSE_REQUEST changes state; a cancelled pick leaves selectList and
        // the grid as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    // The grid is refreshed from the same list that the upload later reads.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
