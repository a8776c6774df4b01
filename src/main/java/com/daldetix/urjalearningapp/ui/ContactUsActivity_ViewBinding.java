/*
 * Resolves ContactUsActivity's message input, its layout and the submit button by id, stopping
 * with a named error if any is missing or has the wrong type. It hooks the back icon to
 * onViewClicked through a debouncing listener. The submit button is bound only as a field, since
 * its click is set in the activity. unbind clears the fields and the back listener and may run
 * only once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;

/**
 * Binds ContactUsActivity's fields and its back-button click by id, in the form ButterKnife's
 * processor generates.
 */
public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  private View ivBackView;

  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    // Starting from the decor view lets the ids be looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
    this.target = target;

    View view;
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", TextInputEditText.class);
    target.txtMessageLayout = Utils.findRequiredViewAsType(source, R.id.txtMessageLayout, "field 'txtMessageLayout'", TextInputLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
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
    ContactUsActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.txtMessageLayout = null;
    target.btnSubmit = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
