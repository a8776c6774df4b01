/*
 * Connects the views in SignUpActivity's layout to its @BindView fields and sends clicks on the
 * login, privacy policy and terms texts to its onClick; ButterKnife.bind in onCreate relies on
 * this class. The constructor looks up every view in the given source view and fails if a required
 * one is missing or has the wrong type. It keeps the three clickable views so unbind can detach
 * their listeners. unbind clears every field and listener and may run only once; a second call
 * throws.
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

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private SignUpActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View tvLoginView;

  private View txtPrivacyPolicyView;

  private View txtTermAndConView;

  /**
   * The one-argument form binds against the window's decor view, so any view in the activity's
   * window can be found.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", PrefixEditText.class);
    target.txtMobileNumberLayout = Utils.findRequiredViewAsType(source, R.id.txtMobileNumberLayout, "field 'txtMobileNumberLayout'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.txtNameLayout = Utils.findRequiredViewAsType(source, R.id.txtNameLayout, "field 'txtNameLayout'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    target.txtEmailLayout = Utils.findRequiredViewAsType(source, R.id.txtEmailLayout, "field 'txtEmailLayout'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    target.txtPasswordLayout = Utils.findRequiredViewAsType(source, R.id.txtPasswordLayout, "field 'txtPasswordLayout'", TextInputLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextInputEditText.class);
    target.txtCityLayout = Utils.findRequiredViewAsType(source, R.id.txtCityLayout, "field 'txtCityLayout'", TextInputLayout.class);
    target.NScrollView = Utils.findRequiredViewAsType(source, R.id.NScrollView, "field 'NScrollView'", NestedScrollView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    // Views that also take clicks are found first and cast separately. Their clicks go through
    // DebouncingOnClickListener, which suppresses rapid repeat clicks, before reaching
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy' and method 'onClick'");
    target.txtPrivacyPolicy = Utils.castView(view, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
    txtPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTermAndCon, "field 'txtTermAndCon' and method 'onClick'");
    target.txtTermAndCon = Utils.castView(view, R.id.txtTermAndCon, "field 'txtTermAndCon'", TextView.class);
    txtTermAndConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", TextInputEditText.class);
    target.txtConfirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.txtConfirmPasswordLayout, "field 'txtConfirmPasswordLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSub = null;
    target.rlTop = null;
    target.etMobile = null;
    target.txtMobileNumberLayout = null;
    target.etName = null;
    target.txtNameLayout = null;
    target.etEmail = null;
    target.txtEmailLayout = null;
    target.etPassword = null;
    target.txtPasswordLayout = null;
    target.etAddress = null;
    target.txtCityLayout = null;
    target.NScrollView = null;
    target.btnRegister = null;
    target.tvLogin = null;
    target.txtPrivacyPolicy = null;
    target.txtTermAndCon = null;
    target.llbottom = null;
    target.etConfirmPassword = null;
    target.txtConfirmPasswordLayout = null;

    // Removing the listeners stops these views from holding references to this binding and,
    // through it, to the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    txtPrivacyPolicyView.setOnClickListener(null);
    txtPrivacyPolicyView = null;
    txtTermAndConView.setOnClickListener(null);
    txtTermAndConView = null;
  }
}
