/*
 * Connects a SelectCourseAdapter.MyViewHolder to its row view. The constructor finds the required
 * button by id, checks its type and stores it in the holder, and unbind clears that field again.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class SelectCourseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectCourseAdapter.MyViewHolder target;

  @UiThread
  public SelectCourseAdapter$MyViewHolder_ViewBinding(SelectCourseAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.btnGrade = Utils.findRequiredViewAsType(source, R.id.btnGrade, "field 'btnGrade'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCourseAdapter.MyViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGrade = null;
  }
}
