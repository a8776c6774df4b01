/*
 * Connects HomeFragment's annotated view fields to the inflated layout. The constructor, which
 * ButterKnife.bind uses, finds each view by id and assigns it with a type check, and unbind sets
 * all those fields back to null. The target reference is cleared on unbind, so each binder can
 * unbind only once.
 */
package com.daldetix.urjalearningapp.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.loopeer.shadow.ShadowView;
import com.daldetix.urjalearningapp.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null once unbind has run.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so a layout change shows up at bind time.
    target.rvSubjects = Utils.findRequiredViewAsType(source, R.id.rvSubjects, "field 'rvSubjects'", RecyclerView.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvGradeTitle = Utils.findRequiredViewAsType(source, R.id.tvGradeTitle, "field 'tvGradeTitle'", TextView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadow_view, "field 'shadowView'", ShadowView.class);
    target.shadow_viewShare = Utils.findRequiredViewAsType(source, R.id.shadow_viewShare, "field 'shadow_viewShare'", ShadowView.class);
    target.tvVideos = Utils.findRequiredViewAsType(source, R.id.tvVideos, "field 'tvVideos'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubjects = null;
    target.rvVideos = null;
    target.tvUserName = null;
    target.tvTitle = null;
    target.tvGradeTitle = null;
    target.shimmer_view_container = null;
    target.shadowView = null;
    target.shadow_viewShare = null;
    target.tvVideos = null;
    target.ivDownload = null;
    target.ivScan = null;
    target.ivHelp = null;
  }
}
