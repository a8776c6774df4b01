/*
 * Connects the five view fields of QuestionHighlighterAdapter.ViewHolder to views in a row and
 * clears them on unbind. Each lookup through findRequiredViewAsType throws if the id is absent or
 * the view has another type, so the row must contain every listed id.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class QuestionHighlighterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the binding as already released.
   */
  private QuestionHighlighterAdapter.ViewHolder target;

  @UiThread
  public QuestionHighlighterAdapter$ViewHolder_ViewBinding(QuestionHighlighterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtQuestionNo = Utils.findRequiredViewAsType(source, R.id.txtQuestionNo, "field 'txtQuestionNo'", TextView.class);
    target.rlMainBorder = Utils.findRequiredViewAsType(source, R.id.rlMainBorder, "field 'rlMainBorder'", RelativeLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.rlReview = Utils.findRequiredViewAsType(source, R.id.rlReview, "field 'rlReview'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled, so a second unbind throws
    // IllegalStateException.
    QuestionHighlighterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestionNo = null;
    target.rlMainBorder = null;
    target.imgStatus = null;
    target.rlReview = null;
    target.rlMain = null;
  }
}
