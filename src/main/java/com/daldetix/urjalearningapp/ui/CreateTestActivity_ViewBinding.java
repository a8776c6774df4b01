/*
 * Connects CreateTestActivity's view fields and click handling to its inflated layout, and undoes
 * that on unbind. The constructor finds each view by id and assigns it to the activity's field.
 * For the five clickable views it also installs a debouncing listener that forwards to
 * onViewClicked, keeping the view so unbind can detach it. ButterKnife.bind in the activity's
 * onCreate creates this object, so setContentView must run before it.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;

public class CreateTestActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null to mark the binding as cleared.
   */
  private CreateTestActivity target;

  /**
   * These five fields hold the views given click listeners, in order ivBack, txtTestType,
   * txtTimePiker, txtCreate and txtQuestion, so unbind can remove them.
   */
  private View view7f0a01d0;

  private View view7f0a0448;

  private View view7f0a044a;

  private View view7f0a0419;

  private View view7f0a0437;

  /**
   * Binding from an activity searches its whole window decor view, so any id in the content layout
   * is found.
   */
  public CreateTestActivity_ViewBinding(CreateTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTestActivity_ViewBinding(final CreateTestActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing, the thrown error carries this description of the
    // field and method.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0a01d0 = view;
    // The debouncing listener ignores rapid repeated clicks across all bound views, so a double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and cast to their field type.
    target.tests = Utils.findRequiredViewAsType(source, R.id.tests, "field 'tests'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.txtTestType, "field 'txtTestType' and method 'onViewClicked'");
    target.txtTestType = Utils.castView(view, R.id.txtTestType, "field 'txtTestType'", TextView.class);
    view7f0a0448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtNumberOfQuestion = Utils.findRequiredViewAsType(source, R.id.edtNumberOfQuestion, "field 'edtNumberOfQuestion'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.txtTimePiker, "field 'txtTimePiker' and method 'onViewClicked'");
    target.txtTimePiker = Utils.castView(view, R.id.txtTimePiker, "field 'txtTimePiker'", TextView.class);
    view7f0a044a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity's onCreate later gives txtCreate its own listener, and onViewClicked has no
    // txtCreate case.
    view = Utils.findRequiredView(source, R.id.txtCreate, "field 'txtCreate' and method 'onViewClicked'");
    target.txtCreate = Utils.castView(view, R.id.txtCreate, "field 'txtCreate'", TextView.class);
    view7f0a0419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.inputTitle, "field 'inputTitle'", TextInputLayout.class);
    target.inputTime = Utils.findRequiredViewAsType(source, R.id.inputTime, "field 'inputTime'", TextInputLayout.class);
    target.inputNumberOfQuestion = Utils.findRequiredViewAsType(source, R.id.inputNumberOfQuestion, "field 'inputNumberOfQuestion'", TextInputLayout.class);
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edtTime, "field 'edtTime'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.txtQuestion, "field 'txtQuestion' and method 'onViewClicked'");
    target.txtQuestion = Utils.castView(view, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
    view7f0a0437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch its bound views; every field is null.
    target.ivBack = null;
    target.tests = null;
    target.tvChapterTitle = null;
    target.rlTop = null;
    target.edtTitle = null;
    target.txtTestType = null;
    target.edtNumberOfQuestion = null;
    target.txtTimePiker = null;
    target.txtCreate = null;
    target.spinner = null;
    target.inputTitle = null;
    target.inputTime = null;
    target.inputNumberOfQuestion = null;
    target.edtTime = null;
    target.txtQuestion = null;

    // Removing the listeners drops the anonymous classes that keep a reference to the activity.
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
    view7f0a0448.setOnClickListener(null);
    view7f0a0448 = null;
    view7f0a044a.setOnClickListener(null);
    view7f0a044a = null;
    view7f0a0419.setOnClickListener(null);
    view7f0a0419 = null;
    view7f0a0437.setOnClickListener(null);
    view7f0a0437 = null;
  }
}
