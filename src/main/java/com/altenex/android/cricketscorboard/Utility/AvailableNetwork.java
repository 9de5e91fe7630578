/*
 * Returns true only when the system has an active network that is connected; a missing
 * ConnectivityManager and an absent active network both count as offline.
 */
package com.altenex.android.cricketscorboard.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a connected network before a screen calls the web service.
 */
public class AvailableNetwork {

    public static boolean isConnectingToInternet(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
