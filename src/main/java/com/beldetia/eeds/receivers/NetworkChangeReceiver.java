package com.beldetia.eeds.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.utils.Utils;

/**
 * Tells the home screen whether the device is online each time connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HomeActivity.dialog(Utils.isNetworkAvailable(context));
    }
}
