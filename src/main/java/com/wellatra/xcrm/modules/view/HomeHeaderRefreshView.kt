/*
 * Provides a home-screen refresh header whose initial top padding is the status bar height on API
 * 23 and above, and zero on older versions.
 */
package com.wellatra.xcrm.modules.view

import android.content.Context
import android.os.Build

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uis.recyclerview.refresh.HeaderRefreshView

class HomeHeaderRefreshView(context: Context?, animResId: Int) : HeaderRefreshView(context, animResId) {

    override fun getInitRefreshViewPaddingTop(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DensityUtil.getStatusBarHeight()
        } else {
            0
        }
    }
}
