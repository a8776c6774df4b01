/*
 * Binds RecentlyLearnedActivity's four view fields from source and routes ivBack clicks to
 * onViewClicked. ivBack is looked up only to attach its listener and is not stored on the
 * activity. unbind clears the fields and the listener, and throws if it is called twice.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;

public class RecentlyLearnedActivity_ViewBinding implements Unbinder {
  private RecentlyLearnedActivity target;

  /**
   * Kept only so that unbind can remove the click listener from ivBack.
   */
  private View view7f0a01d0;

  public RecentlyLearnedActivity_ViewBinding(RecentlyLearnedActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RecentlyLearnedActivity_ViewBinding(final RecentlyLearnedActivity target, View source) {
    this.target = target;

    View view;
    target.rvRecentlyLearned = Utils.findRequiredViewAsType(source, R.id.rvRecentlyLearned, "field 'rvRecentlyLearned'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tvPrevious, "field 'tvPrevious'", TextView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    // ivBack is required for the method binding alone, so a layout without it fails here.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f0a01d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecentlyLearnedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecentlyLearned = null;
    target.ivNoData = null;
    target.tvPrevious = null;
    target.shimmer_view_container = null;

    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
  }
}
