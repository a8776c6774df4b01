/*
 * Fills the four view fields of QuestionPracticeHighlighterAdapter.ViewHolder from a row view and
 * releases them again. The constructor must receive a view that contains every listed id with the
 * matching type, or the lookup throws. unbind nulls the fields and may be called only once.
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

public class QuestionPracticeHighlighterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null before clearing the holder's fields.
   */
  private QuestionPracticeHighlighterAdapter.ViewHolder target;

  @UiThread
  public QuestionPracticeHighlighterAdapter$ViewHolder_ViewBinding(
      QuestionPracticeHighlighterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtQuestionNo = Utils.findRequiredViewAsType(source, R.id.txtQuestionNo, "field 'txtQuestionNo'", TextView.class);
    target.rlMainBorder = Utils.findRequiredViewAsType(source, R.id.rlMainBorder, "field 'rlMainBorder'", RelativeLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws IllegalStateException.
    QuestionPracticeHighlighterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestionNo = null;
    target.rlMainBorder = null;
    target.imgStatus = null;
    target.rlMain = null;
  }
}
