/*
 * Looks up each of VdoActivity's views by id under a root view, casts it to its field's type and
 * stores it in the activity. It attaches click listeners to the three shadow cards, and all of
 * them call the activity's single onViewClicked. The binding keeps the target and the three
 * clicked views so that unbind can later clear every field and detach the listeners. It must be
 * created once the activity's content is in place, and unbound at most once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.loopeer.shadow.ShadowView;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.TextViewInternetConnection;

/**
 * Binds VdoActivity's fields and its read, practice and test clicks by id, in the form
 * ButterKnife's processor generates.
 */
public class VdoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared, which is how a second unbind
   * is detected.
   */
  private VdoActivity target;

  /**
   * Each clicked card is also kept here, apart from the activity's field, so its listener can
   * still be removed after unbind has nulled the activity's fields.
   */
  private View shadowReadView;

  private View shadowPracticeView;

  private View shadowTestView;

  /**
   * Uses the window's decor view as the search root, so it finds the activity's views only after
   * setContentView has run. Called earlier, the first required lookup throws.
   */
  public VdoActivity_ViewBinding(VdoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VdoActivity_ViewBinding(final VdoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException if the id is absent under source or
    // the view is not of the given class; the quoted field name only appears in that error text.
    // One missing view aborts binding, leaving the fields before it set and the rest untouched.
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
    target.txtConnection = Utils.findRequiredViewAsType(source, R.id.txtConnection, "field 'txtConnection'", TextViewInternetConnection.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.llText, "field 'llText'", LinearLayout.class);
    target.cardViewMain = Utils.findRequiredViewAsType(source, R.id.cardViewMain, "field 'cardViewMain'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.llayout = Utils.findRequiredViewAsType(source, R.id.llayout, "field 'llayout'", LinearLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.ivRead, "field 'ivRead'", ImageView.class);
    target.ivPractice = Utils.findRequiredViewAsType(source, R.id.ivPractice, "field 'ivPractice'", ImageView.class);
    target.tvReadQuestions = Utils.findRequiredViewAsType(source, R.id.tvReadQuestions, "field 'tvReadQuestions'", TextView.class);
    target.tvPracticeQuestion = Utils.findRequiredViewAsType(source, R.id.tvPracticeQuestion, "field 'tvPracticeQuestion'", TextView.class);
    // Clickable cards use findRequiredView and then castView, so one View object serves as both
    // the field and the listener host. The description names the method too, so a missing card
    // reports that the click handler needed it.
    view = Utils.findRequiredView(source, R.id.shadowRead, "field 'shadowRead' and method 'onViewClicked'");
    target.shadowRead = Utils.castView(view, R.id.shadowRead, "field 'shadowRead'", ShadowView.class);
    shadowReadView = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a fast double tap
    // on a card reaches onViewClicked once. onViewClicked tells the three cards apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReadPractice = Utils.findRequiredViewAsType(source, R.id.llReadPractice, "field 'llReadPractice'", LinearLayout.class);
    target.llTextPractice = Utils.findRequiredViewAsType(source, R.id.llTextPractice, "field 'llTextPractice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shadowPractice, "field 'shadowPractice' and method 'onViewClicked'");
    target.shadowPractice = Utils.castView(view, R.id.shadowPractice, "field 'shadowPractice'", ShadowView.class);
    shadowPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTestmsg = Utils.findRequiredViewAsType(source, R.id.tvTestmsg, "field 'tvTestmsg'", TextView.class);
    target.llTextTest = Utils.findRequiredViewAsType(source, R.id.llTextTest, "field 'llTextTest'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shadowTest, "field 'shadowTest' and method 'onViewClicked'");
    target.shadowTest = Utils.castView(view, R.id.shadowTest, "field 'shadowTest'", ShadowView.class);
    shadowTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.ivTest, "field 'ivTest'", ImageView.class);
    // ivThumbnail and viewBg are bound as plain View with no cast, so any view type under those
    // ids is accepted.
    target.ivThumbnail = Utils.findRequiredView(source, R.id.ivThumbnail, "field 'ivThumbnail'");
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before anything is cleared. A second
    // unbind therefore fails fast with IllegalStateException instead of touching the activity
    // again.
    VdoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.txtConnection = null;
    target.rlMain = null;
    target.llText = null;
    target.cardViewMain = null;
    target.rlVideo = null;
    target.llayout = null;
    target.rlLayout = null;
    target.llbottom = null;
    target.tvMsg = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.ivRead = null;
    target.ivPractice = null;
    target.tvReadQuestions = null;
    target.tvPracticeQuestion = null;
    target.shadowRead = null;
    target.llReadPractice = null;
    target.llTextPractice = null;
    target.shadowPractice = null;
    target.tvTestmsg = null;
    target.llTextTest = null;
    target.shadowTest = null;
    target.ivTest = null;
    target.ivThumbnail = null;
    target.shimmer_view_container = null;
    target.viewBg = null;
    target.nestedScrollView = null;

    // Listeners are removed through the kept views, not through the activity's fields, which were
    // just nulled. Removing them drops the anonymous listeners' reference to the activity.
    shadowReadView.setOnClickListener(null);
    shadowReadView = null;
    shadowPracticeView.setOnClickListener(null);
    shadowPracticeView = null;
    shadowTestView.setOnClickListener(null);
    shadowTestView = null;
  }
}
