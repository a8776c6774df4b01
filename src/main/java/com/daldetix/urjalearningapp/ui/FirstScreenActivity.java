/*
 * Runs a three-page intro pager with a row of dot indicators, then moves on to LoginActivity. On
 * creation it writes "Second Time" under PREF_USER_FIRSTTIME. Skip, or Next on index 2, starts
 * login and finishes this activity. Otherwise Next moves forward one page, and each page change
 * moves the selected dot.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.FirstScreenAdapter;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class FirstScreenActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Looked up with findViewById in onCreate rather than bound, so both stay null until after
     * setContentView.
     */
    ViewPager pager;
    LinearLayout pageIndicator;

    FirstScreenAdapter firstScreenAdapter;
    private ImageView[] dots;
    private int dotsCount;
    /**
     * Page values handed to the adapter; the dot count comes from the adapter, not from this
     * array.
     */
    private int[] res;
    private int lastpos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   //Remove notification bar
        setContentView(R.layout.activity_first_screen);
        ButterKnife.bind(FirstScreenActivity.this);
        Utils.addActivities(FirstScreenActivity.class.getSimpleName(), FirstScreenActivity.this);
        Utils.applyFontFace(FirstScreenActivity.this, findViewById(android.R.id.content).getRootView());

        pager = findViewById(R.id.pager);
        pageIndicator = findViewById(R.id.pageIndicator);
        // Written on every creation, before the user skips or finishes the intro.
        Pref.setStringValue(FirstScreenActivity.this, "PREF_USER_FIRSTTIME", "Second Time");

        res = new int[]{1, 2, 3};
        firstScreenAdapter = new FirstScreenAdapter(FirstScreenActivity.this, res);
        pager.setAdapter(firstScreenAdapter);
        pager.addOnPageChangeListener(this);

        setUiPageView();

        // Applies the same rule as the btnNext case in onClick: finish on index 2, otherwise
        // advance.
        PushDownAnim.setPushDownAnimTo(btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 2 is treated as the last page. There login starts and this activity
                // finishes, so Back does not return to the intro.
                if (pager.getCurrentItem() == 2) {
                    Intent intent = new Intent(FirstScreenActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Animated move to the next index; for example, page 0 goes to 1.
                    pager.setCurrentItem(getItem(+1), true);
                }
            }
        });


    }


    @OnClick({R.id.tvSkip, R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSkip:

                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnNext:

                if (pager.getCurrentItem() == 2) {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                    finish();
                } else {
                    pager.setCurrentItem(getItem(+1), true);
                }
                break;
        }
    }

    //region setdots
    private void setUiPageView() {
        // Adds one dot per adapter page, each unselected and with 15 px side margins. Dot 0 is
        // then marked selected because the pager opens on page 0.
        dotsCount = firstScreenAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.rectengle_nonselect));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 0, 15, 0);
            pageIndicator.addView(dots[i], params);

        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.rectengle_select));
    }

    //region pagechangelistner
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // Clears every dot before marking page i, so only one dot is ever shown as selected.
        for (int j = 0; j < dotsCount; j++) {
            dots[j].setImageDrawable(getResources().getDrawable(R.drawable.rectengle_nonselect));
        }


        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.rectengle_select));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Returns an offset from the current page; for example, getItem(+1) on page 1 gives 2.
     */
    private int getItem(int i) {
        return pager.getCurrentItem() + i;
    }
}
