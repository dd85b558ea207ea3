/*
 * checkPermissions stops at the first permission not granted and returns false. An empty array
 * returns true, since the loop never runs.
 */
package com.talsazo.sipphonelibrary.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 类介绍：危险权限检查
 */
public class ZCPermission {

    /**
     * @return 所有权限都已授予时为true
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
