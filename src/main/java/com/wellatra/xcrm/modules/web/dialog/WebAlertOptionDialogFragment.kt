/*
 * Presents a bottom-anchored dialog whose content is the web page fragment the router returns for
 * a given route. showNow finds the top activity, dismisses any dialog already shown under the same
 * url-and-height tag, and shows a new one at once. onCreateDialog builds DialogImpl, which makes
 * the window full width at the requested height and logs failures of show or dismiss instead of
 * throwing. onViewCreated asks the router for "/tab/web/index" with the route, a "dialog" scene
 * and this fragment's tag, then places the returned fragment into frameLayout. url and
 * windowHeight go into the saved state and are read back in onCreateDialog, and the remaining
 * lifecycle overrides report visibility changes to the Sensors Data tracker.
 */
package com.wellatra.xcrm.modules.web.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.modules.web.R

/**
 * Holds a Context and arguments as constructor fields; an instance the framework recreates gets
 * the defaults, takes its host as the Context and reads url and height back from its saved state.
 */
class WebAlertOptionDialogFragment(
        var mContext: Context? = null,
        var url: String? = null,
        var windowHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : DialogFragment() {

    companion object {
        @JvmStatic
        fun showNow(url: String, height: Int) {
            val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
            // Nothing is shown when there is no top activity or it is not an AppCompatActivity.
            val topActivityCompat = topActivity as? AppCompatActivity ?: return
            // The tag depends on both url and height, so the same url at another height gets its
            // own dialog and is not replaced here.
            val dialogFragmentTag = createTag(url, height)
            val findDialog = topActivityCompat.supportFragmentManager.findFragmentByTag(dialogFragmentTag) as? WebAlertOptionDialogFragment
            findDialog?.dismissAllowingStateLoss()
            WebAlertOptionDialogFragment(topActivityCompat, url, height).showNow(topActivityCompat.supportFragmentManager, dialogFragmentTag)
        }

        @JvmStatic
        private fun createTag(url: String, height: Int) = "web-alert-option-dialog-${url.hashCode()}-${height}"
    }

    private class DialogImpl(context: Context, var windowHeight: Int) : Dialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            iniWindow()
        }

        private fun iniWindow() {
            window?.also {
                //对齐方式和动画
                it.setGravity(Gravity.BOTTOM)
                //宽高
                val attributes = it.attributes ?: WindowManager.LayoutParams()
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                // windowHeight may be an explicit height or a LayoutParams constant such as the
                // WRAP_CONTENT default.
                attributes.height = windowHeight
                it.attributes = attributes
                //动画
                it.setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
            }
        }

        override fun show() {
            try {
                super.show()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        override fun dismiss() {
            try {
                super.dismiss()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saved values replace the constructor fields only when state exists; a missing height key
        // keeps the current value.
        savedInstanceState?.let {
            url = it.getString("url")
            windowHeight = it.getInt("windowHeight", windowHeight)
        }
        // A recreated instance has no mContext, so the host's context from requireContext is used
        // instead.
        return DialogImpl(mContext ?: requireContext(), windowHeight)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
        outState.putInt("windowHeight", windowHeight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_web_option_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        /***********神策埋点**********/
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private fun initView() {

        WRouter.getInstance().build("/tab/web/index").apply {
            val bundle = Bundle()
            // 跳转对应页面地址
            bundle.putString("route", url)
            bundle.putString("scene", "dialog")
            // When shown through showNow, this is the tag built by createTag.
            bundle.putString("dialogFragmentTag", tag)
            withBundle(bundle)
            withNavigationListener(object : INavigationListener {
                override fun onNavigationTSuccess(t: Any?) {
                    super.onNavigationTSuccess(t)
                    // A result that is not a BaseMvpvmFragment is ignored and the frame stays
                    // empty.
                    val fragment = t as? BaseMvpvmFragment
                    if (fragment != null) {
                        childFragmentManager.beginTransaction().apply {
                            replace(R.id.frameLayout, fragment)
                            // The replacement is applied immediately, and the state-loss variant
                            // keeps it from throwing once the activity state is saved.
                            commitNowAllowingStateLoss()
                        }
                    }
                }
            })
            navigationT()
        }
    }


    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    /***********神策埋点**********/
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /***********神策埋点**********/
    override fun onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /***********神策埋点**********/
    override fun onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /***********神策埋点**********/
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
