/*
 * Callbacks that either deliver a received OTP string or signal that waiting for one timed out.
 */
package com.beldetia.eeds.listener;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
