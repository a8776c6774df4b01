/*
 * Links the TestListActivity view fields to views found by id in a source view and routes clicks
 * on six of them to onViewClicked. The constructor fills every field and, for clickable views,
 * also keeps the view so its listener can be detached later. unbind reverses this by nulling the
 * activity's fields and removing those listeners. It may be called only once per binding.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.TextViewInternetConnection;

/**
 * Holds the target and the clickable views between construction and unbind; the other bound views
 * need no field because nothing has to be detached from them.
 */
public class TestListActivity_ViewBinding implements Unbinder {
  private TestListActivity target;

  private View ivBackView;
  private View txtObjectiveView;
  private View viewObjectiveView;
  private View txtCreatedTestView;
  private View viewCreatedTestView;
  private View txtCreateView;

  public TestListActivity_ViewBinding(TestListActivity target) {
    // For an activity, the whole window's decor view is searched, so any id in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TestListActivity_ViewBinding(final TestListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView before assigning, so a layout with a
    // different view type fails here rather than at first use.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, which keeps a
    // double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tests = Utils.findRequiredViewAsType(source, R.id.tests, "field 'tests'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txtObjective, "field 'txtObjective' and method 'onViewClicked'");
    target.txtObjective = Utils.castView(view, R.id.txtObjective, "field 'txtObjective'", TextView.class);
    txtObjectiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewObjective, "field 'viewObjective' and method 'onViewClicked'");
    // viewObjective is a plain View field, so it is assigned without a cast.
    target.viewObjective = view;
    viewObjectiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCreatedTest, "field 'txtCreatedTest' and method 'onViewClicked'");
    target.txtCreatedTest = Utils.castView(view, R.id.txtCreatedTest, "field 'txtCreatedTest'", TextView.class);
    txtCreatedTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCreatedTest, "field 'viewCreatedTest' and method 'onViewClicked'");
    target.viewCreatedTest = view;
    viewCreatedTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound views without a listener use findRequiredViewAsType, which finds and type-checks in
    // one call.
    target.rvTest = Utils.findRequiredViewAsType(source, R.id.rvTest, "field 'rvTest'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtCreate, "field 'txtCreate' and method 'onViewClicked'");
    target.txtCreate = Utils.castView(view, R.id.txtCreate, "field 'txtCreate'", TextView.class);
    txtCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.txtConnection = Utils.findRequiredViewAsType(source, R.id.txtConnection, "field 'txtConnection'", TextViewInternetConnection.class);
  }

  @Override
  public void unbind() {
    TestListActivity target = this.target;
    // A second unbind throws because target is already null; clearing it first marks the binding
    // as used even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tests = null;
    target.tvChapterTitle = null;
    target.rlTop = null;
    target.txtObjective = null;
    target.viewObjective = null;
    target.txtCreatedTest = null;
    target.viewCreatedTest = null;
    target.rvTest = null;
    target.txtCreate = null;
    target.tvMsg = null;
    target.txtConnection = null;

    // Detaching the listeners stops a later click from calling onViewClicked on an activity whose
    // fields are now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtObjectiveView.setOnClickListener(null);
    txtObjectiveView = null;
    viewObjectiveView.setOnClickListener(null);
    viewObjectiveView = null;
    txtCreatedTestView.setOnClickListener(null);
    txtCreatedTestView = null;
    viewCreatedTestView.setOnClickListener(null);
    viewCreatedTestView = null;
    txtCreateView.setOnClickListener(null);
    txtCreateView = null;
  }
}
