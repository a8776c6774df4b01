/*
 * Fills the subject, chapter, video container and thumbnail fields of a popular-video row holder
 * by id lookup and clears them on unbind. Each lookup is required, so a missing id or mismatched
 * view class makes the constructor throw with the field name in the message.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class PopularVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopularVideoAdapter.ViewHolder target;

  public PopularVideoAdapter$ViewHolder_ViewBinding(PopularVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'tvChapter'", TextView.class);
    // rlVideo is declared as a FrameLayout, so the layout's view with this id must be one or the
    // lookup throws.
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopularVideoAdapter.ViewHolder target = this.target;
    // Clearing the target before the fields makes a repeated unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvChapter = null;
    target.rlVideo = null;
    target.ivVideo = null;
  }
}
