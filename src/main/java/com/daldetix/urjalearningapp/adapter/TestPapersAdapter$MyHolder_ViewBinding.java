/*
 * Binds the five views of a test-paper row into a TestPapersAdapter.MyHolder and clears them on
 * unbind; MyHolder's constructor runs it through ButterKnife.bind.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.daldetix.urjalearningapp.R;

public class TestPapersAdapter$MyHolder_ViewBinding implements Unbinder {
  private TestPapersAdapter.MyHolder target;

  public TestPapersAdapter$MyHolder_ViewBinding(TestPapersAdapter.MyHolder target, View source) {
    this.target = target;

    // Each view is looked up by id and type-checked in source, so a missing or mistyped view
    // throws at bind time with a message naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", DownloadButtonProgress.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.llayout = Utils.findRequiredViewAsType(source, R.id.llayout, "field 'llayout'", LinearLayout.class);
    target.cardViewMain = Utils.findRequiredViewAsType(source, R.id.cardViewMain, "field 'cardViewMain'", CardView.class);
  }

  @Override
  public void unbind() {
    TestPapersAdapter.MyHolder target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivDownload = null;
    target.rlMain = null;
    target.llayout = null;
    target.cardViewMain = null;
  }
}
