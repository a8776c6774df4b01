/*
 * Attaches the five views of an exam card to an ExamAdapter.MyViewHolder and releases them on
 * unbind. The holder's ButterKnife.bind call reaches this class through the holder's binary class
 * name. The id shadow_view is stored in the differently named field shadowView. Calling unbind
 * twice throws.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.loopeer.shadow.ShadowView;
import com.daldetix.urjalearningapp.R;

public class ExamAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExamAdapter.MyViewHolder target;

  @UiThread
  public ExamAdapter$MyViewHolder_ViewBinding(ExamAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.txtExamName = Utils.findRequiredViewAsType(source, R.id.txtExamName, "field 'txtExamName'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", RelativeLayout.class);
    // The layout id and the field name differ here. The quoted name is the one used in the error.
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadow_view, "field 'shadowView'", ShadowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamAdapter.MyViewHolder target = this.target;
    // The target is cleared on the first unbind, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtExamName = null;
    target.txtName = null;
    target.txtCount = null;
    target.llMain = null;
    target.shadowView = null;
  }
}
