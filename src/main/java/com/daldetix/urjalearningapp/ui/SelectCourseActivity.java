/*
 * Fetches the list of grades through GetGradesAPI and lets the user pick one before moving on to
 * SignUpActivity. onCreate sets a fullscreen layout, a two-column staggered grid and a touch
 * listener, then starts the request. onResponse, called back by the API, fills both the grid
 * adapter and a tag flow layout from the same getGradesAPI.courseDataList and hides the shimmer
 * placeholder. A grid tap or a tag click stores the chosen grade's title and id in Pref; a grid
 * tap or a tag selection starts SignUpActivity. The shimmer animation runs from onResume to
 * onPause until data arrives.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.SelectCourseAdapter;
import com.daldetix.urjalearningapp.api.GetGradesAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectCourseActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    @BindView(R.id.rvSelectCourse)
    RecyclerView rvSelectCourse;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;


    SelectCourseAdapter selectCourseAdapter;



    private boolean loadingMore = true;
    private StaggeredGridLayoutManager layoutManager;

    TextView tv;

    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int pageNo = 1, pos;
    private boolean isCallApi = false;


    GetGradesAPI getGradesAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_course);
        ButterKnife.bind(this);
        Utils.addActivities("SelectCourseActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        rvSelectCourse.setHasFixedSize(true);
        // Lays the grid out as two vertical columns. setHasFixedSize above tells RecyclerView that
        // adapter changes do not change the list's own size.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvSelectCourse.setLayoutManager(layoutManager);
        // The request starts before the grid has an adapter. The adapter is only attached once
        // onResponse receives data.
        callApi(1);
        rvSelectCourse.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector reports true only for a single tap-up, so scrolls and flings are not
            // treated as picking a grade.
            GestureDetector gestureDetector = new GestureDetector(SelectCourseActivity.this, new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returns null when the touch lands in empty space between items, and then no
                // grade is picked.
                View child = rv.findChildViewUnder(e.getX(),e.getY());
                if(child!=null && gestureDetector.onTouchEvent(e)) {
                    // The adapter position is used directly as an index into courseDataList. This
                    // relies on the adapter having been filled from that list, in the same order,
                    // in onResponse.
                    int position = rv.getChildAdapterPosition(child);
                    Pref.setStringValue(SelectCourseActivity.this,Const.PREF_USER_GRADE_TITLE,getGradesAPI.courseDataList.get(position).getTitle());
                    Pref.setStringValue(SelectCourseActivity.this,Const.PREF_GRADE_ID,String.valueOf(getGradesAPI.courseDataList.get(position).getGrade_id()));
                    Intent intent = new Intent(SelectCourseActivity.this,SignUpActivity.class);
                    startActivity(intent);
                 }
                // Returning false leaves the touch stream with the RecyclerView, so scrolling
                // keeps working even after a tap has been handled.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {


            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGrade:
                // Grade buttons carry their index as a view tag. A tag that is not integer text
                // makes parseInt throw NumberFormatException.
                pos = Integer.parseInt(view.getTag().toString());
                break;
        }
    }

    /**
     * Called API
     **/
    private void callApi(int count) {
        // When offline, nothing is requested and no progress dialog is shown, so the shimmer
        // placeholder stays on screen.
        if (Utils.isOnline(this, false)) {
            Utils.showProgress(this);
            switch (count) {
                case 1:
                    // One GetGradesAPI instance is reused across calls. onResponse and both click
                    // handlers read its courseDataList.
                    if (getGradesAPI == null) {
                        getGradesAPI = new GetGradesAPI(this, this);
                    }
                    getGradesAPI.execute();
                    break;
            }
        }
    }

    @Override
    public void onResponse(String requestName, Const.API_RESULT result, int type, String errorMsg) {
        Utils.dismissProgress();
        // Only a successful GETGRADES_LIST response of type 1 is handled. Any other response just
        // dismisses the progress dialog and leaves the shimmer running.
        if (requestName == Const.GETGRADES_LIST && result == Const.API_RESULT.SUCCESS && type == 1) {
            // An empty list leaves the shimmer visible and the grid without an adapter.
            if(getGradesAPI.courseDataList.size() > 0) {
                if (selectCourseAdapter == null) {
                    selectCourseAdapter = new SelectCourseAdapter(SelectCourseActivity.this, this);
                }
                selectCourseAdapter.addData(getGradesAPI.courseDataList, true);
                rvSelectCourse.setAdapter(selectCourseAdapter);
                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);

                final LayoutInflater mInflater = LayoutInflater.from(SelectCourseActivity.this);

                // Tag labels follow the order of courseDataList, so a tag's position is also its
                // index in that list. The tag click listener below relies on this.
                List<String> list = new ArrayList<>();
                for(int i = 0; i < getGradesAPI.courseDataList.size(); i++){
                    list.add(getGradesAPI.courseDataList.get(i).getTitle());
                }
                flowlayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(list) {

                    @Override
                    public View getView(FlowLayout parent, final int position, String user) {
                        // Each tag is inflated with attachToRoot false, because the flow layout
                        // adds the returned view itself. tv ends up holding only the most recently
                        // created tag.
                        tv = (TextView) mInflater.inflate(R.layout.raw_textview_item,
                                flowlayout, false);

                        tv.setText(user);


                        return tv;
                    }

                });


                flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        // Stores the clicked grade's title and its id as text. For example,
                        // grade_id 7 is saved as "7".
                        Pref.setStringValue(SelectCourseActivity.this,Const.PREF_USER_GRADE_TITLE,getGradesAPI.courseDataList.get(position).getTitle());
                        Pref.setStringValue(SelectCourseActivity.this,Const.PREF_GRADE_ID,String.valueOf(getGradesAPI.courseDataList.get(position).getGrade_id()));
                        return true;
                    }
                });

                flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // Called when the selection changes. Deselecting the last tag gives an
                        // empty set, so nothing is opened.
                        if(!selectPosSet.isEmpty()) {
                            Intent intent = new Intent(SelectCourseActivity.this, SignUpActivity.class);
                            startActivity(intent);
                        }

                    }
                });

            }

        }



    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation restarts on every resume, even after onResponse has hidden the container.
        shimmer_view_container.startShimmerAnimation();
    }

    @Override
    public void onPause() {

        shimmer_view_container.stopShimmerAnimation();
        super.onPause();


    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
       // The back icon behaves the same as the system back button.
       onBackPressed();
    }
}
