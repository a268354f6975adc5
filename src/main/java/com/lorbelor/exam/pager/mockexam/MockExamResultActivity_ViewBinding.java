/*
 * Finds the result screen's views under a root view, stores them in MockExamResultActivity's
 * fields, and routes clicks on the submit button and the toolbar back button to onViewClicked()
 * and clicked(). unbind, allowed only once after construction, nulls those fields and removes both
 * listeners.
 */
package com.lorbelor.exam.pager.mockexam;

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

import com.lorbelor.exam.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class MockExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private MockExamResultActivity target;

  /**
   * Kept only so unbind can detach the listeners on the submit and back views.
   */
  private View btnSubView;

  private View toolBarBackView;

  @UiThread
  public MockExamResultActivity_ViewBinding(MockExamResultActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockExamResultActivity_ViewBinding(final MockExamResultActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail; the quoted text only labels
    // the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyclerView'", RecyclerView.class);
    target.tv_finish_num = Utils.findRequiredViewAsType(source, R.id.tv_finish_num, "field 'tv_finish_num'", TextView.class);
    target.tv_right_num = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tv_right_num'", TextView.class);
    target.tv_error_num = Utils.findRequiredViewAsType(source, R.id.tv_error_num, "field 'tv_error_num'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'mFancyButton' and method 'onViewClicked'");
    target.mFancyButton = Utils.castView(view, R.id.btn_sub, "field 'mFancyButton'", FancyButton.class);
    btnSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_back, "field 'toolBarBack' and method 'clicked'");
    target.toolBarBack = Utils.castView(view, R.id.tool_bar_back, "field 'toolBarBack'", ImageButton.class);
    toolBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Routes to clicked(), which finishes both the question activity and the result activity.
        target.clicked();
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MockExamResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind hit the guard above.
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

    // Detaching each listener drops its captured reference to the activity.
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
