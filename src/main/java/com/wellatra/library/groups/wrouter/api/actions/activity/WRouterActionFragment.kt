/*
 * Provides a headless fragment that launches routed activities and hands results back to the
 * route's activity event listener. The factory attaches it to a host's fragment manager by tag.
 * startActivity stores the listener, resolves the class from the route map and starts the intent
 * through this fragment, so onActivityResult arrives here. The listener is cleared after one
 * result or on destroy. The remaining lifecycle overrides only report fragment visibility to the
 * analytics tracking helper.
 */
package com.wellatra.library.groups.wrouter.api.actions.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener

/**
 * 处理Activity统一的Fragment
 *
 * @see Fragment
 */
internal class WRouterActionFragment : Fragment(), IWRouterActivityAction {
    /**
     * Holds the listener of the latest route only. A second startActivity before a result replaces
     * it, so the earlier listener is never called.
     */
    private var iActivityEventListener: IActivityEventListener? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The listener receives whatever requestCode arrives and is then cleared, so later results
        // reach no one until the next route sets a listener.
        iActivityEventListener?.onActivityResult(requestCode, resultCode, data)
        iActivityEventListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        iActivityEventListener = null
    }

    override fun startActivity(wRouteMeta: WRouteMeta) {
        // Stored before the class lookup, so even a route that fails to resolve replaces the
        // previous listener.
        iActivityEventListener = wRouteMeta.iActivityEventListener
        val wRouterMap = WRouter.getInstance().routeMap
        val uri = wRouteMeta.createUri()
        // A missing entry or a null path gives null and ends with an error callback.
        val cls = wRouterMap[uri?.path] as Class<*>?
        if (cls == null) {
            wRouteMeta.iNavigationListener?.onNavigationError()
            WRouter.getInstance().log("路由 " + wRouteMeta.path + " 没有注册")
            return
        }
        val intent = wRouteMeta.createIntent()
        intent.setClass(ApplicationWrapper.getAInstance().application, cls)
        // A requestCode of -1 or less means no result is wanted. A plain start is used, and the
        // stored listener gets no callback from this route.
        if (wRouteMeta.requestCode > -1) {
            try {
                // Starting through the fragment makes the result arrive in this fragment's
                // onActivityResult.
                startActivityForResult(intent, wRouteMeta.requestCode)
                wRouteMeta.iNavigationListener?.onNavigationSuccess()
            } catch (e: Throwable) {
                wRouteMeta.iNavigationListener?.onNavigationError()
                WRouter.getInstance().error("路由跳转异常：" + e.message, e)
            }
        } else {
            try {
                startActivity(intent)
                wRouteMeta.iNavigationListener?.onNavigationSuccess()
            } catch (e: Throwable) {
                wRouteMeta.iNavigationListener?.onNavigationError()
                WRouter.getInstance().error("路由跳转异常：" + e.message, e)
            }
        }
        // Both animation ids must be above -1. The transition is applied even if the start threw,
        // and it is skipped once the fragment has no activity.
        if (wRouteMeta.enterAnim > -1 && wRouteMeta.exitAnim > -1) {
            val activity: FragmentActivity? = this@WRouterActionFragment.activity
            activity?.overridePendingTransition(wRouteMeta.enterAnim, wRouteMeta.exitAnim)
        }
    }

    /**
     * This and the following overrides call the superclass and then forward the event to the
     * analytics helper.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
