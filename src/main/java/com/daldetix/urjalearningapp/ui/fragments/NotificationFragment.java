/*
 * Lists notifications fetched from the server and opens a related screen when one is tapped. Each
 * refresh runs the one GetNotificationAPI instance, which reports back through onResponse and
 * holds the fetched list. The adapter draws that list, and onClick reads the tapped view's tag as
 * an index into the same list. A shimmer placeholder runs while the fragment is resumed, until the
 * first GET_NOTIFICATION reply hides it. Views are bound in onCreateView, so refresh, onResponse
 * and onClick rely on that having run first.
 */
package com.daldetix.urjalearningapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.NotificationAdapter;
import com.daldetix.urjalearningapp.api.GetNotificationAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.model.NotificationBean;
import com.daldetix.urjalearningapp.ui.ExamListActivity;
import com.daldetix.urjalearningapp.ui.SubscriptionListActivity;
import com.daldetix.urjalearningapp.ui.TestListActivity;
import com.daldetix.urjalearningapp.ui.VdoActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

/**
 * The Notifications tab. It lists the user's notifications, and a tap opens what the
 * notification is about, routed by type as HomeActivity routes a pushed one.
 */
public class NotificationFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Set again from getActivity() in onCreateView, so any value passed to the one-argument
     * constructor is replaced once the view is created.
     */
    private Context context;

    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Created on the first refresh and reused afterwards. Its notificationBeanArrayList is both
     * what onResponse shows and what onClick indexes, so row positions match list indexes.
     */
    GetNotificationAPI getNotificationAPI;
    /**
     * Created on the first non-empty reply and reused by later ones.
     */
    NotificationAdapter notificationAdapter;

    /**
     * The no-argument constructor is the one the framework uses when it recreates the fragment.
     */
    public NotificationFragment() {
    }

    @SuppressLint("ValidFragment")
    public NotificationFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // The activity becomes the context before applyFontFace uses it. Before onCreateView,
        // context is null unless the one-argument constructor was used.
        context = getActivity();
        ButterKnife.bind(this, view);
        Utils.applyFontFace(context, view);

        rvNotification.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /**
     * Fetches the list. MainFragment calls it whenever this tab is selected, so the list is only
     * asked for when it is shown.
     */
    public void refresh() {
        if (getNotificationAPI == null) {
            getNotificationAPI = new GetNotificationAPI(getActivity(), this);
        }
        // Each call starts a new request on the same API object. The shimmer is not shown again
        // here, so once a first reply has hidden it, later refreshes show no placeholder.
        getNotificationAPI.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume, even after onResponse has set the container to GONE.
        shimmer_view_container.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so the animation does not keep running while the fragment
        // is paused.
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int code, String message) {
        // On FAIL only the shimmer is hidden. The list and the no-data text keep their current
        // visibility, so an earlier list stays on screen.
        if (apiName == Const.GET_NOTIFICATION) {
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
            if (result == Const.API_RESULT.SUCCESS) {
                // A reply without "data" leaves the list null, which counts as empty.
                boolean empty = getNotificationAPI.notificationBeanArrayList == null
                        || getNotificationAPI.notificationBeanArrayList.isEmpty();
                tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                rvNotification.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty) {
                    if (notificationAdapter == null) {
                        notificationAdapter = new NotificationAdapter(getActivity(), this);
                    }
                    // addData receives the whole fetched list each time. setAdapter runs on every
                    // non-empty reply, even when the adapter is already attached.
                    notificationAdapter.addData(getNotificationAPI.notificationBeanArrayList, true);
                    rvNotification.setAdapter(notificationAdapter);
                }
            }
        }
    }

    /**
     * Type "3" opens the plans, "2" the notification's chapter video, and any other type the
     * chapter's tests or the exam's tests. A notification without its chapter or exam opens
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shaddowMain:
                // The tag holds the row's position as text, so a tag of "2" picks the third
                // notification. Taps come only from rows drawn from this list, so
                // getNotificationAPI is already set by then.
                NotificationBean bean = getNotificationAPI.notificationBeanArrayList.get(Integer.parseInt(view.getTag().toString()));
                // The chapter title is copied up front. The video and test branches use it, and
                // the others ignore it.
                ChapterBean chapterBean = new ChapterBean();
                chapterBean.setChapter_title(bean.getChapter());
                if (bean.getType().equals("3")) {
                    startActivity(new Intent(getActivity(), SubscriptionListActivity.class));
                } else if (bean.getType().equals("2")) {
                    if (bean.getVideo_chapter_id() != 0) {
                        chapterBean.setChapter_id(bean.getVideo_chapter_id());
                        // The subject id arrives as a string and is copied only when it is all
                        // digits. For example, "12" becomes 12, while "" or "12a" leaves the
                        // ChapterBean default.
                        if (bean.getVideo_subject_id().matches("\\d+")) {
                            chapterBean.setSubject_id(Integer.parseInt(bean.getVideo_subject_id()));
                        }
                        Intent intent = new Intent(getActivity(), VdoActivity.class);
                        intent.putExtra("bean", chapterBean);
                        intent.putExtra("VIDEO_ID", bean.getVideo_id());
                        startActivity(intent);
                    }
                } else if (bean.getTest_chapter_id() != 0) {
                    chapterBean.setChapter_id(bean.getTest_chapter_id());
                    chapterBean.setMax_questions(bean.getMax_questions());
                    Intent intent = new Intent(getActivity(), TestListActivity.class);
                    intent.putExtra("bean", chapterBean);
                    startActivity(intent);
                } else if (!bean.getExam_id().isEmpty()) {
                    ExamBean examBean = new ExamBean();
                    examBean.setExam_id(bean.getExam_id());
                    examBean.setTitle(bean.getExam());
                    Intent intent = new Intent(getActivity(), ExamListActivity.class);
                    intent.putExtra("examBean", examBean);
                    startActivity(intent);
                }
                break;
        }
    }
}
