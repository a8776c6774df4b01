/*
 * Builds the home screen: a greeting with the stored user name and grade, a two-column grid of
 * subjects, a horizontal row of popular videos, and buttons for recently learned items, downloads,
 * sharing, a help video and scanning. onCreateView binds the views through ButterKnife, sets up
 * both lists and their click handlers, then fires a single subjects request. When that request
 * succeeds, onResponse fills both adapters from lists held by the API object. onClick routes taps
 * by view id, taking the row position of subjects and videos from the view's tag and storing it in
 * pos. onActivityResult reads that same pos to update the chosen subject's chapters, so it depends
 * on the last tap having been on that subject.
 */
package com.daldetix.urjalearningapp.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.loopeer.shadow.ShadowView;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.PopularVideoAdapter;
import com.daldetix.urjalearningapp.adapter.SubjectsAdapter;
import com.daldetix.urjalearningapp.api.GetSubjectsAPI;
import com.daldetix.urjalearningapp.common.SeparatorDecoration;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.ui.DownloadedVideoActivity;
import com.daldetix.urjalearningapp.ui.ExamListActivity;
import com.daldetix.urjalearningapp.ui.RecentlyLearnedActivity;
import com.daldetix.urjalearningapp.ui.ScanActivity;
import com.daldetix.urjalearningapp.ui.SubjectsActivity;
import com.daldetix.urjalearningapp.ui.TestPapersActivity;
import com.daldetix.urjalearningapp.ui.VdoFullScreenActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements ResponseListener, View.OnClickListener {

    public Context context;

    public HomeFragment() {

    }

    @SuppressLint("ValidFragment")
    public HomeFragment(Context context) {
        this.context = context;
    }

    @BindView(R.id.rvSubjects)
    RecyclerView rvSubjects;

    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;

    SubjectsAdapter subjectsAdapter;

    PopularVideoAdapter popularVideoAdapter;
    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvGradeTitle)
    TextView tvGradeTitle;

    /**
     * Holds the binder returned by ButterKnife.bind for this fragment's views.
     */
    Unbinder unbinder;
    /**
     * Created on the first request and reused; its subject and popular video lists are read by
     * onResponse, and by onClick when a row is tapped.
     */
    GetSubjectsAPI getSubjectsAPI;
    private GridLayoutManager layoutManager;
    private LinearLayoutManager layoutVideo;
    /**
     * Index of the last tapped subject or video row. It is -1 until a tap, and onActivityResult
     * reads it to find the subject to update.
     */
    private int pos = -1;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;


    @BindView(R.id.shadow_view)
    ShadowView shadowView;

    @BindView(R.id.shadow_viewShare)
    ShadowView shadow_viewShare;

    @BindView(R.id.tvVideos)
    TextView tvVideos;

    @BindView(R.id.ivDownload)
    ImageView ivDownload;

    @BindView(R.id.ivScan)
    ImageView ivScan;

    @BindView(R.id.ivHelp)
    ImageView ivHelp;


    public static Fragment newInstance() {
        Fragment fragment = new HomeFragment();
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        context = getActivity();
        // Assigns every @BindView field from the inflated view; the views are used right below, so
        // this must come before any of them.
        unbinder = ButterKnife.bind(this, view);

        Utils.applyFontFace(context,view);


        // Each label is replaced only when its preference is non-empty; otherwise the layout's
        // text stays.
        if (Pref.getStringValue(getActivity(), Const.PREF_USER_NAME, "").length() > 0) {
            tvUserName.setText(Pref.getStringValue(getContext(), Const.PREF_USER_NAME, ""));
        }


        if (Pref.getStringValue(getActivity(), Const.PREF_GRADE_TITLE, "").length() > 0) {
            tvGradeTitle.setText(Pref.getStringValue(getContext(), Const.PREF_GRADE_TITLE, ""));
        }


        rvSubjects.setHasFixedSize(true);
        // Two subjects per row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        rvSubjects.setLayoutManager(layoutManager);

        tvTitle.setText(Utils.getWelcomeText(getActivity()));

        // Spacing between video items comes from the _10sdp dimension.
        rvVideos.addItemDecoration(new SeparatorDecoration(getResources().getDimensionPixelSize(R.dimen._10sdp)));

        rvVideos.setHasFixedSize(true);
        layoutVideo = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvVideos.setLayoutManager(layoutVideo);


        // Scan and help use this fragment's onClick, which switches on the view id. The adapters
        // are also given this fragment as their listener, and onClick handles the rlVideo and
        // tvSubject ids too.
        ivScan.setOnClickListener(this::onClick);
        ivHelp.setOnClickListener(this::onClick);

        // PushDownAnim adds a press animation to the view and forwards the click to this listener.
        PushDownAnim.setPushDownAnimTo(shadowView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecentlyLearnedActivity.class);
                startActivity(intent);
            }
        });

        PushDownAnim.setPushDownAnimTo(ivDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DownloadedVideoActivity.class);
                startActivity(intent);
            }
        });


        PushDownAnim.setPushDownAnimTo(shadow_viewShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or launching the share is swallowed, so the tap
                // then does nothing.
                try {
                    // Builds a plain-text share whose body is a fixed promotional message followed
                    // by the app's store listing URL, sent through a chooser.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");

                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Urja App");
                    String sAux = "ધોરણ 9, 10 અને 11-12 સાયન્સના ગુજરાત બોર્ડ, JEE Main, NEET ના ગુજરાતી મીડીયમમાં વિડીઓ જોવા માટે નીચેઆપેલ લિંક પર ક્લિક કરીને URJA LEARNING APP ડાઉનલોડ કરો અને ફ્રી ડેમો વિડીઓ જુઓ.\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.daldetix.urjalearningapp";
                    i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "share with friends"));

                } catch (Exception e) {
                }
            }
        });

        // Loads subjects and videos as soon as the view exists; the shimmer runs until they
        // arrive.
        callApi(1);

        return view;
    }

    /**
     * Public entry for reloading the subjects, reusing the same API object.
     */
    public void refresh() {
        callApi(1);
    }


    /**
     * Only type 1 starts a request; other values do nothing.
     */
    private void callApi(int type) {
        if (type == 1) {
            if (getSubjectsAPI == null) {
                getSubjectsAPI = new GetSubjectsAPI(getActivity(), this);
            }
            getSubjectsAPI.execute();
        }
    }

    @Override
    public void onResponse(String tagName, Const.API_RESULT result, int respoceCode, String responsemessage) {
        Utils.dismissProgress();

        // Only a successful subjects response is handled; a failure just dismisses the progress
        // indicator, and the shimmer keeps running.
        if (tagName == "v3/getSubjects" && result == Const.API_RESULT.SUCCESS) {
            {
                // An empty subject list leaves the screen untouched, including the video row.
                if (getSubjectsAPI.subjectsBeanArrayList.size() > 0) {
                    Utils.print("in response");
                    if (subjectsAdapter == null) {
                        subjectsAdapter = new SubjectsAdapter(getActivity(), this);
                    }
                    subjectsAdapter.addData(getSubjectsAPI.subjectsBeanArrayList, true);
                    // The adapter is set again on each response, so a reload rebinds the whole
                    // grid.
                    rvSubjects.setAdapter(subjectsAdapter);
                    shimmer_view_container.stopShimmerAnimation();
                    shimmer_view_container.setVisibility(View.GONE);

                    // The popular videos heading and list are hidden together when there are no
                    // videos.
                    if (getSubjectsAPI.popularVideoBeanArrayList.size() > 0) {
                        tvVideos.setVisibility(View.VISIBLE);
                        rvVideos.setVisibility(View.VISIBLE);

                        if (popularVideoAdapter == null) {
                            popularVideoAdapter = new PopularVideoAdapter(getActivity(), this);
                        }
                        popularVideoAdapter.addData(getSubjectsAPI.popularVideoBeanArrayList, true);
                        rvVideos.setAdapter(popularVideoAdapter);

                    } else {
                        rvVideos.setVisibility(View.GONE);
                        tvVideos.setVisibility(View.GONE);
                    }


                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer restarts on every resume, even after data has loaded and the shimmer was
        // hidden.
        shimmer_view_container.startShimmerAnimation();


        // The name is read again here so that a stored name change shows when the fragment
        // resumes.
        if (Pref.getStringValue(getActivity(), Const.PREF_USER_NAME, "").length() > 0) {
            tvUserName.setText(Pref.getStringValue(getActivity(), Const.PREF_USER_NAME, ""));
        }


        // When this flag is set, the subjects are reloaded on resume; the flag is only read here,
        // not cleared.
        if (Pref.getBooleanValue(getActivity(), Const.PREF_IS_FROM_PAYMENT_SCREEN, false)) {
            callApi(1);
        }
    }

    @Override
    public void onPause() {
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivHelp:
                Intent intent = new Intent(getActivity(), VdoFullScreenActivity.class);
                intent.putExtra("INTRO_URL", Const.INTRO_KEY);
                startActivity(intent);
                break;
            case R.id.ivScan:

                try {
                    // Asks for the camera permission only if it is not already held. On grant, the
                    // scan screen opens with request code 200; on denial, a message is shown.
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            startActivityForResult(new Intent(getActivity(), ScanActivity.class), 200);

                        }

                        @Override
                        public void onDenied(String permission) {
                            Utils.tostMessage(getActivity(), getString(R.string.permisson_camera), false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rlVideo:
                // Video rows carry their position as a text tag; -1 means there is nothing to
                // play.
                pos = Integer.parseInt(view.getTag().toString());

                if (pos != -1) {

                    try {
                        if (Utils.isOnline(context,false)) {
                            // A video opens only when the list holds it and its tag key is
                            // non-empty; an out-of-range position throws inside the try and is
                            // only logged.
                            if (getSubjectsAPI != null && getSubjectsAPI.popularVideoBeanArrayList != null && getSubjectsAPI.popularVideoBeanArrayList.size() > 0 && getSubjectsAPI.popularVideoBeanArrayList.get(pos).getTag_key() != null && !getSubjectsAPI.popularVideoBeanArrayList.get(pos).getTag_key().isEmpty()) {

                                Intent intent1 = new Intent(getActivity(), VdoFullScreenActivity.class);
                                intent1.putExtra("URL", getSubjectsAPI.popularVideoBeanArrayList.get(pos).getTag_key());
                                intent1.putExtra("TITLE", getSubjectsAPI.popularVideoBeanArrayList.get(pos).getVideo_title());
                                startActivityForResult(intent1, 100);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.tvSubject:
                pos = Integer.parseInt(view.getTag().toString());

                if (pos != -1) {

                    try {
                        // The subject's type string picks the screen: 1 opens its subjects view, 2
                        // its exam list or a subscription prompt, and 3 the test papers. Any other
                        // type does nothing.
                        if (getSubjectsAPI.subjectsBeanArrayList.get(pos).getType().equalsIgnoreCase("1")) {
                            Intent intent1 = new Intent(getActivity(), SubjectsActivity.class);
                            intent1.putExtra("bean", getSubjectsAPI.subjectsBeanArrayList.get(pos));
                            startActivityForResult(intent1, 100);
                        } else if (getSubjectsAPI.subjectsBeanArrayList.get(pos).getType().equalsIgnoreCase("2")) {
                            // Only the first exam of the subject is checked and passed on; an
                            // empty exam list throws and is only logged.
                            if (((ExamBean) getSubjectsAPI.subjectsBeanArrayList.get(pos).getExamBeanList().get(0)).getIs_allow()) {
                                Intent intent1 = new Intent(getActivity(), ExamListActivity.class);
                                intent1.putExtra("bean", (ExamBean) getSubjectsAPI.subjectsBeanArrayList.get(pos).getExamBeanList().get(0));
                                startActivityForResult(intent1, 200);
                            } else {
                                Utils.showSubscriptionDialog(getActivity());
                            }
                        } else if (getSubjectsAPI.subjectsBeanArrayList.get(pos).getType().equalsIgnoreCase("3")) {
                            Intent intent1 = new Intent(getActivity(), TestPapersActivity.class);
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.print("HOME FRAGMENT=== " + requestCode + "==REQ  RES==" + resultCode);
        // With request 100 and an OK result, the returned LIST replaces the chapter list of the
        // subject at pos, and only that tile is redrawn. For example, after tapping subject 3 and
        // returning, item 3 gets the new chapters.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList dataList = (ArrayList) data.getSerializableExtra("LIST");
            subjectsAdapter.getData().get(pos).setChapterBeanList(dataList);
            subjectsAdapter.notifyItemChanged(pos);
        } else if (requestCode == 5000) {
            callApi(1);
        }
    }
}
