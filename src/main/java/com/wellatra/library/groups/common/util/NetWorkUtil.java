/*
 * Classifies the active network into a short label. The checks run in order: no connected active
 * network gives "none", Wi-Fi gives "wifi", any other non-mobile type gives "unknown", and a
 * mobile network is graded by its radio subtype.
 */
package com.wellatra.library.groups.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.wellatra.library.groups.common.ApplicationWrapper;

public class NetWorkUtil {

    /**
     * 当前网络类型: "wifi"、"2g"、"3g"、"4g"、"5g"、"none"(无网络) 或 "unknown"
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        Context context = ApplicationWrapper.getAInstance().getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // isConnected also rules out a network that exists but is still connecting.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // Starts from NetworkInfo's subtype, so a value remains if the TelephonyManager read
        // fails.
        int subType = info.getSubtype();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager keeps the NetworkInfo subtype, and so does any Throwable the
            // call raises.
            if (tm != null) subType = tm.getDataNetworkType();
        } catch (Throwable ignored) {
            // 没有 READ_PHONE_STATE 权限时用 NetworkInfo 的子类型
        }
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, mobile data carried over Wi-Fi, is reported as "4g".
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Any subtype not listed, including NETWORK_TYPE_UNKNOWN, gives "unknown".
            default:
                return "unknown";
        }
    }
}
