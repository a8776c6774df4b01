/*
 * Resolves LoginActivity's text views, scroll and top containers, mobile and password inputs with
 * their layouts, and its click targets by id, each one required and type-checked. The
 * forgot-password link, the next button and the register link are each both a field and a click
 * target, and all three forward to the one onClick method, which receives the view that was
 * clicked. unbind nulls all thirteen fields, detaches the three listeners and refuses a second
 * call.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.PrefixEditText;

/**
 * Binds LoginActivity's fields and its three click handlers by id, in the form ButterKnife's
 * processor generates.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound until unbind, which sets it to null to mark the binding as
   * cleared.
   */
  private LoginActivity target;

  private View tvForgetPwdView;

  private View btnNextView;

  private View tvRegisterView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // One local variable is reused for each click target: the view is found, cast into its field,
    // kept in its own member and then given a listener, in that order.
    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
    target.NScrollView = Utils.findRequiredViewAsType(source, R.id.NScrollView, "field 'NScrollView'", NestedScrollView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.txtMobileNumberLayout = Utils.findRequiredViewAsType(source, R.id.txtMobileNumberLayout, "field 'txtMobileNumberLayout'", TextInputLayout.class);
    // The view at this id must be a PrefixEditText or a subclass, or the type check fails with the
    // field's name.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", PrefixEditText.class);
    target.txtPasswordLayout = Utils.findRequiredViewAsType(source, R.id.txtPasswordLayout, "field 'txtPasswordLayout'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Each listener holds target, so the activity stays reachable from its view until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout is bound only as a field and gets no click handler here.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.tvTitle = null;
    target.tvSub = null;
    target.NScrollView = null;
    target.rlTop = null;
    target.txtMobileNumberLayout = null;
    target.etMobile = null;
    target.txtPasswordLayout = null;
    target.etPassword = null;
    target.tvForgetPwd = null;
    target.btnNext = null;
    target.layout = null;
    target.tvRegister = null;

    // The three kept views are the only ones given listeners, so they are the only ones reset
    // here.
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
