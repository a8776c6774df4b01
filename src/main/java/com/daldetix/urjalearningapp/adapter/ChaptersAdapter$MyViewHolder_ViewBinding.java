/*
 * Assigns all eleven view fields of a ChaptersAdapter.MyViewHolder from its row view and sets them
 * back to null on unbind; ButterKnife.bind in the holder's constructor locates this class by name.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class ChaptersAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChaptersAdapter.MyViewHolder target;

  @UiThread
  public ChaptersAdapter$MyViewHolder_ViewBinding(ChaptersAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when raw_chapter_item lacks the id or the view has another type, and the
    // message names the field. A renamed id therefore fails as soon as a holder is created rather
    // than as a null later.
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tvSection, "field 'tvSection'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tvFree, "field 'tvFree'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvWatchVideo = Utils.findRequiredViewAsType(source, R.id.tvWatchVideo, "field 'tvWatchVideo'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tvRead, "field 'tvRead'", TextView.class);
    target.tvPractice = Utils.findRequiredViewAsType(source, R.id.tvPractice, "field 'tvPractice'", TextView.class);
    target.tvTakeTest = Utils.findRequiredViewAsType(source, R.id.tvTakeTest, "field 'tvTakeTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaptersAdapter.MyViewHolder target = this.target;
    // unbind works once: the target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference also stops this binding from keeping the holder reachable.
    this.target = null;

    target.tvSection = null;
    target.llMain = null;
    target.ivPlay = null;
    target.tvChapterTitle = null;
    target.tvFree = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.tvWatchVideo = null;
    target.tvRead = null;
    target.tvPractice = null;
    target.tvTakeTest = null;
  }
}
