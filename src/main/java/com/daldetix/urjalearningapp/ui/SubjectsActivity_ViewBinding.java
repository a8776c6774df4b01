/*
 * Binds SubjectsActivity's title, subtitle, chapter list, back image, scroll view and connection
 * text to the activity's fields through ButterKnife helpers. It routes back-image clicks to
 * onViewClicked. Only ivBack gets a listener here, because the chapter row clicks go through the
 * adapter to the activity's own onClick. unbind clears the fields and that one listener, and it
 * may run only once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.TextViewInternetConnection;

public class SubjectsActivity_ViewBinding implements Unbinder {
  private SubjectsActivity target;

  private View view7f0a01d0;

  public SubjectsActivity_ViewBinding(SubjectsActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding, which
    // is the order onCreate follows.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectsActivity_ViewBinding(final SubjectsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
    target.rvChapters = Utils.findRequiredViewAsType(source, R.id.rvChapters, "field 'rvChapters'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the listener after the target's ivBack field is nulled.
    view7f0a01d0 = view;
    // The debounced click reaches onViewClicked, which calls onBackPressed for ivBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // A layout without txtConnection, or with a different view type under that id, makes binding
    // fail here.
    target.txtConnection = Utils.findRequiredViewAsType(source, R.id.txtConnection, "field 'txtConnection'", TextViewInternetConnection.class);
  }

  @Override
  public void unbind() {
    SubjectsActivity target = this.target;
    // Throws on a second call because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSub = null;
    target.rvChapters = null;
    target.ivBack = null;
    target.nestedScrollView = null;
    target.txtConnection = null;

    // The listener is removed through the saved view because the target's field is already null.
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
  }
}
