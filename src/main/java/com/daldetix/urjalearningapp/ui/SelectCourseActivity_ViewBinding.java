/*
 * Binds the grade-list screen's recycler view, shimmer container and tag flow layout into
 * SelectCourseActivity, and wires the back icon to its onViewClicked method. The back icon view is
 * kept in a field so that unbind can remove its listener. Unbind then clears the activity's fields
 * and works only once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectCourseActivity_ViewBinding implements Unbinder {
  private SelectCourseActivity target;

  private View ivBackView;

  public SelectCourseActivity_ViewBinding(SelectCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCourseActivity_ViewBinding(final SelectCourseActivity target, View source) {
    this.target = target;

    View view;
    target.rvSelectCourse = Utils.findRequiredViewAsType(source, R.id.rvSelectCourse, "field 'rvSelectCourse'", RecyclerView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    // The back icon is looked up only for its click and gets no field on the activity. The
    // description names the bound method for error messages.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectCourse = null;
    target.shimmer_view_container = null;
    target.flowlayout = null;

    // Removing the listener drops its captured reference to the activity, so the back icon no
    // longer keeps the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
