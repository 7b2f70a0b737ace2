/*
 * Reports connectivity from the active network. getNetType maps it to 0, 1 or 2, and
 * isNetworkConnected gives a plain yes or no; both read it through activeNetwork.
 */
package com.dorvator.fc.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    private final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    /**
     * 网络类型：0 无网络，1 WIFI，2 移动数据等其它网络
     */
    public int getNetType() {
        NetworkInfo info = activeNetwork(context);
        // No active network gives null, and a network that exists but is not connected also counts
        // as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only Wi-Fi gives 1; mobile, Ethernet and any other connected type give 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Shared by both methods above; getSystemService is called on the context passed in.
     */
    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
