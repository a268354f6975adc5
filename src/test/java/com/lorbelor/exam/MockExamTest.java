/*
 * Answers a three-question mock paper opened by id "2", jumps back from its answer card, submits
 * it for a locally computed score and then leaves with confirmation.
 */
package com.lorbelor.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelor.exam.pager.mockexam.MockExamDetailActivity;
import com.lorbelor.exam.pager.mockexam.MockExamResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppDriver.click;

/** A mock exam answered, its answer card and its local score. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.start();
        AppDriver.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(MockExamDetailActivity exam, int option) {
        click(((LinearLayout) exam.findViewById(R.id.option_container)).getChildAt(option));
    }

    @Test
    public void answeredPaperScoresTheRightQuestionsOnItsCard() {
        MockExamDetailActivity exam = AppDriver.open(MockExamDetailActivity.class, new Intent().putExtra("id", "2"));
        AppDriver.waitFor(() -> text(exam, R.id.tv_question_index).equals("1/3"));
        // Option 1 on all three questions gives the card 2 right and 1 error.
        pick(exam, 1);
        click(exam.findViewById(R.id.btn_next_question));
        pick(exam, 1);
        click(exam.findViewById(R.id.btn_next_question));
        pick(exam, 1);
        click(exam.findViewById(R.id.btn_map_question));
        MockExamResultActivity card = (MockExamResultActivity) AppDriver.next();
        assertEquals("2", text(card, R.id.tv_right_num));
        assertEquals("1", text(card, R.id.tv_error_num));
        // Zero-based row 0 closes the card. Handing its result back to the exam returns it to
        // question 1.
        AppDriver.tapRow(card.findViewById(R.id.recyleview), 0);
        shadowOf(exam).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("1/3", text(exam, R.id.tv_question_index));

        // The toolbar action reopens the card. Confirming the submit shows the result panel with
        // its score.
        click(exam.findViewById(R.id.tool_bar_right_text));
        card = (MockExamResultActivity) AppDriver.next();
        click(card.findViewById(R.id.btn_sub));
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_result).getVisibility());
        assertEquals("成绩：40分", text(card, R.id.tv_result));

        // Leaving asks for confirmation; the positive answer finishes the exam screen.
        exam.onBackPressed();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(exam.isFinishing());
    }
}
