/*
 * Connects a SubscriptionAdapter.MyHolder to its row layout. The constructor looks up thirteen
 * views by id and checks each against the type of its field; a missing view or a wrong type makes
 * the lookup throw, with the field name in the message. unbind nulls every field so the holder
 * lets go of the views. A second unbind throws IllegalStateException, because the first call
 * clears target before anything else.
 */
package com.daldetix.urjalearningapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.urjalearningapp.R;

public class SubscriptionAdapter$MyHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.MyHolder target;

  @UiThread
  public SubscriptionAdapter$MyHolder_ViewBinding(SubscriptionAdapter.MyHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtFinalAmount = Utils.findRequiredViewAsType(source, R.id.txtFinalAmount, "field 'txtFinalAmount'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    // The field is a plain View, so this lookup needs no type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.txtDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txtDiscountAmount, "field 'txtDiscountAmount'", TextView.class);
    target.txtExtentedSubscription = Utils.findRequiredViewAsType(source, R.id.txtExtentedSubscription, "field 'txtExtentedSubscription'", TextView.class);
    target.llSubscribe = Utils.findRequiredViewAsType(source, R.id.llSubscribe, "field 'llSubscribe'", LinearLayout.class);
    target.txtTitleType = Utils.findRequiredViewAsType(source, R.id.txtTitleType, "field 'txtTitleType'", TextView.class);
    target.txtFinalAmountType = Utils.findRequiredViewAsType(source, R.id.txtFinalAmountType, "field 'txtFinalAmountType'", TextView.class);
    target.txtExtentedSubscriptionType = Utils.findRequiredViewAsType(source, R.id.txtExtentedSubscriptionType, "field 'txtExtentedSubscriptionType'", TextView.class);
    target.llSubscribeType = Utils.findRequiredViewAsType(source, R.id.llSubscribeType, "field 'llSubscribeType'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes the guard above reject a repeated
    // unbind.
    this.target = null;

    target.txtTitle = null;
    target.txtFinalAmount = null;
    target.txtAmount = null;
    target.view = null;
    target.txtDiscountAmount = null;
    target.txtExtentedSubscription = null;
    target.llSubscribe = null;
    target.txtTitleType = null;
    target.txtFinalAmountType = null;
    target.txtExtentedSubscriptionType = null;
    target.llSubscribeType = null;
    target.ivBack = null;
    target.llView = null;
  }
}
