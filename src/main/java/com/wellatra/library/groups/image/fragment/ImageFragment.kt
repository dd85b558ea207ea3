/*
 * Runs as a headless fragment that starts system album, camera and crop screens for its host and
 * passes their results back. Each goto method first stores the caller's listener, then starts the
 * intent with its own request code. onActivityResult hands every result to whichever listener is
 * stored at that moment. The instance is kept across host recreation, so onAttach can swap in the
 * new host, and onDestroy clears the reference. The remaining overrides only report lifecycle and
 * visibility to analytics.
 */
package com.wellatra.library.groups.image.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.image.interfaces.IActivityEventListener
import com.wellatra.library.groups.image.interfaces.IImageAction

/**
 * desc: 嵌入式fragment,用于在业务activity拉起系统相关界面时,代理生命周期回调
 */
class ImageFragment : Fragment(), IImageAction {

    /**
     * Holds one listener at a time; each goto call replaces it, so the latest caller gets every
     * later result.
     */
    var activityEventListener: IActivityEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeping the same instance through recreation keeps this listener alive, and the swap in
        // onAttach depends on that.
        retainInstance = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // After a configuration change, hand a listener that was the destroyed host over to the new host.
        if ((activityEventListener as? Activity)?.isDestroyed == true) {
            activityEventListener = context as? IActivityEventListener
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference so the listener, which may be a host activity, is not kept after
        // this fragment ends.
        activityEventListener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded for every request code, so the listener must check requestCode to
        // tell album, camera and crop results apart.
        activityEventListener?.onActivityResult(requestCode, resultCode, data)
    }

    override fun gotoLaunchAlbumLibrary(intent: Intent, activityEventListener: IActivityEventListener?) {
        this.activityEventListener = activityEventListener
        startActivityForResult(intent, CommonAppGlobal.REQUEST_CODE_GET_IMAGE_FROM_PHONE)
    }

    override fun gotoCamera(intent: Intent, activityEventListener: IActivityEventListener?) {
        this.activityEventListener = activityEventListener
        startActivityForResult(intent, CommonAppGlobal.REQUEST_CODE_GET_IMAGE_BY_CAMERA)
    }

    override fun gotoCropImage(intent: Intent, activityEventListener: IActivityEventListener?) {
        this.activityEventListener = activityEventListener
        startActivityForResult(intent, CommonAppGlobal.REQUEST_CODE_CROP_IMAGE)
    }

    // 神策埋点: fragment可见性与生命周期追踪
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
