/*
 * Connects DayExamDetailActivity to its layout. The constructor looks up each required view under
 * a root view, casts it into the activity's matching field, and attaches click listeners that call
 * onBtnMap, onViewClicked, onLayoutSeeAnswer, onBtnPre, onBtnNext and collect. Each clickable view
 * is also kept in a field of its own so that unbind can detach its listener. unbind clears every
 * field it set and can run once; a second call throws.
 */
package com.lorbelor.exam.pager.dayexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevia.statelayout.StateLayout;
import com.lorbelor.exam.R;

public class DayExamDetailActivity_ViewBinding implements Unbinder {
  private DayExamDetailActivity target;

  /**
   * These seven view fields keep each clickable view so unbind can remove its listener;
   * view2131296355 is the btn_map_question view.
   */
  private View view2131296355;

  private View view2131296699;

  private View view2131296701;

  private View view2131296496;

  private View view2131296358;

  private View view2131296356;

  private View view2131296492;

  /**
   * Uses the window's decor view as the search root, so every bound view has to be somewhere in
   * the activity's window.
   */
  @UiThread
  public DayExamDetailActivity_ViewBinding(DayExamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayExamDetailActivity_ViewBinding(final DayExamDetailActivity target, View source) {
    this.target = target;

    View view;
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
    // btn_map_question is both a bound field and a click target, so it is found once and then cast
    // into the field.
    view = Utils.findRequiredView(source, R.id.btn_map_question, "field 'btn_map_question' and method 'onBtnMap'");
    target.btn_map_question = Utils.castView(view, R.id.btn_map_question, "field 'btn_map_question'", LinearLayout.class);
    view2131296355 = view;
    // DebouncingOnClickListener drops further clicks on any of these views until the main thread
    // re-enables them, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMap(p0);
      }
    });
    // The back arrow and the right text share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tool_bar_back, "field 'toolBarBack' and method 'onViewClicked'");
    target.toolBarBack = Utils.castView(view, R.id.tool_bar_back, "field 'toolBarBack'", ImageButton.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_right_text, "field 'toolBarRightText' and method 'onViewClicked'");
    target.toolBarRightText = Utils.castView(view, R.id.tool_bar_right_text, "field 'toolBarRightText'", TextView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
    target.tv_error_answer = Utils.findRequiredViewAsType(source, R.id.tv_error_answer, "field 'tv_error_answer'", TextView.class);
    // The next four views have no field in the activity; they are reached only through their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.layout_see_answer, "method 'onLayoutSeeAnswer'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutSeeAnswer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre_question, "method 'onBtnPre'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPre(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_question, "method 'onBtnNext'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fav_question, "method 'collect'");
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // collect takes no view argument, so p0 is not passed on.
        target.collect();
      }
    });
  }

  /**
   * Reads target and then nulls it first, so a repeated call fails the check and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DayExamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.btn_map_question = null;
    target.toolBarBack = null;
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.mChronometer = null;
    target.mStateLayout = null;
    target.tv_error_answer = null;

    // Removing the listeners means these views no longer reach the activity through the click
    // callbacks after unbinding.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
