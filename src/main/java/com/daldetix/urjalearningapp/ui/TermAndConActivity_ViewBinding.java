/*
 * Binds the title, content and shimmer views of TermAndConActivity by id and sends back-button
 * clicks to onViewClicked. The constructor takes TermAndConActivity, so an instance of any
 * subclass is accepted. unbind clears the three fields and the listener, once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;

/**
 * Binds TermAndConActivity's fields and its back-button click by id, in the form ButterKnife's
 * processor generates. PrivacyPolicyActivity is bound through it too.
 */
public class TermAndConActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a repeated call throw.
   */
  private TermAndConActivity target;

  private View ivBackView;

  public TermAndConActivity_ViewBinding(TermAndConActivity target) {
    // The decor view covers the whole window, so ids anywhere in activity_page are found.
    this(target, target.getWindow().getDecorView());
  }

  public TermAndConActivity_ViewBinding(final TermAndConActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // Any of these three lookups throws IllegalStateException if its id is missing or the view has
    // a different type.
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // Routes every back click to the activity's onViewClicked. Rapid repeat clicks are dropped,
    // and target stays reachable until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TermAndConActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.shimmer_view_container = null;

    // Detaching the listener ends the back view's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
