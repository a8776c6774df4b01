/*
 * Binds the views of a TestReadActivity layout to the activity's fields and sends clicks on five
 * of them to its onViewClicked. Later it clears all of those bindings in unbind. The constructor
 * looks up each id under one root view and casts the view wherever the field has a specific type.
 * It keeps its own reference to each clickable view so that unbind can remove that view's
 * listener. unbind works once; a second call throws, because target is nulled at the start of the
 * first.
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

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.CustomViewPager;

public class TestReadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private TestReadActivity target;

  /**
   * This and the four fields after it exist only so unbind can detach the click listeners attached
   * in the constructor.
   */
  private View ivBackClickView;

  private View imgReverseClickView;

  private View txtReverseClickView;

  private View txtNextClickView;

  private View imgForwardClickView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole window; the content
   * layout has to be set before this runs, or the required lookups fail.
   */
  public TestReadActivity_ViewBinding(TestReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestReadActivity_ViewBinding(final TestReadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description in its message, so a
    // layout missing any of these ids fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // All five clickable views forward to the same onViewClicked, which has to tell them apart by
    // view id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.listQuestHighLighter = Utils.findRequiredViewAsType(source, R.id.listQuestHighLighter, "field 'listQuestHighLighter'", RecyclerView.class);
    // viewSelected is kept as a plain View, so no cast is done.
    target.viewSelected = Utils.findRequiredView(source, R.id.viewSelected, "field 'viewSelected'");
    target.headerScroll = Utils.findRequiredViewAsType(source, R.id.headerScroll, "field 'headerScroll'", RelativeLayout.class);
    target.optionPager = Utils.findRequiredViewAsType(source, R.id.optionPager, "field 'optionPager'", CustomViewPager.class);
    target.rlInstruction = Utils.findRequiredViewAsType(source, R.id.rlInstruction, "field 'rlInstruction'", RelativeLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.imgReverse, "field 'imgReverse' and method 'onViewClicked'");
    target.imgReverse = Utils.castView(view, R.id.imgReverse, "field 'imgReverse'", ImageView.class);
    imgReverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtReverse, "field 'txtReverse' and method 'onViewClicked'");
    target.txtReverse = Utils.castView(view, R.id.txtReverse, "field 'txtReverse'", TextView.class);
    txtReverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view, R.id.txtNext, "field 'txtNext'", TextView.class);
    txtNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgForward, "field 'imgForward' and method 'onViewClicked'");
    target.imgForward = Utils.castView(view, R.id.imgForward, "field 'imgForward'", ImageView.class);
    imgForwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rlFooter, "field 'rlFooter'", RelativeLayout.class);
    target.txtDataNotAvailable = Utils.findRequiredViewAsType(source, R.id.txtDataNotAvailable, "field 'txtDataNotAvailable'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.listOption = Utils.findRequiredViewAsType(source, R.id.listOption, "field 'listOption'", RecyclerView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.txtRead = Utils.findRequiredViewAsType(source, R.id.txtRead, "field 'txtRead'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before anything else is cleared, which is how a repeated
    // unbind is detected.
    TestReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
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
    target.listOption = null;
    target.txtSubTitle = null;
    target.txtRead = null;

    // Removing each listener stops the views from holding the anonymous listeners, which in turn
    // reference the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    imgReverseClickView.setOnClickListener(null);
    imgReverseClickView = null;
    txtReverseClickView.setOnClickListener(null);
    txtReverseClickView = null;
    txtNextClickView.setOnClickListener(null);
    txtNextClickView = null;
    imgForwardClickView.setOnClickListener(null);
    imgForwardClickView = null;
  }
}
