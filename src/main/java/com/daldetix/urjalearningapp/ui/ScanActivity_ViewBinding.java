/*
 * Finds the five scanner-screen views by id inside a root view, assigns them to ScanActivity's
 * fields, and nulls them again on unbind. The single-argument constructor searches the window
 * decor view, so it must run after setContentView, as ScanActivity.onCreate does. A missing id or
 * wrong view type fails the binding at once.
 */
package com.daldetix.urjalearningapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.codescanner.CodeScannerView;
import com.daldetix.urjalearningapp.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", CodeScannerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.customTextView2 = Utils.findRequiredViewAsType(source, R.id.customTextView2, "field 'customTextView2'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", ImageView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // The target is cleared before the fields are, so only the first unbind succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.ivBack = null;
    target.customTextView2 = null;
    target.tvRefresh = null;
    target.clMain = null;
  }
}
