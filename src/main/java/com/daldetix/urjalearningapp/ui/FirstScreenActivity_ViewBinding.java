/*
 * Binds FirstScreenActivity's skip text and next button by id, and sends their clicks through
 * debounced listeners to onClick. unbind detaches both listeners and nulls the fields, and it
 * throws if run a second time.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class FirstScreenActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FirstScreenActivity target;

  /**
   * Kept only so unbind can remove these listeners.
   */
  private View tvSkipView;
  private View btnNextView;

  public FirstScreenActivity_ViewBinding(FirstScreenActivity target) {
    // Searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FirstScreenActivity_ViewBinding(final FirstScreenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    // Debounced, so a click that comes while another is still being handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FirstScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.btnNext = null;

    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
