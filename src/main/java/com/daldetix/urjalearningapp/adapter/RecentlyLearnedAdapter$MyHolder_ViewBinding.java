/*
 * Binds the six view fields of the recently-learned row holder to views in its layout, and clears
 * them again. The constructor looks up each view by id in the source view and casts it to the
 * field's type. unbind nulls all six fields and may run only once, because it clears its stored
 * target first.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class RecentlyLearnedAdapter$MyHolder_ViewBinding implements Unbinder {
  private RecentlyLearnedAdapter.MyHolder target;

  public RecentlyLearnedAdapter$MyHolder_ViewBinding(RecentlyLearnedAdapter.MyHolder target,
      View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws and names the quoted
    // field, rather than leaving the field null.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'tvChapter'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentlyLearnedAdapter.MyHolder target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvTitle = null;
    target.tvChapter = null;
    target.tvSubject = null;
    target.rlMain = null;
    target.txtTime = null;
  }
}
