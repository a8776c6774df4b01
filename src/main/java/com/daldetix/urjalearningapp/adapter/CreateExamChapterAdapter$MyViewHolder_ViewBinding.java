/*
 * Sets the holder's one cbChapter field from its row view, failing at once if the id is absent or
 * not a CheckBox; unbind clears it and throws if called twice.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class CreateExamChapterAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CreateExamChapterAdapter.MyViewHolder target;

  @UiThread
  public CreateExamChapterAdapter$MyViewHolder_ViewBinding(CreateExamChapterAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is what the exception names when the view is missing.
    target.cbChapter = Utils.findRequiredViewAsType(source, R.id.cbChapter, "field 'cbChapter'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamChapterAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChapter = null;
  }
}
