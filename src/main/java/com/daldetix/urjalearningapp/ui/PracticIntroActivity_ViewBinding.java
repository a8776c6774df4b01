/*
 * Wires PracticIntroActivity's six view fields to views found by id in a root view, and sends
 * back-button clicks to its onViewClicked. The two-argument constructor does all the lookups in
 * one pass. unbind later reverses it and may run only once per binding.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

/**
 * Binds PracticIntroActivity's fields and its back-button click by id, in the form
 * ButterKnife's processor generates.
 */
public class PracticIntroActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the fields. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PracticIntroActivity target;

  /**
   * Kept only so that unbind can detach the listener from the back button.
   */
  private View ivBackView;

  public PracticIntroActivity_ViewBinding(PracticIntroActivity target) {
    // The decor view is the window's root, so an id anywhere in the activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public PracticIntroActivity_ViewBinding(final PracticIntroActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with this description in its message, if the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The anonymous listener holds target, so the activity stays reachable from the view until
    // unbind removes the listener. DebouncingOnClickListener drops clicks that come in rapid
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tvTestTitle, "field 'tvTestTitle'", TextView.class);
    target.btnResume = Utils.findRequiredViewAsType(source, R.id.btnResume, "field 'btnResume'", TextView.class);
    target.btnStartOver = Utils.findRequiredViewAsType(source, R.id.btnStartOver, "field 'btnStartOver'", TextView.class);
    target.llTwoButton = Utils.findRequiredViewAsType(source, R.id.llTwoButton, "field 'llTwoButton'", LinearLayout.class);
    target.btnRead = Utils.findRequiredViewAsType(source, R.id.btnRead, "field 'btnRead'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticIntroActivity target = this.target;
    // A second call fails here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterTitle = null;
    target.tvTestTitle = null;
    target.btnResume = null;
    target.btnStartOver = null;
    target.llTwoButton = null;
    target.btnRead = null;

    // Detaching the listener releases its hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
