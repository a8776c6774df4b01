/*
 * Fetches the user's subscription plans and lists them, with a shimmer placeholder while the
 * request runs. Each onResume runs GetSubscriptionAPI again and restarts the shimmer, and the API
 * reports back through onResponse. On success, onResponse hides the shimmer and fills the adapter
 * from the API object's list. The adapter gets this activity as its click listener, so a row tap
 * comes back to onClick, which opens the details screen for the plan at that row's position.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.SubscriptionAdapter;
import com.daldetix.urjalearningapp.api.GetSubscriptionAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

/**
 * Lists the subscription plans of the user's grade. Tapping a plan that is not paid yet opens
 * SubscriptionDetailsActivity with it as "bean".
 */
public class SubscriptionListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Gets a LinearLayoutManager in onCreate, but its adapter is attached only after the first
     * successful response.
     */
    @BindView(R.id.rvSubscription)
    RecyclerView rvSubscription;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    /**
     * Created on the first onResume and reused after that. onResponse reads the plan list from
     * this same instance, so it must stay the one that was executed.
     */
    GetSubscriptionAPI getSubscriptionAPI;
    /**
     * Stays null until a successful response arrives. onClick reads the plans from it by position.
     */
    SubscriptionAdapter subscriptionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_subscription_list);

        ButterKnife.bind(this);
        Utils.addActivities("SubscriptionListActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        // Without a layout manager the RecyclerView would lay out no rows once the adapter is set.
        rvSubscription.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Runs on every return too, so a plan paid meanwhile shows as paid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shimmer_view_container.startShimmerAnimation();
        if (getSubscriptionAPI == null) {
            getSubscriptionAPI = new GetSubscriptionAPI(this, this);
        }
        // The shimmer view is handed to the API call, which handles showing it.
        getSubscriptionAPI.execute(shimmer_view_container);
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so the animation does not keep running while the screen is
        // hidden.
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int code, String message) {
        if (apiName == Const.GET_SUBSCRIPTION) {
            // GetSubscriptionAPI shows the shimmer but never hides it.
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
            // On failure or a null list, the shimmer is still hidden and whatever the list showed
            // before stays.
            if (result == Const.API_RESULT.SUCCESS && getSubscriptionAPI.subscriptionBeanArrayList != null) {
                if (subscriptionAdapter == null) {
                    // Passing this as the second argument is what routes row taps to onClick.
                    subscriptionAdapter = new SubscriptionAdapter(this, this);
                }
                // The same adapter is refilled on every successful resume rather than replaced.
                subscriptionAdapter.addData(getSubscriptionAPI.subscriptionBeanArrayList, true);
                rvSubscription.setAdapter(subscriptionAdapter);
            }
        }
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        // ivBack is the only bound id; any other view reaching here is ignored.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only llView rows are handled; taps on any other id do nothing.
        switch (view.getId()) {
            case R.id.llView:
                // The row's tag holds its adapter position.
                int pos = Integer.parseInt(view.getTag().toString());
                Intent intent = new Intent(this, SubscriptionDetailsActivity.class);
                intent.putExtra("bean", subscriptionAdapter.getData().get(pos));
                startActivity(intent);
                break;
        }
    }
}
