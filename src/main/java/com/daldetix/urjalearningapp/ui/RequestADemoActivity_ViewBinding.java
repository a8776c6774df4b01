/*
 * Connects the fields of a demo-request form screen to the views in its layout, and unhooks them
 * again. The constructor looks up each required view under a root view, stores it in the matching
 * field of the target activity, and routes clicks on the back icon and the date-picking area to
 * the activity's onViewClicked. The binding keeps the target and the two clickable views, so
 * unbind can clear the activity's fields and remove both click listeners. unbind may run only once
 * per binding.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;

/**
 * Holds one activity's view bindings from construction until unbind is called.
 */
public class RequestADemoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; while it is null, the binding counts as already
   * unbound.
   */
  private RequestADemoActivity target;

  /**
   * The back icon view, kept only so unbind can remove its click listener.
   */
  private View view7f0a01d0;

  /**
   * The date-click view, kept only so unbind can remove its click listener.
   */
  private View view7f0a046d;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's content can be
   * found; the activity must already have its content view set.
   */
  public RequestADemoActivity_ViewBinding(RequestADemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view has the wrong type, naming
   * the field in the message, so a layout change fails here and not later on first use.
   */
  public RequestADemoActivity_ViewBinding(final RequestADemoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The same view object is stored twice: once as the activity's field and once here, for
    // detaching later.
    view7f0a01d0 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // the view to the shared onViewClicked handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.txtNameLayout = Utils.findRequiredViewAsType(source, R.id.txtNameLayout, "field 'txtNameLayout'", TextInputLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.txtMobileNumberLayout = Utils.findRequiredViewAsType(source, R.id.txtMobileNumberLayout, "field 'txtMobileNumberLayout'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    target.txtEmailLayout = Utils.findRequiredViewAsType(source, R.id.txtEmailLayout, "field 'txtEmailLayout'", TextInputLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextInputEditText.class);
    target.txtAddressLayout = Utils.findRequiredViewAsType(source, R.id.txtAddressLayout, "field 'txtAddressLayout'", TextInputLayout.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", TextInputEditText.class);
    target.txtCityLayout = Utils.findRequiredViewAsType(source, R.id.txtCityLayout, "field 'txtCityLayout'", TextInputLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", TextInputEditText.class);
    target.txtMessageLayout = Utils.findRequiredViewAsType(source, R.id.txtMessageLayout, "field 'txtMessageLayout'", TextInputLayout.class);
    target.etRequestDate = Utils.findRequiredViewAsType(source, R.id.etRequestDate, "field 'etRequestDate'", TextInputEditText.class);
    target.txtRequestDate = Utils.findRequiredViewAsType(source, R.id.txtRequestDate, "field 'txtRequestDate'", TextInputLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
    target.NScrollView = Utils.findRequiredViewAsType(source, R.id.NScrollView, "field 'NScrollView'", NestedScrollView.class);
    // Only found, not cast, because the target field is a plain View.
    view = Utils.findRequiredView(source, R.id.viewDateClick, "field 'viewDateClick' and method 'onViewClicked'");
    target.viewDateClick = view;
    view7f0a046d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RequestADemoActivity target = this.target;
    // A second unbind call throws and does not null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails fast at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSub = null;
    target.rlTop = null;
    target.etName = null;
    target.txtNameLayout = null;
    target.etMobile = null;
    target.txtMobileNumberLayout = null;
    target.etEmail = null;
    target.txtEmailLayout = null;
    target.etAddress = null;
    target.txtAddressLayout = null;
    target.etCity = null;
    target.txtCityLayout = null;
    target.etMessage = null;
    target.txtMessageLayout = null;
    target.etRequestDate = null;
    target.txtRequestDate = null;
    target.btnSubmit = null;
    target.llbottom = null;
    target.NScrollView = null;
    target.viewDateClick = null;

    // Detaching the listeners ends the link from these views back to the activity, because each
    // anonymous listener captures target.
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
    view7f0a046d.setOnClickListener(null);
    view7f0a046d = null;
  }
}
