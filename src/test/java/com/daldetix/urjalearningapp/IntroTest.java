/*
 * These tests follow the first-run path. The splash opens the three-page intro, Next walks the
 * pages and then leaves for login, and later launches skip the intro. Preferences written along
 * the way decide where the splash goes, so the steps must run in this order within one test.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;

import com.daldetix.urjalearningapp.ui.FirstScreenActivity;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.LoginActivity;
import com.daldetix.urjalearningapp.ui.SplashActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

public class IntroTest extends AppTestCase {

    @Test
    public void firstLaunchShowsTheIntroThenLogin() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        FirstScreenActivity intro = open(FirstScreenActivity.class, started(splash, FirstScreenActivity.class));
        ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        click(intro.findViewById(R.id.btnNext));
        click(intro.findViewById(R.id.btnNext));
        // Two Next clicks from page 0 reach page 2, the last, so the third click leaves the intro.
        assertEquals(2, pager.getCurrentItem());
        click(intro.findViewById(R.id.btnNext));
        started(intro, LoginActivity.class);

        // the second launch goes straight to login
        started(open(SplashActivity.class), LoginActivity.class);
        // and Skip on the intro opens login too
        FirstScreenActivity again = open(FirstScreenActivity.class);
        click(again.findViewById(R.id.tvSkip));
        started(again, LoginActivity.class);
        // a logged-in launch opens home
        Pref.setBooleanValue(again, Const.PREF_IS_LOGIN, true);
        // The splash chooses home only once the login preference is set to true.
        started(open(SplashActivity.class), HomeActivity.class);
    }
}
