/*
 * Finds MoreFragment's profile header views and its settings rows by id in the fragment's inflated
 * view. Every row's click goes to the fragment's one onViewClicked, which tells rows apart by the
 * view it receives. Only the header views and the demo row are stored in the fragment; the other
 * ten rows exist here only as listener hosts. They are kept in private fields so unbind can detach
 * them. The binding must be made after inflation and unbound once, since a second unbind throws.
 */
package com.daldetix.urjalearningapp.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MoreFragment's fields and its row clicks in the inflated fragment_more view, in the
 * form ButterKnife's processor generates.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect that it already ran.
   */
  private MoreFragment target;

  /**
   * Each of the eleven view fields keeps one clicked row so unbind can clear its listener. All
   * rows except the demo row are reachable only through these fields.
   */
  private View rlRequestDemoView;

  private View rlNotificationView;

  private View rlProfileView;

  private View rlCallView;

  private View rlSubscribeView;

  private View rlTermsView;

  private View rlPolicyView;

  private View rlContactView;

  private View rlFaqView;

  private View rlChangePasswordView;

  private View tutorialRLView;

  /**
   * There is no one-argument constructor here: the root is the fragment's inflated view, passed in
   * by the caller, not a window's decor view.
   */
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException if an id is missing under source or the view
    // has another class, so the layout must contain every one of these ids.
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvStd = Utils.findRequiredViewAsType(source, R.id.tvStd, "field 'tvStd'", TextView.class);
    target.spStd = Utils.findRequiredViewAsType(source, R.id.spStd, "field 'spStd'", Spinner.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tvProfile, "field 'tvProfile'", TextView.class);
    // The demo row is both a field (cast to RelativeLayout) and a click target, so its description
    // names both. If the row is missing, the error also says onViewClicked needed it.
    view = Utils.findRequiredView(source, R.id.rlRequestDemo, "field 'rlRequestDemo' and method 'onViewClicked'");
    target.rlRequestDemo = Utils.castView(view, R.id.rlRequestDemo, "field 'rlRequestDemo'", RelativeLayout.class);
    rlRequestDemoView = view;
    // The debouncing listener lets one click through and drops others that arrive before it
    // re-enables, so a double tap on a row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows bound only for their click are found without a cast, so any view type under the id
    // works, and their descriptions mention only the method.
    view = Utils.findRequiredView(source, R.id.rlNotification, "method 'onViewClicked'");
    rlNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlProfile, "method 'onViewClicked'");
    rlProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCall, "method 'onViewClicked'");
    rlCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSubscribe, "method 'onViewClicked'");
    rlSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTerms, "method 'onViewClicked'");
    rlTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPolicy, "method 'onViewClicked'");
    rlPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlContact, "method 'onViewClicked'");
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFaq, "method 'onViewClicked'");
    rlFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChangePassword, "method 'onViewClicked'");
    rlChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorialRL, "method 'onViewClicked'");
    tutorialRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is taken into a local and the field is nulled first, so calling unbind twice
    // throws instead of clearing again.
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields this binding set are cleared; the fragment's other fields are left
    // alone.
    target.circleView = null;
    target.tvUserName = null;
    target.tvStd = null;
    target.spStd = null;
    target.tvProfile = null;
    target.rlRequestDemo = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so a row view
    // that outlives the binding no longer calls into it.
    rlRequestDemoView.setOnClickListener(null);
    rlRequestDemoView = null;
    rlNotificationView.setOnClickListener(null);
    rlNotificationView = null;
    rlProfileView.setOnClickListener(null);
    rlProfileView = null;
    rlCallView.setOnClickListener(null);
    rlCallView = null;
    rlSubscribeView.setOnClickListener(null);
    rlSubscribeView = null;
    rlTermsView.setOnClickListener(null);
    rlTermsView = null;
    rlPolicyView.setOnClickListener(null);
    rlPolicyView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    rlFaqView.setOnClickListener(null);
    rlFaqView = null;
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    tutorialRLView.setOnClickListener(null);
    tutorialRLView = null;
  }
}
