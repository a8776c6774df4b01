/*
 * Attaches the four views of a test row to an ExamListAdapter.MyHolder and releases them on
 * unbind. Each view is looked up by id and must have the stated type. A repeated unbind throws,
 * because the first call clears the target.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class ExamListAdapter$MyHolder_ViewBinding implements Unbinder {
  private ExamListAdapter.MyHolder target;

  @UiThread
  public ExamListAdapter$MyHolder_ViewBinding(ExamListAdapter.MyHolder target, View source) {
    this.target = target;

    // A missing or mistyped view fails here, with the quoted field name in the message.
    target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tvTestTitle, "field 'tvTestTitle'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.ivReset, "field 'ivReset'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw.
    this.target = null;

    target.tvTestTitle = null;
    target.tvStart = null;
    target.ivReset = null;
    target.llContent = null;
  }
}
