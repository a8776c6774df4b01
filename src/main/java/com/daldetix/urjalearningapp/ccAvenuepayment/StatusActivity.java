/*
 * Shows the transStatus extra from its launching intent in a text view, and registers itself with
 * Utils under the name "StatusActivity". Back then closes it through Utils together with two other
 * named screens.
 */
package com.daldetix.urjalearningapp.ccAvenuepayment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.utils.Utils;

public class StatusActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status);
		Utils.addActivities("StatusActivity", StatusActivity.this);
		Intent mainIntent = getIntent();

		TextView textview = (TextView) findViewById(R.id.textView1);
		// A missing extra yields null, which leaves the text view empty.
		textview.setText(mainIntent.getStringExtra("transStatus"));

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so leaving this screen depends on these three
		// closeAllScreens calls.
		Utils.closeAllScreens("PaymentSubscriptionWebViewActivity");
		Utils.closeAllScreens("SubscriptionDetailsActivity");
		Utils.closeAllScreens("StatusActivity");
	}
}
