/*
 * Finds the mock exam detail screen's views under a root view, stores each one in the matching
 * field of MockExamDetailActivity, and routes clicks on six views to that activity's handler
 * methods. The constructor must run before unbind. unbind may run only once: it clears every field
 * it set, removes the click listeners through the View references this class keeps, and throws if
 * called again.
 */
package com.lorbelor.exam.pager.mockexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevia.statelayout.StateLayout;
import com.lorbelor.exam.R;

public class MockExamDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared, so a
   * second unbind throws.
   */
  private MockExamDetailActivity target;

  /**
   * These six View fields are kept only so unbind can remove the click listeners it set; three of
   * them have no matching field on the activity.
   */
  private View toolBarBackView;

  private View toolBarRightTextView;

  private View layoutSeeAnswerView;

  private View btnPreQuestionView;

  private View btnNextQuestionView;

  private View btnMapQuestionView;

  @UiThread
  public MockExamDetailActivity_ViewBinding(MockExamDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockExamDetailActivity_ViewBinding(final MockExamDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails when the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.parent = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail, "field 'parent'", ViewGroup.class);
    target.tv_exam_type = Utils.findRequiredViewAsType(source, R.id.tv_exam_type, "field 'tv_exam_type'", TextView.class);
    target.iv_see_answer = Utils.findRequiredViewAsType(source, R.id.iv_see_answer, "field 'iv_see_answer'", ImageView.class);
    target.iv_fav_question = Utils.findRequiredViewAsType(source, R.id.iv_fav_question, "field 'iv_fav_question'", ImageView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.option_container = Utils.findRequiredViewAsType(source, R.id.option_container, "field 'option_container'", LinearLayout.class);
    target.answer_container = Utils.findRequiredViewAsType(source, R.id.answer_container, "field 'answer_container'", LinearLayout.class);
    target.tv_right_answer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'tv_right_answer'", TextView.class);
    target.tv_answer_desc = Utils.findRequiredViewAsType(source, R.id.tv_answer_desc, "field 'tv_answer_desc'", TextView.class);
    target.tv_question_index = Utils.findRequiredViewAsType(source, R.id.tv_question_index, "field 'tv_question_index'", TextView.class);
    View view;
    // The view is looked up once and then cast, so the same instance becomes both the activity
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.tool_bar_back, "field 'toolBarBack' and method 'onViewClicked'");
    target.toolBarBack = Utils.castView(view, R.id.tool_bar_back, "field 'toolBarBack'", ImageButton.class);
    toolBarBackView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so rapid taps do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and the right toolbar text share onViewClicked, which receives the clicked view and
        // must tell the two apart itself.
        target.onViewClicked(p0);
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_right_text, "field 'toolBarRightText' and method 'onViewClicked'");
    target.toolBarRightText = Utils.castView(view, R.id.tool_bar_right_text, "field 'toolBarRightText'", TextView.class);
    toolBarRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // This view has a click handler but no activity field, so only the local reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_see_answer, "method 'onLayoutSeeAnswer'");
    layoutSeeAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutSeeAnswer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre_question, "method 'onBtnPre'");
    btnPreQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPre(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_question, "method 'onBtnNext'");
    btnNextQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_map_question, "method 'onBtnMap'");
    btnMapQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMap(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MockExamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the guard above rejects any later
    // call.
    this.target = null;

    target.parent = null;
    target.tv_exam_type = null;
    target.iv_see_answer = null;
    target.iv_fav_question = null;
    target.tv_question = null;
    target.option_container = null;
    target.answer_container = null;
    target.tv_right_answer = null;
    target.tv_answer_desc = null;
    target.tv_question_index = null;
    target.toolBarBack = null;
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.stateLayout = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from a
    // view that may outlive this binding.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    toolBarRightTextView.setOnClickListener(null);
    toolBarRightTextView = null;
    layoutSeeAnswerView.setOnClickListener(null);
    layoutSeeAnswerView = null;
    btnPreQuestionView.setOnClickListener(null);
    btnPreQuestionView = null;
    btnNextQuestionView.setOnClickListener(null);
    btnNextQuestionView = null;
    btnMapQuestionView.setOnClickListener(null);
    btnMapQuestionView = null;
  }
}
