/*
 * Binds StartTestActivity's title, question count, time and chapter text views and its back and
 * take-test views to the activity's fields, using ButterKnife's lookup helpers. Clicks on the back
 * image and the take-test button both go to the activity's onViewClicked. The binding holds the
 * target and the two clickable views until unbind clears them, and unbind can run only once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class StartTestActivity_ViewBinding implements Unbinder {
  private StartTestActivity target;

  private View view7f0a01d0;

  private View view7f0a00a3;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public StartTestActivity_ViewBinding(StartTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartTestActivity_ViewBinding(final StartTestActivity target, View source) {
    this.target = target;

    View view;
    target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tvTestTitle, "field 'tvTestTitle'", TextView.class);
    // The description string names both the field and the click method, so a missing or mistyped
    // view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Kept so unbind can still detach this listener after the target's ivBack field has been set
    // to null.
    view7f0a01d0 = view;
    // ButterKnife's debouncing listener ignores a repeat click until the pending one has been
    // handled, then passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvQuestions = Utils.findRequiredViewAsType(source, R.id.tvQuestions, "field 'tvQuestions'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTakeTest, "field 'btnTakeTest' and method 'onViewClicked'");
    target.btnTakeTest = Utils.castView(view, R.id.btnTakeTest, "field 'btnTakeTest'", TextView.class);
    view7f0a00a3 = view;
    // Same handler as the back image, so onViewClicked must tell the two apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StartTestActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestTitle = null;
    target.ivBack = null;
    target.tvQuestions = null;
    target.tvTime = null;
    target.tvChapterTitle = null;
    target.btnTakeTest = null;

    // Listeners are removed through the held views because the target's fields were already nulled
    // above.
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
  }
}
