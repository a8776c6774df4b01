/*
 * Shows the "more" page: the stored user name, grade title and profile image from Pref, a spinner
 * of all grades, and rows that open other screens. onCreateView binds views, fills the header and
 * starts GetAllGradesAPI; onResponse turns the grade list into spinner titles, records the current
 * grade's index in pos and installs the spinner. A later user selection sends the chosen grade's
 * ids through UpdateChildGradeAPI, and its success restarts HomeActivity in a cleared task. The
 * notification row switches the ViewPager shared by MainFragment instead of starting an activity.
 */
package com.daldetix.urjalearningapp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.CustomSpinnerAdapter;
import com.daldetix.urjalearningapp.api.GetAllGradesAPI;
import com.daldetix.urjalearningapp.api.UpdateChildGradeAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.GradeBean;
import com.daldetix.urjalearningapp.ui.ContactUsActivity;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.PrivacyPolicyActivity;
import com.daldetix.urjalearningapp.ui.ProfileDetailActivity;
import com.daldetix.urjalearningapp.ui.RequestADemoActivity;
import com.daldetix.urjalearningapp.ui.SubscriptionListActivity;
import com.daldetix.urjalearningapp.ui.TermAndConActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for both grade APIs; onResponse tells their replies apart by tag.
 */
public class MoreFragment extends Fragment implements ResponseListener {
    /**
     * The fragment's activity, set in onCreateView, so an instance built by the no-arg constructor
     * or newInstance has it too.
     */
    private Context context;
    @BindView(R.id.circleView)
    CircleImageView circleView;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvStd)
    TextView tvStd;
    @BindView(R.id.spStd)
    Spinner spStd;
    @BindView(R.id.tvProfile)
    TextView tvProfile;

    /**
     * Both API objects are created lazily in callApi and reused; onResponse reads
     * gradeBeanArrayList from the same grades object.
     */
    UpdateChildGradeAPI updateChildGradeAPI;
    Unbinder unbinder;


    GetAllGradesAPI getAllGradesAPI;

    public List<String> gradeID;
    public List<String> parentgradeID;
    /**
     * Supplied by MainFragment through setViewPager; the notification row needs it to switch
     * pages.
     */
    private ViewPager viewPager;
    private String parent_grade_id;
    private String gradeid;
    /**
     * Index into gradeBeanList of the spinner's entry: 0 at first, set to the current grade when
     * grades load, then to the user's pick, and read by callApi(1).
     */
    private int pos = 0;
    /**
     * Assigned from the grades reply; callApi(1) reads it, and the spinner that calls callApi(1)
     * is only built after it is assigned.
     */
    private List<GradeBean> gradeBeanList;
    @BindView(R.id.rlRequestDemo)
    RelativeLayout rlRequestDemo;

    /**
     * Never set back to true, so if a second grades reply rebuilds the spinner, that spinner's
     * first selection does send an update.
     */
    private boolean checkfirst = true;

    public MoreFragment() {
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public MoreFragment(Context context) {
        this.context = context;
    }

    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        // Replaces any context passed to the constructor, so every later use of context refers to
        // the attached activity.
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        Utils.applyFontFace(context, rootView);
        // Any exception while filling the header is printed and onCreateView carries on to set the
        // click listener and fetch grades.
        try {
            if (Pref.getStringValue(context, Const.PREF_USER_NAME, "").length() > 0) {
                tvUserName.setText(Pref.getStringValue(context, Const.PREF_USER_NAME, ""));
            }
            if (Pref.getStringValue(context, Const.PREF_PARENT_GRADE_TITLE, "").length() > 0) {
                tvStd.setText(Pref.getStringValue(context, Const.PREF_PARENT_GRADE_TITLE, ""));
            }
            if (!Pref.getStringValue(context, Const.PREF_PROFILE_IMAGE, "").isEmpty()) {
                // The stored value is handed to Picasso as given; the placeholder shows until the
                // image loads.
                Picasso.get().load(Pref.getStringValue(context, Const.PREF_PROFILE_IMAGE, "")).
                        placeholder(R.drawable.placeholder_profile).into(circleView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after ButterKnife.bind, so this listener replaces any click listener @OnClick placed
        // on rlRequestDemo; PushDownAnim adds the press animation.
        PushDownAnim.setPushDownAnimTo(rlRequestDemo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RequestADemoActivity.class);
                startActivity(intent);
            }
        });
        // Only the grade list is fetched on creation; a grade update waits for a user selection.
        callApi(2);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void callApi(int type) {


        // requireContext throws if the fragment is not attached; when offline, no request is made.
        if (!Utils.isOnline(requireContext(), false))
            return;
        if (type == 1) {
            // Only the grade update shows a progress dialog; onResponse dismisses it.
            Utils.showProgress(context);
            if (updateChildGradeAPI == null)
                updateChildGradeAPI = new UpdateChildGradeAPI(getActivity(), MoreFragment.this);
            updateChildGradeAPI.execute(
                    gradeBeanList.get(pos).getGrade_id(),
                    gradeBeanList.get(pos).getParent_grade_id()
            );
        } else if (type == 2) {
            if (getAllGradesAPI == null)
                getAllGradesAPI = new GetAllGradesAPI(getActivity(), MoreFragment.this);
            getAllGradesAPI.execute();
        }
    }

    private void initCustomSpinner(List<String> stringList) {
        // The titles must stay in gradeBeanList order, since the selected index becomes pos and
        // indexes gradeBeanList in callApi(1).
        CustomSpinnerAdapter profileSpinnerAdapter = new CustomSpinnerAdapter(context, stringList, "gender");
        spStd.setAdapter(profileSpinnerAdapter);
        spStd.setSelection(pos);
        spStd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // pos is updated before the request because callApi(1) reads the grade ids at pos.
                pos = i;
                // The first callback comes from the initial selection, not from the user
                if (!checkfirst) {
                    callApi(1);
                }
                checkfirst = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({R.id.rlNotification, R.id.rlProfile, R.id.rlCall, R.id.rlSubscribe, R.id.rlTerms, R.id.rlPolicy, R.id.rlRequestDemo, R.id.rlContact, R.id.rlFaq, R.id.rlChangePassword, R.id.tutorialRL

    })
    public void onViewClicked(View view) {
        // rlNotification switches the shared pager to page 1, the notification page in
        // MainFragment's order; the other handled rows each start one activity.
        switch (view.getId()) {
            case R.id.rlNotification:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rlProfile:
                Intent i = new Intent(context, ProfileDetailActivity.class);
                startActivity(i);
                break;
            case R.id.rlCall:
                startActivity(new Intent(context, ContactUsActivity.class));
                break;
            case R.id.rlSubscribe:
                startActivity(new Intent(context, SubscriptionListActivity.class));
                break;
            case R.id.rlTerms:
                startActivity(new Intent(context, TermAndConActivity.class));
                break;
            case R.id.rlPolicy:
                startActivity(new Intent(context, PrivacyPolicyActivity.class));
                break;

        }
    }

    @Override
    public void onResume() {
        // Re-reads the header values from Pref so changes written while another activity was in
        // front appear when this page returns.
        super.onResume();

        if (Pref.getStringValue(getActivity(), Const.PREF_USER_NAME, "").length() > 0) {
            tvUserName.setText(Pref.getStringValue(getActivity(), Const.PREF_USER_NAME, ""));
        }
        if (Pref.getStringValue(getActivity(), Const.PREF_PARENT_GRADE_TITLE, "").length() > 0) {
            tvStd.setText(Pref.getStringValue(getActivity(), Const.PREF_PARENT_GRADE_TITLE, ""));
        }
        if (!Pref.getStringValue(getActivity(), Const.PREF_PROFILE_IMAGE, "").isEmpty()) {
            Picasso.get().load(Pref.getStringValue(getActivity(), Const.PREF_PROFILE_IMAGE, "")).
                    placeholder(R.drawable.placeholder_profile).into(circleView);
        }
    }

    @Override
    public void onResponse(String tag, Const.API_RESULT result, int code, String responseMessage) {
        Utils.print("in response");
        // The progress dialog is dismissed for every reply, and failures do nothing more.
        Utils.dismissProgress();
        if (tag == Const.UPDATE_CHILD_GRADE
                && result == Const.API_RESULT.SUCCESS) {
            Intent i = new Intent(context, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK finishes the existing task's activities, so the app starts
            // again from HomeActivity with the new grade.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else if (tag == "getAllGrades"
                && result == Const.API_RESULT.SUCCESS) {
            gradeBeanList = getAllGradesAPI.gradeBeanArrayList;
            List<String> gradeName = new ArrayList<>();
            gradeID = new ArrayList<>();
            parentgradeID = new ArrayList<>();

            // If three grades arrive and only the second has is_current "1", pos becomes 1 and the
            // spinner opens on it; with several marked the last wins, and with none pos keeps its
            // earlier value.
            for (int i = 0; i < gradeBeanList.size(); i++) {
                gradeName.add(gradeBeanList.get(i).getTitle());
                if (gradeBeanList.get(i).getIs_current().equals("1")) {

                    pos = i;
                }
            }

            initCustomSpinner(gradeName);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
