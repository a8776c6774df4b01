/*
 * Fills the view fields of a notification row holder by looking up each id in the row's view, and
 * clears them again on unbind. Each lookup is required, so a missing id or a view of another class
 * makes the constructor throw with the field name in its message.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.loopeer.shadow.ShadowView;
import com.daldetix.urjalearningapp.R;

public class NotificationAdapter$MyHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.MyHolder target;

  public NotificationAdapter$MyHolder_ViewBinding(NotificationAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.shaddowMain = Utils.findRequiredViewAsType(source, R.id.shaddowMain, "field 'shaddowMain'", ShadowView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.MyHolder target = this.target;
    // unbind may run only once; a second call throws because the target reference was already
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing fields makes any later call fail fast through the check
    // above.
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.shaddowMain = null;
  }
}
