/*
 * Shows a subscription plan's prices and description and, on subscribe, asks the server for an
 * order, then opens the payment web view with that order's fields. onCreate reads the
 * SubscriptionBean extra and setData fills the screen. Subscribe calls callApi(1), which shows
 * progress and runs GetOrderAPI with the subscription id and the current referral_code. The API
 * replies through onResponse, which hides the progress and, on success with an order, calls
 * setPayment. The referral dialog can set referral_code before making the same call.
 */
package com.daldetix.urjalearningapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.GetOrderAPI;
import com.daldetix.urjalearningapp.ccAvenuepayment.PaymentSubscriptionWebViewActivity;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.SubscriptionBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

public class SubscriptionDetailsActivity extends AppCompatActivity implements ResponseListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtFinalAmount)
    TextView txtFinalAmount;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.rlAmount)
    RelativeLayout rlAmount;
    @BindView(R.id.txtDiscountAmount)
    TextView txtDiscountAmount;
    @BindView(R.id.llView)
    LinearLayout llView;
    @BindView(R.id.txtExtentedSubscription)
    TextView txtExtentedSubscription;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.btnSubscribe)
    Button btnSubscribe;

    SubscriptionBean bean;
    GetOrderAPI getOrderAPI;
    String vMerchantId, vAccessCode, vOrderID, vCurrency, vAmount, RSAKey;

    /**
     * Starts empty, so a subscribe tap that skips the dialog sends an empty referral code.
     */
    String referral_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_subscription_details);
        ButterKnife.bind(this);
        Utils.addActivities("SubscriptionDetailsActivity", this);

        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        // The caller must supply extras; without a "bean", setData is skipped and the screen keeps
        // its layout defaults.
        bean = (SubscriptionBean) getIntent().getExtras().getSerializable("bean");
        if (bean != null)
            setData();

    }

    private void setData() {

        txtTitle.setText(bean.getTitle());


        // The price line is set only when the final amount is non-empty; otherwise the layout's
        // own text stays.
        if (!bean.getFinal_amount().equalsIgnoreCase("") || !bean.getFinal_amount().isEmpty()) {
            txtFinalAmount.setText(getResources().getString(R.string.rs) + bean.getFinal_amount());
        }

        // The original-amount row is hidden when either the amount or the discount is empty or
        // "0"; amount "999" with discount "0" hides it, leaving only the final price.
        if (bean.getAmount().equalsIgnoreCase("") || bean.getAmount().equalsIgnoreCase("0") ||
                bean.getDiscount_amount().equalsIgnoreCase("") || bean.getDiscount_amount().equalsIgnoreCase("0")) {

            rlAmount.setVisibility(View.GONE);
        } else {
            txtAmount.setText(getResources().getString(R.string.rs) + bean.getAmount());
        }

        // A discount of "200" shows the you_save text, a space, the rs text and then 200.
        if (bean.getDiscount_amount().equalsIgnoreCase("") || bean.getDiscount_amount().equalsIgnoreCase("0")) {
            txtDiscountAmount.setVisibility(View.GONE);
        } else {
            txtDiscountAmount.setText(getResources().getString(R.string.you_save) + " "
                    + getResources().getString(R.string.rs) + bean.getDiscount_amount());
        }

        txtExtentedSubscription.setText(getResources().getString(R.string.extended_subscription_to) + " "
                + bean.getSubscription_date());

        // The description is parsed as HTML so its markup shows as formatting.
        txtDescription.setText(Html.fromHtml(bean.getDescription()));


    }

    @Override
    public void onBackPressed() {
        // Asks Utils to close the screens registered under both keys, then falls through to the
        // default back handling.
        Utils.closeAllScreens("SubscriptionDetailsActivity");
        Utils.closeAllScreens("PaymentSubscriptionWebViewActivity");
        super.onBackPressed();
    }

    @OnClick({R.id.ivBack, R.id.btnSubscribe})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnSubscribe:
                if (bean != null) {
                    // With no bean the button does nothing, since callApi needs its subscription
                    // id.
                    callApi(1);
                }
                break;
        }
    }

    public void showReferralCodeDialogK(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.referral_code_dialog_box);
        // Not cancelable, so a back press or an outside touch leaves it open, and only Skip or
        // Submit closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView btnSkip = dialog.findViewById(R.id.btnSkip);
        TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
        TextInputEditText edtReferralCode = dialog.findViewById(R.id.etReferralCode);
        TextInputLayout txtReferralCode = dialog.findViewById(R.id.txtReferralCode);


        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Skip keeps referral_code as it was, which is empty unless an earlier submit set
                // it.
                callApi(1);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the typed code, or "" when the field is empty.
                referral_code = edtReferralCode.getText().toString().length() == 0 ? "" : edtReferralCode.getText().toString();

                dialog.dismiss();

                callApi(1);
            }
        });


        dialog.show();

    }

    private void callApi(int id) {

        // When offline, no progress is shown and no request is made.
        if (Utils.isOnline(this, false)) {
            Utils.showProgress(this);
            if (id == 1) {
                // Created once and reused; onResponse reads the order from this same instance.
                if (getOrderAPI == null) {
                    getOrderAPI = new GetOrderAPI(this, this);
                }

                getOrderAPI.execute(bean.getSubscription_id(),referral_code);
            }
        }
    }

    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int resultCODE, String message) {
        // Progress is dismissed on every reply, whatever the API or result.
        Utils.dismissProgress();

        // The strings are compared by reference, so this matches when the API reports with the
        // Const.GET_ORDER instance itself.
        if (apiName == Const.GET_ORDER) {
            // On failure or a null order nothing else happens, and the user stays on this screen.
            if (result == Const.API_RESULT.SUCCESS && getOrderAPI.orderBean != null) {
                setPayment();
            }
        }
    }

    private void setPayment() {

        // Each order field is handed to the payment web view by key. The RSA key location is under
        // Const.API_HOST.
        Intent intent = new Intent(this, PaymentSubscriptionWebViewActivity.class);
        intent.putExtra("access_code", getOrderAPI.orderBean.getAccess_code());
        intent.putExtra("merchant_id", getOrderAPI.orderBean.getMerchant_id());
        intent.putExtra("order_id", getOrderAPI.orderBean.getOrderId());
        intent.putExtra("currency", getOrderAPI.orderBean.getCurrency());
        intent.putExtra("amount", getOrderAPI.orderBean.getAmount());
        intent.putExtra("redirect_url", getOrderAPI.orderBean.getRedirect_url());
        // cancel_url gets the same redirect URL as redirect_url, so both outcomes return to one
        // address.
        intent.putExtra("cancel_url", getOrderAPI.orderBean.getRedirect_url());
        intent.putExtra("rsa_key_url", Const.API_HOST + "ccavenue/transaction/jsp/GetRSA.jsp");
        startActivity(intent);
    }
}
