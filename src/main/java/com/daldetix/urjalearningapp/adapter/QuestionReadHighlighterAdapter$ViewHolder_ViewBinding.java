/*
 * Connects a QuestionReadHighlighterAdapter.ViewHolder to its row view. The constructor finds four
 * views by id in the row and assigns each one, with its type, to the matching holder field, and
 * unbind later sets those fields back to null. Each lookup is required, so a missing id or a view
 * of the wrong type fails while the row is being bound.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class QuestionReadHighlighterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private QuestionReadHighlighterAdapter.ViewHolder target;

    public QuestionReadHighlighterAdapter$ViewHolder_ViewBinding(QuestionReadHighlighterAdapter.ViewHolder target,
                                                                 View source) {
        this.target = target;

        target.txtQuestionNo = Utils.findRequiredViewAsType(source, R.id.txtQuestionNo, "field 'txtQuestionNo'", TextView.class);
        target.rlMainBorder = Utils.findRequiredViewAsType(source, R.id.rlMainBorder, "field 'rlMainBorder'", RelativeLayout.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QuestionReadHighlighterAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind finds null and throws; each
        // binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtQuestionNo = null;
        target.rlMainBorder = null;
        target.imgStatus = null;
        target.rlMain = null;
    }
}
