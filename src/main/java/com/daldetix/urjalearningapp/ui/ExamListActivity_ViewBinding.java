/*
 * Connects ExamListActivity's fields to views found by id under a source view, and routes clicks
 * on six of them to onViewClicked through debounced listeners. The constructor does every lookup
 * up front. It keeps each clickable view so that unbind can later detach its listener and null
 * every field on the activity. After unbind the object cannot be used again.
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

public class ExamListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; that null is how a second unbind is detected.
   */
  private ExamListActivity target;

  /**
   * Held only so unbind can remove the click listeners set here.
   */
  private View ivBackView;
  private View txtObjectiveView;
  private View viewObjectiveView;
  private View txtCreatedTestView;
  private View viewCreatedTestView;
  private View txtCreateView;

  public ExamListActivity_ViewBinding(ExamListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ExamListActivity_ViewBinding(final ExamListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that names the field and method if the id is missing from the
    // layout, and then checks the view's type before assigning it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener drops a click that arrives while another is still being handled, then
    // passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and type-checked in one step, and no reference
    // to them is kept here.
    target.tests = Utils.findRequiredViewAsType(source, R.id.tests, "field 'tests'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'tvChapterTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txtObjective, "field 'txtObjective' and method 'onViewClicked'");
    target.txtObjective = Utils.castView(view, R.id.txtObjective, "field 'txtObjective'", TextView.class);
    txtObjectiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewObjective, "field 'viewObjective' and method 'onViewClicked'");
    // Plain View fields are assigned without a cast.
    target.viewObjective = view;
    viewObjectiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCreatedTest, "field 'txtCreatedTest' and method 'onViewClicked'");
    target.txtCreatedTest = Utils.castView(view, R.id.txtCreatedTest, "field 'txtCreatedTest'", TextView.class);
    txtCreatedTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCreatedTest, "field 'viewCreatedTest' and method 'onViewClicked'");
    target.viewCreatedTest = view;
    viewCreatedTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvTest = Utils.findRequiredViewAsType(source, R.id.rvTest, "field 'rvTest'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtCreate, "field 'txtCreate' and method 'onViewClicked'");
    target.txtCreate = Utils.castView(view, R.id.txtCreate, "field 'txtCreate'", TextView.class);
    txtCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.txtConnection = Utils.findRequiredViewAsType(source, R.id.txtConnection, "field 'txtConnection'", TextViewInternetConnection.class);
  }

  @Override
  public void unbind() {
    ExamListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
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

    // Listeners are removed before the stored views are dropped, because these views are the only
    // handle this class has on them.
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
