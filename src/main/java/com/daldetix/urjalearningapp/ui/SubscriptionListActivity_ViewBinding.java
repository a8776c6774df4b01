/*
 * Binds SubscriptionListActivity's RecyclerView and shimmer container by id and sends back-button
 * clicks to onViewClicked. unbind clears both fields and the back listener, and may be called only
 * once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;

/**
 * Binds SubscriptionListActivity's fields and its back-button click by id, in the form
 * ButterKnife's processor generates.
 */
public class SubscriptionListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws IllegalStateException.
   */
  private SubscriptionListActivity target;

  private View ivBackView;

  public SubscriptionListActivity_ViewBinding(SubscriptionListActivity target) {
    // Searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionListActivity_ViewBinding(final SubscriptionListActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view is not a RecyclerView.
    target.rvSubscription = Utils.findRequiredViewAsType(source, R.id.rvSubscription, "field 'rvSubscription'", RecyclerView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    // Found without a field, since the activity only needs the click. The view is kept just to
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The listener holds target until unbind detaches it. Rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubscription = null;
    target.shimmer_view_container = null;

    // Removing the listener lets the back view stop referring to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
