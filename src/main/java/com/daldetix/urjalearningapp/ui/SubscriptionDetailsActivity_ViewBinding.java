/*
 * Connects SubscriptionDetailsActivity's fourteen view fields to views looked up by id. Clicks on
 * both the back button and the Subscribe button go to the same onViewClicked, which must tell them
 * apart by view id. The constructor binds everything in one pass, from top to bottom. unbind later
 * nulls every field and detaches both listeners, and may be called only once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

/**
 * Binds SubscriptionDetailsActivity's fields and its back and Subscribe clicks by id, in the
 * form ButterKnife's processor generates.
 */
public class SubscriptionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeated unbind throw instead of running twice.
   */
  private SubscriptionDetailsActivity target;

  /**
   * The clickable views are kept apart from the fields so that unbind can still reach them to
   * remove their listeners.
   */
  private View ivBackView;

  private View btnSubscribeView;

  public SubscriptionDetailsActivity_ViewBinding(SubscriptionDetailsActivity target) {
    // Uses the window's root, so a lookup covers the whole layout set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionDetailsActivity_ViewBinding(final SubscriptionDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View, then cast for the field, so the field and the listener share one
    // object. castView throws IllegalStateException if the view with this id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener captures target. Until unbind runs, the view keeps the activity reachable, and
    // rapid repeat clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup here also checks the class. A missing id or another view type stops the
    // constructor with IllegalStateException, and the fields set before that point stay set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtFinalAmount = Utils.findRequiredViewAsType(source, R.id.txtFinalAmount, "field 'txtFinalAmount'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.rlAmount = Utils.findRequiredViewAsType(source, R.id.rlAmount, "field 'rlAmount'", RelativeLayout.class);
    target.txtDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txtDiscountAmount, "field 'txtDiscountAmount'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", LinearLayout.class);
    target.txtExtentedSubscription = Utils.findRequiredViewAsType(source, R.id.txtExtentedSubscription, "field 'txtExtentedSubscription'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'onViewClicked'");
    // The layout's btnSubscribe must be a Button or a subclass of it, or the cast fails here.
    target.btnSubscribe = Utils.castView(view, R.id.btnSubscribe, "field 'btnSubscribe'", Button.class);
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionDetailsActivity target = this.target;
    // Guards against a repeated unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.txtTitle = null;
    target.txtFinalAmount = null;
    target.txtAmount = null;
    target.rlAmount = null;
    target.txtDiscountAmount = null;
    target.llView = null;
    target.txtExtentedSubscription = null;
    target.txtDescription = null;
    target.nestedScroll = null;
    target.rlContent = null;
    target.btnSubscribe = null;

    // Removing both listeners drops their references to the activity, so the views no longer hold
    // it after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
  }
}
