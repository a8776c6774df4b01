/*
 * Lists subscription plans in a RecyclerView. Each row holds two blocks in one layout: a paid
 * summary and a purchase offer with prices, and only one of them is shown. The payment flag
 * chooses the block, and amounts are shown as the strings stored in SubscriptionBean. The list is
 * null until the first addData call, and getItemCount reads it, so data must be loaded before the
 * adapter is attached. Rows carry their position as a tag, so one shared listener can find the
 * plan through getData.
 */
package com.daldetix.urjalearningapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.SubscriptionBean;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.MyHolder> {

    Context context;
    View.OnClickListener onClickListener;
    /**
     * Null until the first addData call; getItemCount throws NullPointerException until then.
     */
    ArrayList<SubscriptionBean> subscriptionBeanArrayList;

    public SubscriptionAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces the list when isClear is true or no list exists, otherwise appends; the argument
     * must not be null.
     */
    public void addData(ArrayList<SubscriptionBean> subscriptionBeanArrayList, boolean isClear) {

        if (this.subscriptionBeanArrayList == null || isClear)
            this.subscriptionBeanArrayList = new ArrayList<>();

        this.subscriptionBeanArrayList.addAll(subscriptionBeanArrayList);

    }

    public ArrayList<SubscriptionBean> getData() {
        return subscriptionBeanArrayList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view =LayoutInflater.from(context).inflate(R.layout.raw_subscription, viewGroup, false);
        Utils.applyFontFace(context,view);

        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int i) {

        SubscriptionBean subscriptionBean = subscriptionBeanArrayList.get(i);

        // The tag goes on the whole row container, which is also the view handed to the listener.
        viewHolder.llView.setTag(i);
        viewHolder.llView.setOnClickListener(onClickListener);

        // Any flag other than "0" counts as paid, so the offer block is hidden and the paid block
        // shown.
        if (!subscriptionBean.getPayment_success().equalsIgnoreCase("0")) {

            viewHolder.llSubscribe.setVisibility(View.GONE);
            viewHolder.llSubscribeType.setVisibility(View.VISIBLE);

            viewHolder.txtTitleType.setText(subscriptionBean.getTitle());

            // Either half is true for any non-empty amount. An empty amount sets no text, so a
            // recycled row keeps whatever text it had.
            if (!subscriptionBean.getFinal_amount().equalsIgnoreCase("") || !subscriptionBean.getFinal_amount().isEmpty()) {
                viewHolder.txtFinalAmountType.setText("You have paid Rs." + subscriptionBean.getFinal_amount());
            }

            // Rotation is reset so the check icon shows upright, whatever rotation the recycled
            // view had.
            viewHolder.ivBack.setImageResource(R.drawable.check);
            viewHolder.ivBack.setRotation(0);
            // This must come after setOnClickListener, which makes the view clickable again on
            // every bind.
            viewHolder.llView.setClickable(false);

            viewHolder.txtExtentedSubscriptionType.setText(context.getResources().getString(R.string.extended_subscription_to) + subscriptionBean.getSubscription_date());

        } else {

            viewHolder.llSubscribe.setVisibility(View.VISIBLE);
            viewHolder.llSubscribeType.setVisibility(View.GONE);

            viewHolder.txtTitle.setText(subscriptionBean.getTitle());


            if (!subscriptionBean.getFinal_amount().equalsIgnoreCase("") || !subscriptionBean.getFinal_amount().isEmpty()) {
                viewHolder.txtFinalAmount.setText(context.getResources().getString(R.string.rs) + subscriptionBean.getFinal_amount());
            }

            // The original price and its divider are hidden when the amount or the discount is
            // empty or "0". For example, amount "500" with discount "0" hides them, and "500" with
            // "100" shows the rs string followed by 500. Hidden views are never made visible again
            // here.
            if ((subscriptionBean.getAmount().equalsIgnoreCase("") || (subscriptionBean.getAmount().equalsIgnoreCase("0"))) || ((subscriptionBean.getDiscount_amount().equalsIgnoreCase("") || (subscriptionBean.getDiscount_amount().equalsIgnoreCase("0"))))) {
                viewHolder.txtAmount.setVisibility(View.GONE);
                viewHolder.view.setVisibility(View.GONE);
            } else viewHolder.txtAmount.setText(context.getResources().getString(R.string.rs) + subscriptionBean.getAmount());

            // Only a non-empty discount other than "0" is shown. For example, "100" gives the
            // you_save string, a space, the rs string, then 100.
            if ((subscriptionBean.getDiscount_amount().equalsIgnoreCase("") || subscriptionBean.getDiscount_amount().equalsIgnoreCase("0")))
                viewHolder.txtDiscountAmount.setVisibility(View.GONE);
            else
                viewHolder.txtDiscountAmount.setText(context.getResources().getString(R.string.you_save) + " " + context.getResources().getString(R.string.rs) + subscriptionBean.getDiscount_amount());

            // Unpaid rows put a space between the label and the date.
            viewHolder.txtExtentedSubscription.setText(context.getResources().getString(R.string.extended_subscription_to) + " " + subscriptionBean.getSubscription_date());
        }


    }

    @Override
    public int getItemCount() {
        return subscriptionBeanArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtExtentedSubscription)
        TextView txtExtentedSubscription;
        @BindView(R.id.txtDiscountAmount)
        TextView txtDiscountAmount;
        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.txtFinalAmount)
        TextView txtFinalAmount;
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.llSubscribe)
        LinearLayout llSubscribe;
        @BindView(R.id.txtFinalAmountType)
        TextView txtFinalAmountType;
        @BindView(R.id.txtExtentedSubscriptionType)
        TextView txtExtentedSubscriptionType;
        @BindView(R.id.llSubscribeType)
        LinearLayout llSubscribeType;
        @BindView(R.id.ivBack)
        ImageView ivBack;
        @BindView(R.id.llView)
        RelativeLayout llView;
        @BindView(R.id.txtTitleType)
        TextView txtTitleType;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
