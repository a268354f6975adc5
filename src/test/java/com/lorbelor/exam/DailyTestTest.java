/*
 * Drives the daily-test screens end to end under Robolectric against a StubServer whose store each
 * test seeds, reads and changes. Each test starts the server and logs in through AppDriver in
 * setUp, and AppDriver.finish runs after it. The helpers look up a dailyTests record by id, open
 * DayExamDetailActivity with that record converted to DayEaxmInfo as the "data" extra, and tap
 * option rows by index. Tests reach each newly started screen through AppDriver.next and wait for
 * asynchronous loads with AppDriver.waitFor. returnResult hands a finished child screen's result
 * back to its parent so the parent's onActivityResult runs.
 */
package com.lorbelor.exam;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorbelor.exam.model.DayEaxmInfo;
import com.lorbelor.exam.pager.MainActivity;
import com.lorbelor.exam.pager.dayexam.DayExamDetailActivity;
import com.lorbelor.exam.pager.dayexam.DayExamResultActivity;
import com.lorbelor.exam.pager.dayexam.ErrorListActivity;
import com.lorbelor.exam.pager.result.ResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stubserver.AppDriver;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppDriver.click;

/** Results list, daily test, answer card, result screen, error list. */
@RunWith(RobolectricTestRunner.class)
public class DailyTestTest {
    /**
     * Replaced in every setUp; record and several assertions read or change its store directly.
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

    /**
     * Finds the seeded dailyTests entry whose "id" field equals id; tests clone it before
     * inserting variants under new ids, so the original entry keeps its own id.
     */
    private JSONObject record(String id) {
        return server.store().find("dailyTests", "id", id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the index label holds an "n/m" form, meaning the paper has loaded; without the
     * wait, a following pick would hit an empty option container.
     */
    private DayExamDetailActivity openTest(String id) {
        Intent intent = new Intent().putExtra("data", JSON.toJavaObject(record(id), DayEaxmInfo.class));
        DayExamDetailActivity exam = AppDriver.open(DayExamDetailActivity.class, intent);
        AppDriver.waitFor(() -> text(exam, R.id.tv_question_index).contains("/"));
        return exam;
    }

    /**
     * option is the zero-based child index in option_container. Picking the same option twice in a
     * multiple-choice question unselects it.
     */
    private static void pick(Activity exam, int option) {
        click(((LinearLayout) exam.findViewById(R.id.option_container)).getChildAt(option));
    }

    @Test
    public void resultsListRefreshesLoadsMoreUntilEmptyAndOpensAReview() {
        // Inserts sixteen copies of record "2" under ids x0 to x15 so the list needs more than one
        // page.
        for (int i = 0; i < 16; i++) {
            JSONObject done = (JSONObject) record("2").clone();
            done.put("id", "x" + i);
            server.store().insert("dailyTests", done);
        }
        MainActivity main = AppDriver.open(MainActivity.class, null);
        ListView list = main.findViewById(R.id.zrcListView);
        // The first load must reach at least 18 adapter rows. Selecting the second-to-last row
        // then loads one more page, which brings the count to exactly 20.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 18);
        list.setSelection(list.getAdapter().getCount() - 2);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 18 + 2);
        // The new record is inserted only after the first load, so it can appear only through the
        // pull-down refresh: a downward swipe with positive velocity, after which it must sit at
        // position 1.
        JSONObject newest = (JSONObject) record("2").clone();
        newest.put("title", "新完成的一测");
        newest.put("createTime", "2026-12-16 08:00:00");
        server.store().insert("dailyTests", newest);
        AppDriver.swipe(list, 10, 10, 3000);
        AppDriver.waitFor(() -> ((DayEaxmInfo) list.getItemAtPosition(1)).title.equals("新完成的一测"));
        // Opening a finished test shows a review: the answer panel is visible, the toolbar action
        // is hidden, and a tapped option name stays text_gray.
        list.performItemClick(list.getChildAt(1), 1, 1);
        DayExamDetailActivity review = (DayExamDetailActivity) AppDriver.next();
        AppDriver.waitFor(() -> text(review, R.id.tv_question_index).equals("1/5"));
        assertEquals(View.VISIBLE, review.findViewById(R.id.answer_container).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.tool_bar_right_text).getVisibility());
        pick(review, 0);
        TextView option = ((LinearLayout) review.findViewById(R.id.option_container)).getChildAt(0).findViewById(R.id.tv_option_name);
        assertEquals(review.getResources().getColor(R.color.text_gray), option.getCurrentTextColor());
    }

    /**
     * Copies the child's result code and result intent into the parent, paired with the child's
     * starting intent, so the parent reacts as it would on a real return.
     */
    private static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Reads the message view of the most recently shown dialog.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void dailyTestAnswersEachTypeMovesShowsTheAnswerCollectsAndAsksBeforeLeaving() {
        DayExamDetailActivity exam = openTest("1");
        assertEquals("单选题", text(exam, R.id.tv_exam_type));
        pick(exam, 1);
        click(exam.findViewById(R.id.btn_next_question));
        assertEquals("2/5", text(exam, R.id.tv_question_index));
        assertEquals("多选题", text(exam, R.id.tv_exam_type));
        pick(exam, 0);
        pick(exam, 1);
        pick(exam, 2);
        pick(exam, 1);
        click(exam.findViewById(R.id.btn_next_question));
        assertEquals("判断题", text(exam, R.id.tv_exam_type));
        LinearLayout options = exam.findViewById(R.id.option_container);
        assertNotNull(AppDriver.findText(options, "正确"));
        assertNotNull(AppDriver.findText(options, "错误"));
        pick(exam, 1);
        click(exam.findViewById(R.id.btn_pre_question));
        assertEquals("2/5", text(exam, R.id.tv_question_index));
        // Reveals the key of question 2, "AC", which matches options 0 and 2 picked above.
        click(exam.findViewById(R.id.layout_see_answer));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.answer_container).getVisibility());
        assertEquals("AC", text(exam, R.id.tv_right_answer));
        // Saving a question favourite must create a collectedQuestions entry for question "2" on
        // the server.
        click(exam.findViewById(R.id.layout_fav_question));
        AppDriver.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.store().list("collectedQuestions").get(0).getString("questionId"));
        // Worked example: question 1 (option 1) and question 2 (options 0 and 2) match the key
        // that scores full marks in the test below, and question 3 (option 1) does not. The card
        // therefore shows 2 right, 3 finished and 3 errors, so its error count includes the two
        // unanswered questions.
        click(exam.findViewById(R.id.btn_map_question));
        Activity card = AppDriver.next();
        assertEquals("2", text(card, R.id.tv_right_num));
        assertEquals("3", text(card, R.id.tv_finish_num));
        assertEquals("3", text(card, R.id.tv_error_num));
        // Leaving mid-test asks for confirmation first; only the positive button finishes the
        // screen.
        exam.onBackPressed();
        assertEquals("是否退出每日一测？", dialogMessage());
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(exam.isFinishing());
    }

    @Test
    public void answerCardJumpsBackAndSubmitsWithQuestionsLeftForTheServersScore() {
        DayExamDetailActivity exam = openTest("1");
        pick(exam, 1);
        click(exam.findViewById(R.id.btn_map_question));
        DayExamResultActivity card = (DayExamResultActivity) AppDriver.next();
        AppDriver.tapRow(card.findViewById(R.id.recyleview), 2);
        assertTrue(card.isFinishing());
        returnResult(card, exam);
        assertEquals("3/5", text(exam, R.id.tv_question_index));
        click(exam.findViewById(R.id.tool_bar_right_text));
        card = (DayExamResultActivity) AppDriver.next();
        click(card.findViewById(R.id.btn_sub));
        // While questions remain unanswered, the submit prompt includes the remaining-questions
        // warning.
        assertEquals("您还有题目未做完，确定交卷吗？", dialogMessage());
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // card is reassigned above, so the lambda needs this effectively final copy.
        DayExamResultActivity submitted = card;
        AppDriver.waitFor(() -> submitted.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        // The server scores the paper: one right out of five gives 20 points and a fail.
        // Submitting also hides the submit button, finishes the exam screen and raises the
        // record's testTimes to 1.
        assertEquals("考试结果：20分，不及格", text(card, R.id.tv_result));
        assertEquals(View.GONE, card.findViewById(R.id.btn_sub).getVisibility());
        assertTrue(exam.isFinishing());
        assertEquals(1, record("1").getIntValue("testTimes"));
    }

    @Test
    public void submittingEveryAnswerAsksTheShortQuestionAndPasses() {
        DayExamDetailActivity exam = openTest("1");
        // One row per question, holding the zero-based options to pick. Clicking next after the
        // last question opens the answer card, which AppDriver.next then returns.
        int[][] answers = {{1}, {0, 2}, {0}, {0}, {1}};
        for (int[] question : answers) {
            for (int option : question) {
                pick(exam, option);
            }
            click(exam.findViewById(R.id.btn_next_question));
        }
        DayExamResultActivity card = (DayExamResultActivity) AppDriver.next();
        click(card.findViewById(R.id.btn_sub));
        // With every question answered, the prompt drops the remaining-questions clause, and the
        // result is 100 points and a pass.
        assertEquals("您，确定交卷吗？", dialogMessage());
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> text(card, R.id.tv_result).equals("考试结果：100分，及格"));
    }

    @Test
    public void emptyPaperShowsItsDialogAndPushOpensItsTest() {
        // A push notification opens the test from the JPush extra, JSON holding only the id,
        // instead of the "data" object.
        Intent push = new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"1\"}");
        DayExamDetailActivity pushed = AppDriver.open(DayExamDetailActivity.class, push);
        AppDriver.waitFor(() -> text(pushed, R.id.tv_question_index).equals("1/5"));
        pushed.onBackPressed();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Leaving a test opened from a push leads to MainActivity.
        assertTrue(AppDriver.next() instanceof MainActivity);
        // Record "4" is a paper with no questions: the screen shows a dialog, and confirming it
        // finishes the screen.
        DayExamDetailActivity empty = openTest("4");
        assertEquals("试卷中未添加题目！", dialogMessage());
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void resultScreenShowsTheServersGridAndAllowsRetakesOnlyOnTheDayUnderThreeTries() {
        // Record "3": the server's grid gives 2 right and 3 errors, scored 40 and failed.
        // Zero-based cell 0 is drawn red (wrong) and cell 2 green (right).
        ResultActivity result = AppDriver.open(ResultActivity.class,
                new Intent().putExtra("data", JSON.toJavaObject(record("3"), DayEaxmInfo.class)));
        AppDriver.waitFor(() -> text(result, R.id.tv_right_num).equals("2"));
        assertEquals("3", text(result, R.id.tv_error_num));
        assertEquals("分数：40分，不及格", text(result, R.id.tv_result));
        RecyclerView grid = result.findViewById(R.id.recyleview);
        AppDriver.waitFor(() -> grid.getLayoutManager().findViewByPosition(2) != null);
        int red = result.getResources().getColor(R.color.text_red);
        int green = result.getResources().getColor(R.color.color_exam_green);
        assertEquals(red, ((android.graphics.drawable.ColorDrawable) grid.getLayoutManager().findViewByPosition(0).getBackground()).getColor());
        assertEquals(green, ((android.graphics.drawable.ColorDrawable) grid.getLayoutManager().findViewByPosition(2).getBackground()).getColor());
        // The retake button refuses record "3" with the three-tries message.
        click(result.findViewById(R.id.btn_sub));
        assertEquals("最多能测试三次", ShadowToast.getTextOfLatestToast());
        click(result.findViewById(R.id.btn_error));
        assertTrue(AppDriver.next() instanceof ErrorListActivity);

        // Record "2" refuses a retake with the same-day message. Its review button opens the
        // detail screen with status 1.
        ResultActivity old = AppDriver.open(ResultActivity.class,
                new Intent().putExtra("data", JSON.toJavaObject(record("2"), DayEaxmInfo.class)));
        click(old.findViewById(R.id.btn_sub));
        assertEquals("只能测试当天试题！", ShadowToast.getTextOfLatestToast());
        click(old.findViewById(R.id.btn_review));
        DayExamDetailActivity review = (DayExamDetailActivity) AppDriver.next();
        assertEquals(1, ((DayEaxmInfo) review.getIntent().getSerializableExtra("data")).status);

        // Changed before open so the converted DayEaxmInfo carries status 1 and two tries. That is
        // below the limit of three, so the retake starts with status 0 and the result screen
        // finishes.
        record("1").put("status", 1);
        record("1").put("testTimes", 2);
        ResultActivity today = AppDriver.open(ResultActivity.class,
                new Intent().putExtra("data", JSON.toJavaObject(record("1"), DayEaxmInfo.class)));
        click(today.findViewById(R.id.btn_sub));
        DayExamDetailActivity retake = (DayExamDetailActivity) AppDriver.next();
        assertEquals(0, ((DayEaxmInfo) retake.getIntent().getSerializableExtra("data")).status);
        assertTrue(today.isFinishing());
    }

    @Test
    public void errorListShowsWrongAnswersWithKeyExplanationAndTrueFalseWords() {
        ErrorListActivity errors = AppDriver.open(ErrorListActivity.class, null);
        RecyclerView list = errors.findViewById(R.id.recyleview);
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("1、灭火器压力表指针在绿区表示？", ((TextView) first.findViewById(R.id.tv_topic)).getText().toString());
        assertEquals("正确答案：A", ((TextView) first.findViewById(R.id.tv_key)).getText().toString());
        assertEquals("您的错误选择：B", ((TextView) first.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals("解析：绿区表示压力正常。", ((TextView) first.findViewById(R.id.tv_js)).getText().toString());
        // Row 3 is not laid out until after scrolling, hence the wait. Its empty chosen answer
        // leaves only the label, and its options read as Y and N with their words.
        list.scrollToPosition(3);
        AppDriver.waitFor(() -> list.getLayoutManager().findViewByPosition(3) != null);
        View trueFalse = list.getLayoutManager().findViewByPosition(3);
        assertEquals("您的错误选择：", ((TextView) trueFalse.findViewById(R.id.tv_answer)).getText().toString());
        AppDriver.waitFor(() -> AppDriver.findText(trueFalse, "N   错误") != null);
        assertNotNull(AppDriver.findText(trueFalse, "Y   正确"));
    }
}
