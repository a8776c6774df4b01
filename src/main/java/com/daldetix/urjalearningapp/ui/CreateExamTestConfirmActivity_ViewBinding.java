/*
 * Binds CreateExamTestConfirmActivity's annotated view fields in the ButterKnife style. The
 * constructor looks up each view by id under a root view, checks its type, and assigns it to the
 * activity's field. It also wires ivBack and txtTimePiker to the activity's onViewClicked through
 * debouncing listeners. unbind() reverses all of this by clearing the fields and detaching those
 * two listeners, and it can run only once per binding.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;

public class CreateExamTestConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as already cleared.
   */
  private CreateExamTestConfirmActivity target;

  /**
   * Kept so that unbind() can detach the click listener attached in the constructor.
   */
  private View ivBackView;

  private View txtTimePikerView;

  public CreateExamTestConfirmActivity_ViewBinding(CreateExamTestConfirmActivity target) {
    // The window's decor view is used as the search root, so this works only after setContentView
    // has run, as it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CreateExamTestConfirmActivity_ViewBinding(final CreateExamTestConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The description string names the
    // field and the method so the error says what was being bound.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, and throws if the view is missing
    // or has a different type.
    target.tests = Utils.findRequiredViewAsType(source, R.id.tests, "field 'tests'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edtTime, "field 'edtTime'", TextInputEditText.class);
    target.inputTime = Utils.findRequiredViewAsType(source, R.id.inputTime, "field 'inputTime'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.txtTimePiker, "field 'txtTimePiker' and method 'onViewClicked'");
    target.txtTimePiker = Utils.castView(view, R.id.txtTimePiker, "field 'txtTimePiker'", TextView.class);
    txtTimePikerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txtSubmit, "field 'txtSubmit'", TextView.class);
    target.edtMathNumber = Utils.findRequiredViewAsType(source, R.id.edtMathNumber, "field 'edtMathNumber'", TextInputEditText.class);
    target.llMaths = Utils.findRequiredViewAsType(source, R.id.llMaths, "field 'llMaths'", LinearLayout.class);
    target.edtPhysicsNumber = Utils.findRequiredViewAsType(source, R.id.edtPhysicsNumber, "field 'edtPhysicsNumber'", TextInputEditText.class);
    target.llPhysics = Utils.findRequiredViewAsType(source, R.id.llPhysics, "field 'llPhysics'", LinearLayout.class);
    target.edtChemistryNumber = Utils.findRequiredViewAsType(source, R.id.edtChemistryNumber, "field 'edtChemistryNumber'", TextInputEditText.class);
    target.llChemistry = Utils.findRequiredViewAsType(source, R.id.llChemistry, "field 'llChemistry'", LinearLayout.class);
    target.edtBiologyNumber = Utils.findRequiredViewAsType(source, R.id.edtBiologyNumber, "field 'edtBiologyNumber'", TextInputEditText.class);
    target.llBiology = Utils.findRequiredViewAsType(source, R.id.llBiology, "field 'llBiology'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateExamTestConfirmActivity target = this.target;
    // A second call to unbind() fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tests = null;
    target.tvChapterTitle = null;
    target.rlTop = null;
    target.edtTime = null;
    target.inputTime = null;
    target.txtTimePiker = null;
    target.txtSubmit = null;
    target.edtMathNumber = null;
    target.llMaths = null;
    target.edtPhysicsNumber = null;
    target.llPhysics = null;
    target.edtChemistryNumber = null;
    target.llChemistry = null;
    target.edtBiologyNumber = null;
    target.llBiology = null;

    // Detaching the listeners releases the anonymous classes that hold a reference to the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtTimePikerView.setOnClickListener(null);
    txtTimePikerView = null;
  }
}
