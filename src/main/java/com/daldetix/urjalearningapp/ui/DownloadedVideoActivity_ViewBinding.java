/*
 * Resolves DownloadedVideoActivity's tvPrevious text, its list, the shimmer container and the
 * no-data layout by id, each one required and type-checked. It sends back-icon clicks to
 * onViewClicked through a debouncing listener. Only views are assigned here, and no content is set
 * on them. unbind nulls every field, detaches the listener and refuses a second call.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;

/**
 * Binds DownloadedVideoActivity's fields and its back-button click by id, in the form
 * ButterKnife's processor generates.
 */
public class DownloadedVideoActivity_ViewBinding implements Unbinder {
  private DownloadedVideoActivity target;

  private View ivBackView;

  public DownloadedVideoActivity_ViewBinding(DownloadedVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadedVideoActivity_ViewBinding(final DownloadedVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tvPrevious, "field 'tvPrevious'", TextView.class);
    target.rvRecentlyLearned = Utils.findRequiredViewAsType(source, R.id.rvRecentlyLearned, "field 'rvRecentlyLearned'", RecyclerView.class);
    // findRequiredViewAsType checks the class, so the view at this id must be a ShimmerFrameLayout
    // or a subclass, or binding fails with an error that names the field.
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadedVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrevious = null;
    target.rvRecentlyLearned = null;
    target.shimmer_view_container = null;
    target.rlNoData = null;

    // Removing the listener drops its reference to target, so the view no longer calls into the
    // activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
