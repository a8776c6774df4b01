/*
 * Fills the five view fields of a BlogAdapter.MyViewHolder from its row view and clears them on
 * unbind; ButterKnife.bind in the holder's constructor finds this class by its name and runs the
 * constructor.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class BlogAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BlogAdapter.MyViewHolder target;

  @UiThread
  public BlogAdapter$MyViewHolder_ViewBinding(BlogAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // bound holder never has a null field.
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    target.ivBlog = Utils.findRequiredViewAsType(source, R.id.ivBlog, "field 'ivBlog'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogAdapter.MyViewHolder target = this.target;
    // Only one unbind is allowed; the target is dropped first, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clMain = null;
    target.ivBlog = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvDesc = null;
  }
}
