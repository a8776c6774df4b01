/*
 * Connects CreateExamTestActivity's annotated fields to views in its layout and routes clicks on
 * ivBack, txtSelectStd and txtNext to onViewClicked. The constructor looks up each view by id
 * under the given root and casts it to the field's type. It keeps the three clickable views so
 * unbind can detach their listeners. unbind clears every field and listener and may run only once
 * per binding.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;

public class CreateExamTestActivity_ViewBinding implements Unbinder {
  private CreateExamTestActivity target;

  private View view7f0a01d0;

  private View view7f0a043f;

  private View view7f0a0431;

  @UiThread
  public CreateExamTestActivity_ViewBinding(CreateExamTestActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateExamTestActivity_ViewBinding(final CreateExamTestActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming this field and method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0a01d0 = view;
    // The debouncing listener drops a click that comes right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.tests = Utils.findRequiredViewAsType(source, R.id.tests, "field 'tests'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", TextInputEditText.class);
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.inputTitle, "field 'inputTitle'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.txtSelectStd, "field 'txtSelectStd' and method 'onViewClicked'");
    target.txtSelectStd = Utils.castView(view, R.id.txtSelectStd, "field 'txtSelectStd'", TextView.class);
    view7f0a043f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.subjectList = Utils.findRequiredViewAsType(source, R.id.subjectList, "field 'subjectList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view, R.id.txtNext, "field 'txtNext'", TextView.class);
    view7f0a0431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamTestActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding no longer holds the activity.
    this.target = null;

    target.ivBack = null;
    target.tests = null;
    target.tvChapterTitle = null;
    target.rlTop = null;
    target.edtTitle = null;
    target.inputTitle = null;
    target.txtSelectStd = null;
    target.spinner = null;
    target.subjectList = null;
    target.txtNext = null;

    // Each listener is removed so the views stop calling back into the activity.
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
    view7f0a043f.setOnClickListener(null);
    view7f0a043f = null;
    view7f0a0431.setOnClickListener(null);
    view7f0a0431 = null;
  }
}
