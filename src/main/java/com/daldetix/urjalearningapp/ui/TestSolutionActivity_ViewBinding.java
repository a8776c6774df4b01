/*
 * Connects TestSolutionActivity's twenty-nine view fields to views found by id. Thirteen of those
 * views also get click listeners, and every listener calls the same onViewClicked, so that method
 * has to dispatch on the view id. The constructor binds in layout order and stops with
 * IllegalStateException at the first missing or wrongly typed view, leaving the earlier bindings
 * in place. unbind nulls all fields and detaches all thirteen listeners, and may be called only
 * once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.CustomViewPager;

/**
 * Binds TestSolutionActivity's fields and its thirteen click handlers by id, in the form
 * ButterKnife's processor generates.
 */
public class TestSolutionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Cleared by unbind so that a second call is rejected.
   */
  private TestSolutionActivity target;

  /**
   * This and the following View fields are the thirteen clickable views. They are kept only so
   * that unbind can remove their listeners.
   */
  private View ivBackView;

  private View imgReviewView;

  private View imgFilterView;

  private View imgReverseView;

  private View txtReverseView;

  private View txtNextView;

  private View imgForwardView;

  private View imgCloseView;

  private View llShowAllView;

  private View llCorrectView;

  private View llUnAnsweredView;

  private View llMarkedForReviewView;

  private View llIncorrectView;

  public TestSolutionActivity_ViewBinding(TestSolutionActivity target) {
    // Uses the window's decor view, so every id in the activity's layout is in reach.
    this(target, target.getWindow().getDecorView());
  }

  public TestSolutionActivity_ViewBinding(final TestSolutionActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a plain View and then cast for its field, so the field
    // and the listener share one object. castView throws if the class does not match.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener captures target and calls onViewClicked with the clicked view. Rapid repeat
    // clicks are dropped, and the activity stays reachable until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as ivBack: found, cast to ImageView, kept for unbind, and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.imgReview, "field 'imgReview' and method 'onViewClicked'");
    target.imgReview = Utils.castView(view, R.id.imgReview, "field 'imgReview'", ImageView.class);
    imgReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A third header view routed to the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.imgFilter, "field 'imgFilter' and method 'onViewClicked'");
    target.imgFilter = Utils.castView(view, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    imgFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no handler are fetched with a type check in one call; a wrong class throws
    // IllegalStateException.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.listQuestHighLighter = Utils.findRequiredViewAsType(source, R.id.listQuestHighLighter, "field 'listQuestHighLighter'", RecyclerView.class);
    // Bound as a plain View, so any view class is accepted under this id.
    target.viewSelected = Utils.findRequiredView(source, R.id.viewSelected, "field 'viewSelected'");
    target.headerScroll = Utils.findRequiredViewAsType(source, R.id.headerScroll, "field 'headerScroll'", RelativeLayout.class);
    // The layout must use the app's CustomViewPager here; a plain ViewPager would fail the type
    // check.
    target.optionPager = Utils.findRequiredViewAsType(source, R.id.optionPager, "field 'optionPager'", CustomViewPager.class);
    target.rlInstruction = Utils.findRequiredViewAsType(source, R.id.rlInstruction, "field 'rlInstruction'", RelativeLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    // imgReverse and txtReverse are bound to separate ids but reach the same method, so
    // onViewClicked sees two distinct ids.
    view = Utils.findRequiredView(source, R.id.imgReverse, "field 'imgReverse' and method 'onViewClicked'");
    target.imgReverse = Utils.castView(view, R.id.imgReverse, "field 'imgReverse'", ImageView.class);
    imgReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtReverse, "field 'txtReverse' and method 'onViewClicked'");
    target.txtReverse = Utils.castView(view, R.id.txtReverse, "field 'txtReverse'", TextView.class);
    txtReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtNext and imgForward are also two ids sent to the same handler.
    view = Utils.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view, R.id.txtNext, "field 'txtNext'", TextView.class);
    txtNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgForward, "field 'imgForward' and method 'onViewClicked'");
    target.imgForward = Utils.castView(view, R.id.imgForward, "field 'imgForward'", ImageView.class);
    imgForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rlFooter, "field 'rlFooter'", RelativeLayout.class);
    target.txtDataNotAvailable = Utils.findRequiredViewAsType(source, R.id.txtDataNotAvailable, "field 'txtDataNotAvailable'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    // NavigationView and DrawerLayout come from the Material and AndroidX libraries; the layout
    // must use exactly these classes or their subclasses.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.listOption = Utils.findRequiredViewAsType(source, R.id.listOption, "field 'listOption'", RecyclerView.class);
    // imgClose is routed to onViewClicked like the other clickable views.
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txtMainTitle, "field 'txtMainTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    // llShowAll and the four rows after it are LinearLayouts, and each sends its own id to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.llShowAll, "field 'llShowAll' and method 'onViewClicked'");
    target.llShowAll = Utils.castView(view, R.id.llShowAll, "field 'llShowAll'", LinearLayout.class);
    llShowAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCorrect, "field 'llCorrect' and method 'onViewClicked'");
    target.llCorrect = Utils.castView(view, R.id.llCorrect, "field 'llCorrect'", LinearLayout.class);
    llCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUnAnswered, "field 'llUnAnswered' and method 'onViewClicked'");
    target.llUnAnswered = Utils.castView(view, R.id.llUnAnswered, "field 'llUnAnswered'", LinearLayout.class);
    llUnAnsweredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMarkedForReview, "field 'llMarkedForReview' and method 'onViewClicked'");
    target.llMarkedForReview = Utils.castView(view, R.id.llMarkedForReview, "field 'llMarkedForReview'", LinearLayout.class);
    llMarkedForReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view. Once it is bound, all thirteen listeners are in place.
    view = Utils.findRequiredView(source, R.id.llIncorrect, "field 'llIncorrect' and method 'onViewClicked'");
    target.llIncorrect = Utils.castView(view, R.id.llIncorrect, "field 'llIncorrect'", LinearLayout.class);
    llIncorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The final lookup. If it throws, all thirteen listeners are already attached.
    target.txtSubTimer = Utils.findRequiredViewAsType(source, R.id.txtSubTimer, "field 'txtSubTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    TestSolutionActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all twenty-nine fields stops the activity from holding its views after unbind.
    target.ivBack = null;
    target.imgReview = null;
    target.imgFilter = null;
    target.rlHeader = null;
    target.listQuestHighLighter = null;
    target.viewSelected = null;
    target.headerScroll = null;
    target.optionPager = null;
    target.rlInstruction = null;
    target.nestedScroll = null;
    target.imgReverse = null;
    target.txtReverse = null;
    target.txtNext = null;
    target.imgForward = null;
    target.rlFooter = null;
    target.txtDataNotAvailable = null;
    target.rlMain = null;
    target.navigationView = null;
    target.drawerLayout = null;
    target.listOption = null;
    target.imgClose = null;
    target.txtMainTitle = null;
    target.txtSubTitle = null;
    target.llShowAll = null;
    target.llCorrect = null;
    target.llUnAnswered = null;
    target.llMarkedForReview = null;
    target.llIncorrect = null;
    target.txtSubTimer = null;

    // Removing each listener ends that view's reference to the activity. The cached views are
    // nulled so the binding holds no views either.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imgReviewView.setOnClickListener(null);
    imgReviewView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
    imgReverseView.setOnClickListener(null);
    imgReverseView = null;
    txtReverseView.setOnClickListener(null);
    txtReverseView = null;
    txtNextView.setOnClickListener(null);
    txtNextView = null;
    imgForwardView.setOnClickListener(null);
    imgForwardView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    llShowAllView.setOnClickListener(null);
    llShowAllView = null;
    llCorrectView.setOnClickListener(null);
    llCorrectView = null;
    llUnAnsweredView.setOnClickListener(null);
    llUnAnsweredView = null;
    llMarkedForReviewView.setOnClickListener(null);
    llMarkedForReviewView = null;
    llIncorrectView.setOnClickListener(null);
    llIncorrectView = null;
  }
}
