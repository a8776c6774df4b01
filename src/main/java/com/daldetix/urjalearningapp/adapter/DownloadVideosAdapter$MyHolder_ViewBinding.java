/*
 * Attaches the six views of a downloaded-video row to a DownloadVideosAdapter.MyHolder and
 * releases them on unbind. ButterKnife.bind locates this class from the holder's binary class
 * name. Each view must exist with the given type. A second unbind throws, because the first one
 * clears the target.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class DownloadVideosAdapter$MyHolder_ViewBinding implements Unbinder {
  private DownloadVideosAdapter.MyHolder target;

  @UiThread
  public DownloadVideosAdapter$MyHolder_ViewBinding(DownloadVideosAdapter.MyHolder target,
      View source) {
    this.target = target;

    // The lookup fails, naming the quoted field, if the id is absent or the view has another type.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'tvChapter'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadVideosAdapter.MyHolder target = this.target;
    // Reading the target into a local first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.ivThumbnail = null;
    target.tvTitle = null;
    target.tvChapter = null;
    target.tvSubject = null;
    target.rlMain = null;
    target.txtTime = null;
  }
}
