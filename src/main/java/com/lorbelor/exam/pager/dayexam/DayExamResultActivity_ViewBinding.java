/*
 * Connects DayExamResultActivity's annotated fields to the views with matching resource ids. It
 * also routes clicks on the submit button and the toolbar back button to onViewClicked and
 * backClicked. The one-argument constructor binds against the activity window's decor view. unbind
 * clears every field and both listeners, and it may run only once.
 */
package com.lorbelor.exam.pager.dayexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevia.statelayout.StateLayout;
import com.lorbelor.exam.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class DayExamResultActivity_ViewBinding implements Unbinder {
  private DayExamResultActivity target;

  private View btnSubView;
  private View toolBarBackView;

  @UiThread
  public DayExamResultActivity_ViewBinding(DayExamResultActivity target) {
    // Uses the whole window as the search root, so every id must be somewhere in the inflated
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayExamResultActivity_ViewBinding(final DayExamResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyclerView'", RecyclerView.class);
    target.tv_finish_num = Utils.findRequiredViewAsType(source, R.id.tv_finish_num, "field 'tv_finish_num'", TextView.class);
    target.tv_right_num = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tv_right_num'", TextView.class);
    target.tv_error_num = Utils.findRequiredViewAsType(source, R.id.tv_error_num, "field 'tv_error_num'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    // The submit view is looked up once, cast for the field and kept in btnSubView so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'mFancyButton' and method 'onViewClicked'");
    target.mFancyButton = Utils.castView(view, R.id.btn_sub, "field 'mFancyButton'", FancyButton.class);
    btnSubView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens only one
    // confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_back, "field 'toolBarBack' and method 'backClicked'");
    target.toolBarBack = Utils.castView(view, R.id.tool_bar_back, "field 'toolBarBack'", ImageButton.class);
    toolBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayExamResultActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_finish_num = null;
    target.tv_right_num = null;
    target.tv_error_num = null;
    target.tv_total_num = null;
    target.llResult = null;
    target.mFancyButton = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvResult = null;
    target.toolBarBack = null;
    target.toolBarTitle = null;
    target.mStateLayout = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous click handlers.
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
