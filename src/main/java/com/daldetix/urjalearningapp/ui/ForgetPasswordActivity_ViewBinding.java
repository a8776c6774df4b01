/*
 * Connects ForgetPasswordActivity to its layout. It finds each view by id under a root view, casts
 * it, and stores it in the activity's package-visible fields. ivBack and btnSetPWD get debouncing
 * click listeners that forward to the activity's onClick. It keeps its own references to those two
 * views so unbind can detach their listeners after clearing every field.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View ivBackView;
  private View btnSetPWDView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Without an explicit root, the window's decor view is used, so lookups cover the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent. The text passed in names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // being dispatched, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    target.txtPasswordLayout = Utils.findRequiredViewAsType(source, R.id.txtPasswordLayout, "field 'txtPasswordLayout'", TextInputLayout.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSetPWD, "field 'btnSetPWD' and method 'onClick'");
    target.btnSetPWD = Utils.castView(view, R.id.btnSetPWD, "field 'btnSetPWD'", Button.class);
    btnSetPWDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtConfirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.txtConfirmPasswordLayout, "field 'txtConfirmPasswordLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSub = null;
    target.rlTop = null;
    target.etPassword = null;
    target.txtPasswordLayout = null;
    target.etConfirmPassword = null;
    target.btnSetPWD = null;
    target.txtConfirmPasswordLayout = null;

    // Removing the listeners means the views no longer keep a reference that calls back into the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSetPWDView.setOnClickListener(null);
    btnSetPWDView = null;
  }
}
