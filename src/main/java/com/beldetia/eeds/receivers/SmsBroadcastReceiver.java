/*
 * The receiver checks the action and the status, takes the first six-digit code in the message,
 * and calls whatever listener LoginActivity.activity holds when the broadcast arrives. If no login
 * screen is registered at that moment, the broadcast is dropped.
 */
package com.beldetia.eeds.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.beldetia.eeds.listener.OtpReceivedInterface;
import com.beldetia.eeds.main.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever's SMS_RETRIEVED broadcast and hands the OTP found in the message to
 * the login screen, or tells it that the wait for the SMS timed out.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * The lookbehind and lookahead reject a digit on either side, so "Your code is 482913."
     * matches 482913, but the digits inside 1234567 do not match.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast delivered to this receiver is ignored.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        OtpReceivedInterface listener = LoginActivity.activity;
        // With no extras or no registered listener there is nobody to tell, so the method returns
        // before reading the status.
        if (extras == null || listener == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        // Status codes other than SUCCESS and TIMEOUT fall through, so the listener gets no
        // callback.
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (message != null) {
                    Matcher matcher = OTP_PATTERN.matcher(message);
                    // A message with no standalone six-digit run produces no callback, so the
                    // screen goes on waiting until a timeout arrives.
                    if (matcher.find()) {
                        listener.onOtpReceived(matcher.group());
                    }
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                listener.onOtpTimeout();
                break;
        }
    }
}
