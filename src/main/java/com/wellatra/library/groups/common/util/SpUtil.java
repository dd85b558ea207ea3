/*
 * Opens a private SharedPreferences file by name through the Application, so no Activity or
 * Context has to be passed in.
 */
package com.wellatra.library.groups.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatra.library.groups.common.ApplicationWrapper;

public class SpUtil {

    /**
     * Application 下名为 name 的私有 SharedPreferences
     */
    public static SharedPreferences getSp(String name) {
        return ApplicationWrapper.getAInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
