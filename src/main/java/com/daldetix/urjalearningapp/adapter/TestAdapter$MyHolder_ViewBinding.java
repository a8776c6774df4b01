/*
 * Binds the four views of a test row into a TestAdapter.MyHolder and clears them again on unbind;
 * MyHolder's constructor reaches this class through ButterKnife.bind.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class TestAdapter$MyHolder_ViewBinding implements Unbinder {
  private TestAdapter.MyHolder target;

  public TestAdapter$MyHolder_ViewBinding(TestAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and checks the view type, so a missing or mistyped view
    // fails at bind time with a message naming the field.
    target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tvTestTitle, "field 'tvTestTitle'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.ivReset, "field 'ivReset'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestAdapter.MyHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestTitle = null;
    target.tvStart = null;
    target.ivReset = null;
    target.llContent = null;
  }
}
