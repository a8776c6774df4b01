/*
 * Wires VerificationActivity's view fields to views in its layout and sends taps on the resend
 * text and the back image to the activity's onClick. The constructor finds each view by id and
 * assigns it. unbind undoes this by clearing the fields and detaching the listeners, and it may
 * run only once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;
import com.poovam.pinedittextfield.LinePinField;

public class VerificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private VerificationActivity target;

  /**
   * Kept so unbind can detach the resend view's listener; view2131362256 does the same for the
   * back image.
   */
  private View view2131362803;

  private View view2131362256;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // The decor view is the search root, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field, so
    // layout mismatches fail at bind time.
    target.pinedtOTP = Utils.findRequiredViewAsType(source, R.id.pinedtOTP, "field 'pinedtOTP'", LinePinField.class);
    target.tvMb = Utils.findRequiredViewAsType(source, R.id.tvMb, "field 'tvMb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvResend, "field 'tvResend' and method 'onClick'");
    target.tvResend = Utils.castView(view, R.id.tvResend, "field 'tvResend'", TextView.class);
    view2131362803 = view;
    // The debouncing listener drops repeat taps while one is pending and passes the tapped view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131362256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txtTimer, "field 'txtTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.pinedtOTP = null;
    target.tvMb = null;
    target.tvResend = null;
    target.ivBack = null;
    target.txtTimer = null;

    // Removing the listeners drops the anonymous instances that hold the activity.
    view2131362803.setOnClickListener(null);
    view2131362803 = null;
    view2131362256.setOnClickListener(null);
    view2131362256 = null;
  }
}
