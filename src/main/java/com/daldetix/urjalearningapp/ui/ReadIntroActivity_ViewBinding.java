/*
 * Binds ReadIntroActivity's views. The constructor looks up each required view in source, assigns
 * it to the activity's field and hooks ivBack's click to onViewClicked. unbind reverses all of
 * this and may run only once.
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

import com.daldetix.urjalearningapp.R;

public class ReadIntroActivity_ViewBinding implements Unbinder {
  private ReadIntroActivity target;

  /**
   * Kept so that unbind can detach the listener set on ivBack.
   */
  private View view7f0a01d0;

  public ReadIntroActivity_ViewBinding(ReadIntroActivity target) {
    // With no source given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReadIntroActivity_ViewBinding(final ReadIntroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0a01d0 = view;
    // A debouncing listener, so rapid repeated taps are not all delivered to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws, naming the field in its message, if the id is absent from the
    // layout or the view has another type.
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tvTestTitle, "field 'tvTestTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.btnResume = Utils.findRequiredViewAsType(source, R.id.btnResume, "field 'btnResume'", TextView.class);
    target.btnStartOver = Utils.findRequiredViewAsType(source, R.id.btnStartOver, "field 'btnStartOver'", TextView.class);
    target.llTwoButton = Utils.findRequiredViewAsType(source, R.id.llTwoButton, "field 'llTwoButton'", LinearLayout.class);
    target.btnRead = Utils.findRequiredViewAsType(source, R.id.btnRead, "field 'btnRead'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadIntroActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvChapterTitle = null;
    target.tvTestTitle = null;
    target.rlTop = null;
    target.btnResume = null;
    target.btnStartOver = null;
    target.llTwoButton = null;
    target.btnRead = null;

    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
  }
}
