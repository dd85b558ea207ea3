/*
 * Call and network helpers for the SIP library. One copies the LinphoneCore's current calls into a
 * list; the other judges whether the active network is fast.
 */
package com.talsazo.sipphonelibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类介绍：通话与网络相关的工具方法
 */
public class phoneUtils {

    /**
     * 当前所有通话
     */
    public static List<LinphoneCall> getLinphoneCalls(LinphoneCore lc) {
        // Wrapping the array in an ArrayList gives callers a list they may resize, unlike the
        // fixed-size view from Arrays.asList.
        return new ArrayList<>(Arrays.asList(lc.getCalls()));
    }

    /**
     * 是否为高带宽网络: 已连接的 WiFi/以太网, 或 2G(GPRS/EDGE/CDMA/1xRTT/iDEN) 以外的移动网络
     */
    public static boolean isHighBandwidthConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network not yet connected all
        // count as low bandwidth.
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Any connected non-mobile network, such as WiFi or Ethernet, counts as fast without
        // checking its subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        // Only the five listed 2G subtypes return false. Every other subtype returns true,
        // including LTE and unknown values.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }
}
