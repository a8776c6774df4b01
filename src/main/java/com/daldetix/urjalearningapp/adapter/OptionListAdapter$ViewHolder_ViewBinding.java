/*
 * Fills the twelve view fields of an answer-option row holder by id lookup and nulls them again on
 * unbind. Each lookup is required: if the row layout lacks an id, or holds a view of another
 * class, the constructor throws with the field name in its message.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

import io.github.kexanie.library.MathView;

public class OptionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionListAdapter.ViewHolder target;

  public OptionListAdapter$ViewHolder_ViewBinding(OptionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSequence = Utils.findRequiredViewAsType(source, R.id.txtSequence, "field 'txtSequence'", TextView.class);
    target.mathViewQuestion = Utils.findRequiredViewAsType(source, R.id.mathViewQuestion, "field 'mathViewQuestion'", MathView.class);
    target.txtOption = Utils.findRequiredViewAsType(source, R.id.txtOption, "field 'txtOption'", TextView.class);
    target.llWebView = Utils.findRequiredViewAsType(source, R.id.llWebView, "field 'llWebView'", LinearLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    // Only a presence check here, since the field is declared as a plain View and any view class
    // fits.
    target.viewClick = Utils.findRequiredView(source, R.id.viewClick, "field 'viewClick'");
    target.txtSolution = Utils.findRequiredViewAsType(source, R.id.txtSolution, "field 'txtSolution'", TextView.class);
    target.mathViewSolution = Utils.findRequiredViewAsType(source, R.id.mathViewSolution, "field 'mathViewSolution'", MathView.class);
    target.llSolution = Utils.findRequiredViewAsType(source, R.id.llSolution, "field 'llSolution'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.llOption, "field 'llOption'", LinearLayout.class);
    // The field name differs from the layout id card_view; only the id has to match the layout.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.rlMainAnswer = Utils.findRequiredViewAsType(source, R.id.rlMainAnswer, "field 'rlMainAnswer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OptionListAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops this binding's hold on the row's views even if the holder object
    // lives on.
    target.txtSequence = null;
    target.mathViewQuestion = null;
    target.txtOption = null;
    target.llWebView = null;
    target.imgStatus = null;
    target.viewClick = null;
    target.txtSolution = null;
    target.mathViewSolution = null;
    target.llSolution = null;
    target.llOption = null;
    target.cardView = null;
    target.rlMainAnswer = null;
  }
}
