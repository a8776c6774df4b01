/*
 * Binds the ten views of a video row into a VideoAdapter.MyViewHolder and clears them on unbind;
 * MyViewHolder's constructor runs it through ButterKnife.bind. The download button and percent
 * text bound here are the only views VideoAdapter's payload rebind touches.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.daldetix.urjalearningapp.R;

public class VideoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.MyViewHolder target;

  public VideoAdapter$MyViewHolder_ViewBinding(VideoAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Every lookup searches source by id and checks the type, so a layout lacking one of these
    // ids, or using a different view class for it, fails at bind time with an exception naming the
    // field.
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", DownloadButtonProgress.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivVisible = Utils.findRequiredViewAsType(source, R.id.ivVisible, "field 'ivVisible'", ImageView.class);
    target.cardViewMain = Utils.findRequiredViewAsType(source, R.id.cardViewMain, "field 'cardViewMain'", CardView.class);
    target.llayout = Utils.findRequiredViewAsType(source, R.id.llayout, "field 'llayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPlaynow = Utils.findRequiredViewAsType(source, R.id.tvPlaynow, "field 'tvPlaynow'", TextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", TextView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.ivDownload = null;
    target.ivThumbnail = null;
    target.ivVisible = null;
    target.cardViewMain = null;
    target.llayout = null;
    target.tvTitle = null;
    target.tvPlaynow = null;
    target.txtDownload = null;
    target.rlVideo = null;
    target.progressBar = null;
  }
}
