/*
 * Tells whether the device has a connected network by asking the system ConnectivityManager for
 * its active NetworkInfo. A null answer means there is no active network and counts as not
 * connected.
 */
package com.quararex.music.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtils {

    /**
     * 是否有可用网络 (the active network is connected)
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
