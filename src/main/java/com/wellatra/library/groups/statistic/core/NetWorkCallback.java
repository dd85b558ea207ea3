/*
 * Keeps StatisticSDK.netWorkType up to date with the connection the system reports, so
 * StatisticManager can attach it to outgoing events.
 */
package com.wellatra.library.groups.statistic.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

class NetWorkCallback extends ConnectivityManager.NetworkCallback {

    ConnectivityManager connectivityManager;

    public NetWorkCallback(ConnectivityManager connectivityManager) {
        super();
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Only validated networks update the value. On other capability changes, and when there is
        // no active network, the last recorded type is kept.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return;
            }

            // A mobile connection records its type and subtype, such as "MOBILE LTE". Wi-Fi
            // records only the type name, and any other type leaves the previous value untouched.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                StatisticSDK.netWorkType = activeNetworkInfo.getTypeName() + " " + activeNetworkInfo.getSubtypeName();
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                StatisticSDK.netWorkType = activeNetworkInfo.getTypeName();
            }
        }
    }
}
