/*
 * The home screen, which hosts MainFragment. On creation it copies optional "type", "bean" and
 * "examBean" intent extras into static fields. Based on type, it opens the subscription list, the
 * video screen, or test and exam lists on top, but only on a fresh start and not on recreation
 * from saved state. It requests the app version when online, fills the user's name and grade from
 * preferences, and shows an intro video on the first run. It then loads MainFragment with a "from"
 * argument. The static fields are shared by every instance and are cleared in onDestroy.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.GetVersionAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.ui.fragments.MainFragment;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

/******************************************************************************
 * @Package : com.daldetix.urjalearningapp.ui
 * @Description : ActivityHOME
 ******************************************************************************/

public class HomeActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvGrade)
    TextView tvGrade;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;

    /**
     * Static and public, so other classes can read them without an instance. Each is overwritten
     * only when the launching intent carries the matching extra; otherwise an earlier value stays
     * until onDestroy resets all three.
     */
    public static ChapterBean bean = null;
    public static ExamBean examBean = null;
    public static String type = null;

    /**
     * Stays empty unless type is "3", in which case MainFragment receives "More".
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Utils.addActivities(HomeActivity.class.getSimpleName(), HomeActivity.this);

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        if (getIntent().hasExtra("bean")) {
            // The extra is returned as an Object and cast, so an extra of another type throws
            // ClassCastException.
            bean = (ChapterBean) getIntent().getExtras().get("bean");
        }
        if (getIntent().hasExtra("examBean")) {
            examBean = (ExamBean) getIntent().getExtras().get("examBean");
        }
//        SUBSCRIPTION
        if (type != null) {
            // Type "3" opens subscriptions and sets from to "More", which reaches MainFragment
            // through loadFragment. Type "2" opens video. Any other non-null type goes to the test
            // branch. A recreated home (saved state) opens none of them again.
            if (type.equals("3")) {
                Utils.print(HomeActivity.class.getSimpleName(), "Subscription Type= " + type);
                from = "More";
                Intent intent = new Intent(this, SubscriptionListActivity.class);
                // Only the launch is skipped on recreation; from is still set to "More", so the
                // fragment argument stays the same.
                if (savedInstanceState == null)
                    startActivity(intent);
            }

//          VIDEO
            else if (type.equals("2")) {
                // Video opens only when a chapter bean arrived; with type "2" and no bean, nothing
                // is launched.
                if (bean != null && savedInstanceState == null) {
                    Utils.print(HomeActivity.class.getSimpleName(), "Video Type= " + type);
                    Intent intent = new Intent(this, VdoActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }

//          TEST
            else {
                // These two checks are independent. When both bean and examBean are set, both
                // activities start and the exam list is started last.
                if (bean != null && savedInstanceState == null) {
                    Utils.print(HomeActivity.class.getSimpleName(), "TestList Type= " + type);
                    Intent intent = new Intent(this, TestListActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
                if (examBean != null && savedInstanceState == null) {
                    Utils.print(HomeActivity.class.getSimpleName(), "ExamList Type= " + type);
                    Intent intent = new Intent(this, ExamListActivity.class);
                    intent.putExtra("examBean", examBean);
                    startActivity(intent);
                }
            }
        }

        Utils.isOnline(HomeActivity.this, false);
        if (Utils.isOnline(HomeActivity.this, false)) {
            // The version request runs only when online, and its result is delivered to
            // onResponse.
            new GetVersionAPI(HomeActivity.this, HomeActivity.this).execute();
        }

        // The name is set only when one is stored, so the layout's own text stays otherwise. The
        // grade is set even when it is empty.
        if (Pref.getStringValue(HomeActivity.this, Const.PREF_USER_NAME, "").length() > 0) {
            tvUserName.setText(Pref.getStringValue(HomeActivity.this, Const.PREF_USER_NAME, ""));
        }
        tvGrade.setText(Pref.getStringValue(HomeActivity.this, Const.PREF_USER_GRADE_TITLE, ""));

//          FIRST TIME SHOW INTRO VIDEO
        if (Pref.getIntValue(HomeActivity.this, Const.PREF_IS_SIGNUP, 0) == 0) {
            Pref.setIntValue(HomeActivity.this, Const.PREF_IS_SIGNUP, 1);
            Intent intent = new Intent(this, VdoFullScreenActivity.class);
            intent.putExtra("INTRO_URL", Const.INTRO_KEY);
            startActivity(intent);
        }

        // Runs after the type handling so that from already holds its final value.
        loadFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadFragment() {
        MainFragment mainFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        mainFragment.setArguments(bundle);
        // replace swaps out any fragment in the container, so a recreated activity gets a new
        // MainFragment in place of the restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, mainFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the shared statics stops a later HomeActivity from acting on this one's extras
        // unless its own intent supplies them.
        bean = null;
        examBean = null;
        type = null;
    }

    @Override
    public void onResponse(String URL, Const.API_RESULT result, int flag, String response) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes; no result is acted on here.
        Utils.print("HOME ACTIVITY=== " + requestCode + "==REQ  RES==" + resultCode);
    }
}
