package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

/**
 * Launcher. It stores the push token, then opens the intro on the first launch, home for a
 * logged-in user (with this intent's extras, so a notification still opens its content) and login
 * otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_splash);

        Utils.checkForFCM(this);
        // checkForFCM finishes this screen on a device that cannot run the push services.
        if (isFinishing()) {
            return;
        }

        Intent intent;
        // FirstScreenActivity writes this flag as soon as it opens.
        if (Pref.getStringValue(this, "PREF_USER_FIRSTTIME", "").isEmpty()) {
            intent = new Intent(this, FirstScreenActivity.class);
        } else if (Pref.getBooleanValue(this, Const.PREF_IS_LOGIN, false)) {
            intent = new Intent(this, HomeActivity.class);
            intent.putExtras(getIntent());
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
