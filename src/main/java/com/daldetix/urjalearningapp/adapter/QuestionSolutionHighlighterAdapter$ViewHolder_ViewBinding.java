/*
 * Binds the four view fields of the question-highlighter ViewHolder to views in a row layout, and
 * clears them again. The constructor finds each view by id inside the source view and casts it to
 * the field's type. unbind nulls the same fields and works only once.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class QuestionSolutionHighlighterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionSolutionHighlighterAdapter.ViewHolder target;

  public QuestionSolutionHighlighterAdapter$ViewHolder_ViewBinding(
      QuestionSolutionHighlighterAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, with the quoted field name in the
    // message, instead of leaving the field null.
    target.txtQuestionNo = Utils.findRequiredViewAsType(source, R.id.txtQuestionNo, "field 'txtQuestionNo'", TextView.class);
    target.rlMainBorder = Utils.findRequiredViewAsType(source, R.id.rlMainBorder, "field 'rlMainBorder'", RelativeLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuestionSolutionHighlighterAdapter.ViewHolder target = this.target;
    // The stored target is cleared before the fields are nulled, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestionNo = null;
    target.rlMainBorder = null;
    target.imgStatus = null;
    target.rlMain = null;
  }
}
