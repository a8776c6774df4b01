/*
 * Hosts a four-page ViewPager (home, notifications, blog, more) under a TabLayout whose tabs show
 * custom views taken from one inflated layout. onCreateView builds the pager, attaches the custom
 * tab views, requests the notification and blog counts, and opens on the fourth page or the first
 * depending on the "from" argument. Selecting a tab recolours the tab views through one of the
 * four set...Tab methods and refreshes or re-queries the matching page. Count responses arrive in
 * onResponse, are stored in Pref, and setBadge reads them back to show or hide the two badges.
 */
package com.daldetix.urjalearningapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.PagerAdapter;
import com.daldetix.urjalearningapp.api.BlogCountAPI;
import com.daldetix.urjalearningapp.api.NotificationCountAPI;
import com.daldetix.urjalearningapp.common.TextViewInternetConnection;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

/**
 * Acts as the ResponseListener for both count APIs, so onResponse tells their replies apart by
 * tag.
 */
public class MainFragment extends Fragment implements ResponseListener {

    TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Only the array's length is read in this class, as the first offscreen page limit.
     */
    private int[] tabIcons = {
            R.drawable.ic_nav_one,
            R.drawable.ic_nav_two_dis,
            R.drawable.ic_nav_three_dis,
            R.drawable.ic_nav_four_dis};
    PagerAdapter pagerAdapter;
    /**
     * The page fragments are kept in fields so the tab listener and onActivityResult can call
     * refresh on the same instances the adapter holds.
     */
    HomeFragment homeFragment;
    NotificationFragment notificationFragment;
    MoreFragment moreFragment;
    /**
     * Created lazily in callApi and reused for every later request; onResponse reads
     * notification_count from this same object.
     */
    NotificationCountAPI notificationCountAPI;
    BlogFragment blogFragment;

    Unbinder unbinder;

    /**
     * These views come from the custom_tab layout, not from fragment_main, and are recoloured by
     * the set...Tab methods.
     */
    private TextView tvNotification, tvMore, tvHome, tvBlog;
    private TextView txtBadge;
    private TextView txtBadgeBlog;
    private ImageView imgHome, imgNotification, imgMore, imgBlog;
    BlogCountAPI blogCountAPI;
    private LinearLayout llHome, llNotification, llMore, llBlog;

    /**
     * Filled by ButterKnife.bind at the end of onCreateView, so it is null in every statement
     * before that call.
     */
    @BindView(R.id.txtConnection)
    TextViewInternetConnection txtConnection;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Fonts are applied to the whole activity's root view, not just this fragment's layout.
        Utils.applyFontFace(getContext(), getActivity().findViewById(android.R.id.content).getRootView());
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // With four pages, a limit of four keeps every page's view alive once built, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabIcons.length);
        Bundle bundle = this.getArguments();
        // Only the value "More" is treated specially: it opens the fourth page; any other value
        // opens the first.
        String FromActivity = bundle.getString("from");

        setupPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, which is why getTabAt(0) to
        // getTabAt(3) below exist.
        tabLayout.setupWithViewPager(viewPager);
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; its four LinearLayouts are taken out one by one and each
        // becomes a tab's custom view.
        @SuppressLint("ResourceType") View vv = inflater1.inflate(R.layout.custom_tab, null, false);

        llHome = (LinearLayout) vv.findViewById(R.id.llHome);
        llNotification = (LinearLayout) vv.findViewById(R.id.llNotification);
        llMore = (LinearLayout) vv.findViewById(R.id.llMore);
        llBlog = (LinearLayout) vv.findViewById(R.id.llBlog);

        imgHome = (ImageView) vv.findViewById(R.id.imgHome);
        imgNotification = (ImageView) vv.findViewById(R.id.imgNotification);
        imgMore = (ImageView) vv.findViewById(R.id.imgMore);
        imgBlog = (ImageView) vv.findViewById(R.id.imgBlog);
        tvHome = (TextView) vv.findViewById(R.id.tvHome);
        tvNotification = (TextView) vv.findViewById(R.id.tvNotification);
        txtBadge = (TextView) vv.findViewById(R.id.txtBadge);
        txtBadgeBlog = (TextView) vv.findViewById(R.id.txtBadgeBlog);
        tvMore = (TextView) vv.findViewById(R.id.tvMore);
        tvBlog = (TextView) vv.findViewById(R.id.tvBlog);
        // Tab order home, notification, blog, more must match the add order in setupPager and the
        // positions checked in the tab listener.
        tabLayout.getTabAt(0).setCustomView(llHome);
        tabLayout.getTabAt(1).setCustomView(llNotification);
        tabLayout.getTabAt(2).setCustomView(llBlog);
        tabLayout.getTabAt(3).setCustomView(llMore);

        // Type 1 requests the notification count and type 2 the blog count; both return through
        // onResponse.
        callApi(1);
        callApi(2);
        viewPager.setOffscreenPageLimit(4);
        // The page is chosen before the listener is added at the next block, so this first
        // selection triggers none of the listener's refreshes; the set...Tab call colours the tab
        // instead.
        if (FromActivity.equals("More")) {
            viewPager.setCurrentItem(3);
            setMoreTab();

        } else {
            setHomeTab();
            viewPager.setCurrentItem(0);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The result is discarded; the call runs before txtConnection.refresh so the
                // connection view is updated on every tab change.
                Utils.isOnline(getActivity(), false);
                // txtConnection is bound later in onCreateView, but this runs only on a user's tab
                // change, after binding has finished.
                txtConnection.refresh();
                if (tab.getPosition() == 0) {
                    setHomeTab();
                    homeFragment.refresh();
                } else if (tab.getPosition() == 1) {
                    setNotificationTab();
                    callApi(1);
                    notificationFragment.refresh();
                } else if (tab.getPosition() == 2) {
                    setBlogTab();
                    callApi(2);
                } else if (tab.getPosition() == 3) {
                    setMoreTab();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Binding comes last, so no code above may use txtConnection directly during setup.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Each badge reads its count from Pref with default 0; zero hides the badge, any other value
     * shows it as text. For example a stored notification count of 3 shows "3", and 0 sets it to
     * GONE.
     */
    private void setBadge() {

        txtBadge.setVisibility(Pref.getIntValue(getActivity(), Const.PREF_NOTIFICATION_BADGE, 0) == 0 ? View.GONE : View.VISIBLE);
        txtBadge.setText("" + Pref.getIntValue(getActivity(), Const.PREF_NOTIFICATION_BADGE, 0));
        txtBadgeBlog.setVisibility(Pref.getIntValue(getActivity(), Const.PREF_BLOG_BADGE, 0) == 0 ? View.GONE : View.VISIBLE);
        txtBadgeBlog.setText("" + Pref.getIntValue(getActivity(), Const.PREF_BLOG_BADGE, 0));
    }

    /**
     * Each set...Tab method gives one tab its active drawable and violet text and sets the other
     * three to their _dis drawable and gray; all four need changing together when a tab is added.
     */
    private void setBlogTab() {
        imgBlog.setImageResource(R.drawable.ic_nav_four);
        tvBlog.setTextColor(getResources().getColor(R.color.violet));
        imgMore.setImageResource(R.drawable.ic_nav_three_dis);
        tvMore.setTextColor(getResources().getColor(R.color.gray));
        tvHome.setTextColor(getResources().getColor(R.color.gray));
        imgHome.setImageResource(R.drawable.ic_nav_one_dis);
        tvNotification.setTextColor(getResources().getColor(R.color.gray));
        imgNotification.setImageResource(R.drawable.ic_nav_two_dis);
    }

    private void setMoreTab() {
        imgMore.setImageResource(R.drawable.ic_nav_three);
        tvMore.setTextColor(getResources().getColor(R.color.violet));
        tvHome.setTextColor(getResources().getColor(R.color.gray));
        imgHome.setImageResource(R.drawable.ic_nav_one_dis);
        tvNotification.setTextColor(getResources().getColor(R.color.gray));
        imgNotification.setImageResource(R.drawable.ic_nav_two_dis);
        imgBlog.setImageResource(R.drawable.ic_nav_four_dis);
        tvBlog.setTextColor(getResources().getColor(R.color.gray));

    }

    private void setNotificationTab() {
        imgNotification.setImageResource(R.drawable.ic_nav_two);
        tvNotification.setTextColor(getResources().getColor(R.color.violet));
        imgHome.setImageResource(R.drawable.ic_nav_one_dis);
        tvHome.setTextColor(getResources().getColor(R.color.gray));
        imgMore.setImageResource(R.drawable.ic_nav_three_dis);
        tvMore.setTextColor(getResources().getColor(R.color.gray));
        imgBlog.setImageResource(R.drawable.ic_nav_four_dis);
        tvBlog.setTextColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the connection view when the fragment comes back to the foreground.
        txtConnection.refresh();
    }

    private void setHomeTab() {
        imgHome.setImageResource(R.drawable.ic_nav_one);
        tvHome.setTextColor(getResources().getColor(R.color.violet));
        imgNotification.setImageResource(R.drawable.ic_nav_two_dis);
        tvNotification.setTextColor(getResources().getColor(R.color.gray));
        imgMore.setImageResource(R.drawable.ic_nav_three_dis);
        tvMore.setTextColor(getResources().getColor(R.color.gray));
        imgBlog.setImageResource(R.drawable.ic_nav_four_dis);
        tvBlog.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * The add order fixes page indices 0 to 3, which the tab listener, setCurrentItem(3) in
     * onCreateView and MoreFragment's setCurrentItem(1) depend on. The child fragment manager ties
     * the pages to this fragment rather than to the activity.
     */
    private void setupPager(final ViewPager viewPager) {
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        homeFragment = new HomeFragment(getActivity());
        pagerAdapter.addFragment(homeFragment, getString(R.string.home));
        notificationFragment = new NotificationFragment(getActivity());
        pagerAdapter.addFragment(notificationFragment, getString(R.string.notification));
        blogFragment = new BlogFragment(getActivity());
        pagerAdapter.addFragment(blogFragment, getString(R.string.blog));
        moreFragment = new MoreFragment(getActivity());
        // MoreFragment gets the pager so its notification row can switch to page 1.
        moreFragment.setViewPager(viewPager);
        pagerAdapter.addFragment(moreFragment, getString(R.string.more));
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged; only request code 5000 reloads the home page.
        Utils.print("HOME FRAGMENT=== " + requestCode + "==REQ  RES==" + resultCode);
        if (requestCode == 5000) {
            homeFragment.refresh();
        }

    }

    /**
     * Does nothing when offline or for a type other than 1 or 2. Each API object is created once
     * with this fragment as listener and then executed again on later calls.
     */
    private void callApi(int type) {
        if (!Utils.isOnline(getActivity(), false))
            return;
        if (type == 1) {
            if (notificationCountAPI == null)
                notificationCountAPI = new NotificationCountAPI(getActivity(), this);
            notificationCountAPI.execute();
        } else if (type == 2) {
            if (blogCountAPI == null)
                blogCountAPI = new BlogCountAPI(getActivity(), this);
            blogCountAPI.execute();
        }
    }

    @Override
    public void onResponse(String tag, Const.API_RESULT result, int code, String responseMessage) {
        // The progress dialog is dismissed for every reply, success or failure.
        Utils.dismissProgress();

        if (tag == "notificationCount"
                && result == Const.API_RESULT.SUCCESS) {
            // The count is written to Pref before setBadge, because setBadge reads the stored
            // value and not the API object.
            Pref.setIntValue(getActivity(), Const.PREF_NOTIFICATION_BADGE, notificationCountAPI.notification_count);
            setBadge();
        } else if (tag == "notificationCount"
                && result == Const.API_RESULT.FAIL && code == 0) {

        } else if (tag == "blogCount"
                && result == Const.API_RESULT.SUCCESS) {
            Pref.setIntValue(getActivity(), Const.PREF_BLOG_BADGE, blogCountAPI.blog_count);
            setBadge();
        } else if (tag == "blogCount"
                && result == Const.API_RESULT.FAIL) {


        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears txtConnection; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

}
