/*
 * Binds the eight view fields of PracticeAnswerAdapter.ViewHolder to views found in a row and
 * clears them again. The constructor looks each view up by resource id through
 * Utils.findRequiredViewAsType, which throws if the id is missing or the view has another type.
 * unbind later nulls the same fields and may run only once per binding.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class PracticeAnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a repeated call is detected.
   */
  private PracticeAnswerAdapter.ViewHolder target;

  /**
   * Must be called on the UI thread. source must be the row root that holds every id below, and
   * each quoted string only names the field in the error raised when a lookup fails.
   */
  @UiThread
  public PracticeAnswerAdapter$ViewHolder_ViewBinding(PracticeAnswerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSequence = Utils.findRequiredViewAsType(source, R.id.txtSequence, "field 'txtSequence'", TextView.class);
    target.txtOption = Utils.findRequiredViewAsType(source, R.id.txtOption, "field 'txtOption'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.txtSolution = Utils.findRequiredViewAsType(source, R.id.txtSolution, "field 'txtSolution'", TextView.class);
    target.llSolution = Utils.findRequiredViewAsType(source, R.id.llSolution, "field 'llSolution'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.llOption, "field 'llOption'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.rlMainAnswer = Utils.findRequiredViewAsType(source, R.id.rlMainAnswer, "field 'rlMainAnswer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the reference before clearing the fields makes a second call fail with
    // IllegalStateException.
    PracticeAnswerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSequence = null;
    target.txtOption = null;
    target.imgStatus = null;
    target.txtSolution = null;
    target.llSolution = null;
    target.llOption = null;
    target.cardView = null;
    target.rlMainAnswer = null;
  }
}
