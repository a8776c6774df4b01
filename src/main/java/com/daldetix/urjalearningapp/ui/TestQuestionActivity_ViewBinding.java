/*
 * Looks up the views of a TestQuestionActivity layout by id and stores them in the activity's
 * fields. It also wires six of those views to forward their clicks to the activity's
 * onViewClicked. The constructor does every lookup at once, so the layout must already be set:
 * each required lookup throws with a message naming the field when the id is missing or the view
 * has the wrong type. unbind undoes all of this once, clearing the activity's fields and detaching
 * the click listeners, and a second call throws.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daasuu.bl.BubbleLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.CustomViewPager;

public class TestQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private TestQuestionActivity target;

  /**
   * Views that were given click listeners, kept here so unbind can remove those listeners after it
   * has already nulled the activity's own fields.
   */
  private View btnSubmitListenerView;
  private View imgReviewListenerView;
  private View imgReverseListenerView;
  private View txtReverseListenerView;
  private View txtNextListenerView;
  private View imgForwardListenerView;

  /**
   * Binds against the window's decor view, so every lookup searches the whole window content.
   */
  public TestQuestionActivity_ViewBinding(TestQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestQuestionActivity_ViewBinding(final TestQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txtTimer, "field 'txtTimer'", TextView.class);
    // Clickable views are bound in two steps: an untyped lookup whose error message names both the
    // field and the handler method, then a cast to the field's type, so a missing view and a wrong
    // type give different messages.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitListenerView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not call onViewClicked twice; the handler tells the buttons apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.listQuestHighLighter = Utils.findRequiredViewAsType(source, R.id.listQuestHighLighter, "field 'listQuestHighLighter'", RecyclerView.class);
    // viewSelected is bound as a plain View, so any view type under this id is accepted.
    target.viewSelected = Utils.findRequiredView(source, R.id.viewSelected, "field 'viewSelected'");
    target.headerScroll = Utils.findRequiredViewAsType(source, R.id.headerScroll, "field 'headerScroll'", RelativeLayout.class);
    target.txtSubTimer = Utils.findRequiredViewAsType(source, R.id.txtSubTimer, "field 'txtSubTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgReview, "field 'imgReview' and method 'onViewClicked'");
    target.imgReview = Utils.castView(view, R.id.imgReview, "field 'imgReview'", ImageView.class);
    imgReviewListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.optionPager = Utils.findRequiredViewAsType(source, R.id.optionPager, "field 'optionPager'", CustomViewPager.class);
    target.rlInstruction = Utils.findRequiredViewAsType(source, R.id.rlInstruction, "field 'rlInstruction'", RelativeLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.imgReverse, "field 'imgReverse' and method 'onViewClicked'");
    target.imgReverse = Utils.castView(view, R.id.imgReverse, "field 'imgReverse'", ImageView.class);
    imgReverseListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtReverse, "field 'txtReverse' and method 'onViewClicked'");
    target.txtReverse = Utils.castView(view, R.id.txtReverse, "field 'txtReverse'", TextView.class);
    txtReverseListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view, R.id.txtNext, "field 'txtNext'", TextView.class);
    txtNextListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgForward, "field 'imgForward' and method 'onViewClicked'");
    target.imgForward = Utils.castView(view, R.id.imgForward, "field 'imgForward'", ImageView.class);
    imgForwardListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rlFooter, "field 'rlFooter'", RelativeLayout.class);
    target.txtDataNotAvailable = Utils.findRequiredViewAsType(source, R.id.txtDataNotAvailable, "field 'txtDataNotAvailable'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleView, "field 'bubbleView'", BubbleLayout.class);
    target.listOption = Utils.findRequiredViewAsType(source, R.id.listOption, "field 'listOption'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // activity, while any later unbind sees null and throws.
    TestQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTimer = null;
    target.btnSubmit = null;
    target.rlHeader = null;
    target.listQuestHighLighter = null;
    target.viewSelected = null;
    target.headerScroll = null;
    target.txtSubTimer = null;
    target.imgReview = null;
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
    target.bubbleView = null;
    target.listOption = null;

    // Removing each listener means the views no longer reference the activity through the
    // anonymous listeners.
    btnSubmitListenerView.setOnClickListener(null);
    btnSubmitListenerView = null;
    imgReviewListenerView.setOnClickListener(null);
    imgReviewListenerView = null;
    imgReverseListenerView.setOnClickListener(null);
    imgReverseListenerView = null;
    txtReverseListenerView.setOnClickListener(null);
    txtReverseListenerView = null;
    txtNextListenerView.setOnClickListener(null);
    txtNextListenerView = null;
    imgForwardListenerView.setOnClickListener(null);
    imgForwardListenerView = null;
  }
}
