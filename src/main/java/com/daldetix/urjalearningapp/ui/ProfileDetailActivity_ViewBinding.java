/*
 * Connects ProfileDetailActivity's annotated view fields and its onViewClicked handler to the
 * views found under a root view. The constructor looks up each required view, assigns it to the
 * target's field, and gives each of the six clickable views a DebouncingOnClickListener that
 * forwards to onViewClicked. It keeps a reference to each of those views so unbind can detach the
 * listeners. unbind nulls the target's view fields and removes the listeners, and it can succeed
 * only once per instance.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProfileDetailActivity target;

  /**
   * Holds a clickable view whose listener was installed, so unbind can remove it. Each of the six
   * view fields below does the same for one view.
   */
  private View view7f0a01d8;

  private View view7f0a01d0;

  private View view7f0a01d9;

  private View view7f0a01da;

  private View view7f0a031a;

  private View view7f0a0317;

  public ProfileDetailActivity_ViewBinding(ProfileDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileDetailActivity_ViewBinding(final ProfileDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when no view with that id exists under the
    // root, or when the view has another type.
    target.spStd = Utils.findRequiredViewAsType(source, R.id.spStd, "field 'spStd'", Spinner.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Views with a click handler are found once, cast for the field, and kept in a view field so
    // their listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.ivEditProfile, "field 'ivEditProfile' and method 'onViewClicked'");
    target.ivEditProfile = Utils.castView(view, R.id.ivEditProfile, "field 'ivEditProfile'", ImageView.class);
    view7f0a01da = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot
    // start two requests or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEditPhone, "field 'ivEditPhone' and method 'onViewClicked'");
    target.ivEditPhone = Utils.castView(view, R.id.ivEditPhone, "field 'ivEditPhone'", ImageView.class);
    view7f0a01d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEditImage, "field 'ivEditImage' and method 'onViewClicked'");
    target.ivEditImage = Utils.castView(view, R.id.ivEditImage, "field 'ivEditImage'", ImageView.class);
    view7f0a01d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSpinner, "field 'rlSpinner' and method 'onViewClicked'");
    target.rlSpinner = Utils.castView(view, R.id.rlSpinner, "field 'rlSpinner'", RelativeLayout.class);
    view7f0a031a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rlSignOut, "field 'rlSignOut' and method 'onViewClicked'");
    target.rlSignOut = Utils.castView(view, R.id.rlSignOut, "field 'rlSignOut'", RelativeLayout.class);
    view7f0a0317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivBack has a handler but no field in the activity, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f0a01d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileDetailActivity target = this.target;
    // A second call throws IllegalStateException, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spStd = null;
    target.tvGender = null;
    target.tvUserName = null;
    target.tvProgress = null;
    target.tvMobile = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvLocation = null;
    target.tvBirthday = null;
    target.progressBar = null;
    target.ivEditProfile = null;
    target.ivEditPhone = null;
    target.ivEditImage = null;
    target.rlSpinner = null;
    target.circleView = null;
    target.rlSignOut = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // forwarding listener after unbinding.
    view7f0a01da.setOnClickListener(null);
    view7f0a01da = null;
    view7f0a01d9.setOnClickListener(null);
    view7f0a01d9 = null;
    view7f0a01d8.setOnClickListener(null);
    view7f0a01d8 = null;
    view7f0a031a.setOnClickListener(null);
    view7f0a031a = null;
    view7f0a0317.setOnClickListener(null);
    view7f0a0317 = null;
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
  }
}
