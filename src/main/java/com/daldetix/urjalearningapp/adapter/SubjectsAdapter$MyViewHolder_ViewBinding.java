/*
 * Connects a SubjectsAdapter.MyViewHolder to its row view. The constructor finds the required
 * TextView by id, checks its type and stores it in the holder, and unbind clears that field again.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class SubjectsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubjectsAdapter.MyViewHolder target;

  @UiThread
  public SubjectsAdapter$MyViewHolder_ViewBinding(SubjectsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectsAdapter.MyViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
  }
}
