package com.daldetix.urjalearningapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gets the SMS that the SMS retriever (started by VerificationActivity and VerifyProfileActivity)
 * hands over, takes the 4-digit OTP out of its text and sends it on to the open screen as the
 * local broadcast Const.BROADCAST_VERIFY with the code in the extra "message".
 */
public class SMSReceiver extends BroadcastReceiver {

    private static final Pattern OTP = Pattern.compile("\\b\\d{4}\\b");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            String sms = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            Utils.print("SMSReceiver====" + sms);
            Matcher matcher = OTP.matcher(sms == null ? "" : sms);
            if (matcher.find()) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Const.BROADCAST_VERIFY).putExtra("message", matcher.group()));
            }
        }
    }
}
