/*
 * Drives the forum screens under Robolectric against a StubServer, with login done in setUp.
 * forumList switches MainActivity to the forum tab and waits for the post list. pickType changes
 * the post type through the header's chooser dialog. addPosts appends type-1 posts to the store,
 * and picture writes small cache files to attach to a new post. Some steps set
 * PublicDataControl.forumUrl or pdc.currentUser to provoke failures, then restore them.
 */
package com.lorbelor.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorbelor.exam.control.PublicDataControl;
import com.lorbelor.exam.pager.MainActivity;
import com.lorbelor.exam.pager.forum.ForumCollectActivity;
import com.lorbelor.exam.pager.forum.ForumDetailActivity;
import com.lorbelor.exam.pager.forum.SendForumActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.AppDriver;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppDriver.click;

/** Forum list, post detail, new post with pictures, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * Replaced in every setUp; addPosts and the assertions use its store and its record of served
     * files.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.start();
        AppDriver.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Finds the list through the view hierarchy that holds the favourites label, inside
     * refreshLayout, then waits because the first page loads asynchronously.
     */
    private static RecyclerView forumList(MainActivity main) {
        click(main.findViewById(R.id.tab_forum));
        RecyclerView list = (RecyclerView) AppDriver.findText(main.getWindow().getDecorView(), "收藏")
                .getRootView().findViewById(R.id.refreshLayout).findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The header label shows the current type, either of two names, so whichever one is present is
     * clicked. which is the zero-based item index in the chooser dialog.
     */
    private static void pickType(MainActivity main, int which) {
        click(AppDriver.findText(main.getWindow().getDecorView(), "安全交流") != null
                ? AppDriver.findText(main.getWindow().getDecorView(), "安全交流")
                : AppDriver.findText(main.getWindow().getDecorView(), "技术问答"));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(which);
    }

    /**
     * Ids are "p" plus the current forums count, so each insert gets the next free number. All
     * added posts are type 1.
     */
    private void addPosts(int count) {
        for (int i = 0; i < count; i++) {
            JSONObject post = new JSONObject();
            post.put("id", "p" + server.store().list("forums").size());
            post.put("forumTypeId", "1");
            post.put("userId", "1");
            post.put("title", "旧帖");
            post.put("content", "内容");
            post.put("createTime", "2026-11-01 09:00:00");
            server.store().insert("forums", post);
        }
    }

    @Test
    public void forumListsATypesPostsRefreshesLoadsMoreAndOpensAPost() {
        addPosts(16);
        MainActivity main = AppDriver.open(MainActivity.class, null);
        RecyclerView list = forumList(main);
        // The sixteen added posts fill the first page exactly. The first pull-up, a
        // negative-velocity swipe, then brings the one seeded type-1 post, for 17 rows.
        assertEquals(16, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        AppDriver.swipe(refresh, 10, 300, -3000);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 17);
        // The last child of the refresh layout is the load-more footer; it hides once a load ends.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        AppDriver.swipe(refresh, 10, 300, -3000);
        AppDriver.waitFor(() -> footer.getVisibility() == View.GONE);
        // After a load-more finds nothing, further pull-ups load nothing, even once 32 more posts
        // exist, and the count stays at 17.
        addPosts(32);
        AppDriver.swipe(refresh, 10, 300, -3000);
        AppDriver.waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(17, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // A pull-down refresh reloads only the first page, 16 rows, and shows the refresh toast,
        // re-enabling load-more.
        AppDriver.swipe(refresh, 10, 10, 3000);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        // The request base is swapped so the next load-more fails, then restored; the following
        // load-more adds the second page, 16 + 16 = 32 rows.
        String forumUrl = PublicDataControl.forumUrl;
        PublicDataControl.forumUrl = server.forumUrl() + "gone/";
        AppDriver.swipe(refresh, 10, 300, -3000);
        AppDriver.waitFor(() -> footer.getVisibility() == View.GONE);
        PublicDataControl.forumUrl = forumUrl;
        AppDriver.swipe(refresh, 10, 300, -3000);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 32);

        // Type index 1 holds a single post. Clicking it opens the detail screen with the same
        // title and the author's name.
        pickType(main, 1);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getLayoutManager().findViewByPosition(0) != null
                && "灭火器怎么选".equals(text(list.getLayoutManager().findViewByPosition(0), R.id.tv_title)));
        click(list.getLayoutManager().findViewByPosition(0));
        ForumDetailActivity detail = (ForumDetailActivity) AppDriver.next();
        assertEquals("灭火器怎么选", text(detail.getWindow().getDecorView(), R.id.tv_t));
        assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void postDetailShowsCommentsRefusesAnEmptyOneAndAddsASentOne() {
        MainActivity main = AppDriver.open(MainActivity.class, null);
        RecyclerView list = forumList(main);
        click(list.getLayoutManager().findViewByPosition(0));
        ForumDetailActivity detail = (ForumDetailActivity) AppDriver.next();
        View root = detail.getWindow().getDecorView();
        // The first post has one seeded comment. An empty send is refused with a toast; a sent
        // comment is appended at position 1.
        assertEquals("注意检查取暖设备。", text(root, R.id.tv_content));
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        click(detail.findViewById(R.id.tv_send));
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_content)).setText("已检查");
        click(detail.findViewById(R.id.tv_send));
        AppDriver.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        AppDriver.waitFor(() -> comments.getLayoutManager().findViewByPosition(1) != null);
        assertEquals("已检查", text(comments.getLayoutManager().findViewByPosition(1), R.id.tv_content));
    }

    /**
     * Each file's content is its own name, so the bytes the server stores can later be matched
     * back to a.png or b.png.
     */
    private static Uri picture(String name) throws Exception {
        File file = new File(LApplication.app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        return Uri.fromFile(file);
    }

    @Test
    public void newPostRefusesEmptyFieldsAndUploadsTwoPicturesThatTheForumShows() throws Exception {
        SendForumActivity send = AppDriver.open(SendForumActivity.class, null);
        TextView spinner = send.findViewById(R.id.nice_spinner);
        // The type spinner fills asynchronously. Choosing item 1 makes the stored post carry
        // forumTypeId "2".
        AppDriver.waitFor(() -> spinner.getText().length() > 0);
        click(spinner);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Posting checks the title first, then the content, each with its own toast.
        click(AppDriver.findText(send.getWindow().getDecorView(), "发表"));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_title)).setText("带图的帖子");
        click(AppDriver.findText(send.getWindow().getDecorView(), "发表"));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_content)).setText("两张图");
        // With no current user the post is refused with the user-not-found toast; logging in again
        // restores the user for the real post.
        LApplication.app.pdc.currentUser = null;
        click(AppDriver.findText(send.getWindow().getDecorView(), "发表"));
        AppDriver.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.login("13800000001", "123456");

        // Before any pick the grid holds one cell. Its click starts an ACTION_GET_CONTENT picker
        // for a result.
        RecyclerView grid = send.findViewById(R.id.recycler);
        AppDriver.waitFor(() -> grid.getLayoutManager().findViewByPosition(0) != null);
        click(grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.fiv));
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        // Two picked files arrive as ClipData, and the grid grows to 3 cells. Cell 1 holds b.png,
        // and clicking it opens an ACTION_VIEW preview of that file.
        ClipData clip = ClipData.newRawUri("", picture("a.png"));
        clip.addItem(new ClipData.Item(picture("b.png")));
        picked.setClipData(clip);
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, picked);
        AppDriver.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        AppDriver.waitFor(() -> grid.getLayoutManager().findViewByPosition(1) != null);
        click(grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.fiv));
        Intent preview = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertTrue(preview.getData().getPath().endsWith("b.png"));

        // A post with both pictures must store two fileIds.
        click(AppDriver.findText(send.getWindow().getDecorView(), "发表"));
        AppDriver.waitFor(send::isFinishing);
        JSONObject post = server.store().list("forums").get(server.store().list("forums").size() - 1);
        assertEquals("2", post.getString("forumTypeId"));
        List<Object> fileIds = post.getJSONArray("fileIds");
        assertEquals(2, fileIds.size());

        // Under type index 1 the new post comes first with its picture area shown. The server must
        // have served the first stored file, whose bytes are one of the two pictures.
        MainActivity main = AppDriver.open(MainActivity.class, null);
        RecyclerView list = forumList(main);
        pickType(main, 1);
        AppDriver.waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null
                && "带图的帖子".equals(text(list.getLayoutManager().findViewByPosition(0), R.id.tv_title)));
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_view).getVisibility());
        String name = server.store().list("files").get(0).getString("newFileName");
        AppDriver.waitFor(() -> server.filesServed.contains("/forum/file/" + name));
        assertTrue(new String(server.store().file(name), "UTF-8").matches("[ab]\\.png"));
        // Switching to type index 0 rebinds the same row view to that type's first post, which has
        // no pictures, so the picture area is hidden.
        pickType(main, 0);
        AppDriver.waitFor(() -> "冬季防火提醒".equals(text(row, R.id.tv_title)));
        assertEquals(View.GONE, row.findViewById(R.id.ll_view).getVisibility());
    }

    @Test
    public void favouritesListTheUsersCollectedPosts() {
        // The logged-in user has one collected post; its row shows the title and the author's
        // name.
        ForumCollectActivity favourites = AppDriver.open(ForumCollectActivity.class, null);
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getLayoutManager().findViewByPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("灭火器怎么选", text(list.getLayoutManager().findViewByPosition(0), R.id.tv_title));
        assertNotNull(AppDriver.findText(list, "张三"));
    }
}
