/*
 * Looks up each of BlogDetailActivity's bound views by id inside a source view and assigns them to
 * its fields, stopping with a message that names the field if an id is missing or has the wrong
 * type. The back icon gets a debouncing listener that forwards to onViewClicked. unbind reverses
 * all of this once, nulling the fields and detaching the listener; a second call throws.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

/**
 * Binds BlogDetailActivity's fields and its back-button click by id, in the form ButterKnife's
 * processor generates.
 */
public class BlogDetailActivity_ViewBinding implements Unbinder {
  private BlogDetailActivity target;

  private View ivBackView;

  public BlogDetailActivity_ViewBinding(BlogDetailActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BlogDetailActivity_ViewBinding(final BlogDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivBlog = Utils.findRequiredViewAsType(source, R.id.ivBlog, "field 'ivBlog'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on an accepted one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlogDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above rejects any later call to
    // unbind.
    this.target = null;

    target.ivBlog = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
