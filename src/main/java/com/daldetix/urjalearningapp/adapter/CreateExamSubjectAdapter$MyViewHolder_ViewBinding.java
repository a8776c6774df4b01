/*
 * Attaches the views of one create-exam subject row to a CreateExamSubjectAdapter.MyViewHolder,
 * and later releases them. The constructor finds five required child views by id in the row and
 * stores them in the holder's fields. unbind clears them again. unbind may succeed only once,
 * because the first call drops the target.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

/**
 * ButterKnife.bind finds this class by the holder's binary class name plus "_ViewBinding", so
 * renaming either class breaks the lookup.
 */
public class CreateExamSubjectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CreateExamSubjectAdapter.MyViewHolder target;

  @UiThread
  public CreateExamSubjectAdapter$MyViewHolder_ViewBinding(CreateExamSubjectAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A view with this id that is missing, or is not of the given type, fails the lookup; the
    // quoted field name appears in the error.
    target.txtSubjectName = Utils.findRequiredViewAsType(source, R.id.txtSubjectName, "field 'txtSubjectName'", TextView.class);
    target.imgToggle = Utils.findRequiredViewAsType(source, R.id.imgToggle, "field 'imgToggle'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.chapterList = Utils.findRequiredViewAsType(source, R.id.chapterList, "field 'chapterList'", RecyclerView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamSubjectAdapter.MyViewHolder target = this.target;
    // The target is taken into a local first, so that a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so that the holder is no longer held by
    // this binding.
    this.target = null;

    target.txtSubjectName = null;
    target.imgToggle = null;
    target.rlContent = null;
    target.chapterList = null;
    target.llMain = null;
  }
}
