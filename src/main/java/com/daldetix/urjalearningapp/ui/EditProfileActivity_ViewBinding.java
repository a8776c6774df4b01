/*
 * Resolves EditProfileActivity's inputs, error layouts, gender spinner and save button by id, each
 * one required and type-checked. Clicks on the birthday field and the back icon go to
 * onViewClicked through debouncing listeners. The save button is bound only as a field, since its
 * click is set in the activity. unbind nulls every field, detaches both listeners and refuses a
 * second call.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;

/**
 * Binds EditProfileActivity's fields and its back and birthday clicks by id, in the form
 * ButterKnife's processor generates.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View etBirthdayView;

  private View ivBackView;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.txtNameLayout = Utils.findRequiredViewAsType(source, R.id.txtNameLayout, "field 'txtNameLayout'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    target.txtEmailLayout = Utils.findRequiredViewAsType(source, R.id.txtEmailLayout, "field 'txtEmailLayout'", TextInputLayout.class);
    // The birthday view is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and kept in etBirthdayView for unbinding.
    view = Utils.findRequiredView(source, R.id.etBirthday, "field 'etBirthday' and method 'onViewClicked'");
    // castView checks that the view found above is a TextInputEditText and names the field in its
    // error if it is not.
    target.etBirthday = Utils.castView(view, R.id.etBirthday, "field 'etBirthday'", TextInputEditText.class);
    etBirthdayView = view;
    // This click opens the date picker, so the debounce keeps a quick double tap from reaching
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spGender = Utils.findRequiredViewAsType(source, R.id.spGender, "field 'spGender'", Spinner.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextInputEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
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
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.txtNameLayout = null;
    target.etEmail = null;
    target.txtEmailLayout = null;
    target.etBirthday = null;
    target.spGender = null;
    target.etAddress = null;
    target.btnSave = null;

    // Listeners are removed through the kept views rather than target's fields, because those
    // fields were nulled just above.
    etBirthdayView.setOnClickListener(null);
    etBirthdayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
