/*
 * Connects a layout that hosts a UI guide to UIGuideManager across the view's lifecycle. init
 * waits for the host's first pre-draw and checks groupCode, uniqueIdentify and guideType. If they
 * pass, it registers for guide events under the key groupCode-uniqueIdentify. When a matching
 * event makes the manager show the guide, a layout-change listener starts, and updateLayout
 * repositions the guide through updateLocation. release ends the event subscription and the layout
 * listener; the host is read through the Weak delegate and null-checked before use.
 */
package com.wellatra.xcrm.common.view.uiguide.view

import android.view.View
import android.view.ViewTreeObserver
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.xcrm.common.view.uiguide.UIGuideDisposable
import com.wellatra.xcrm.common.view.uiguide.UIGuideManager

class UIGuideLayoutDelegate(iUIGuideLayout: IUIGuideLayout) {
    /**
     * Host layout read through the Weak delegate; its type is nullable, so each use copies it into
     * a local and null-checks or type-checks it first.
     */
    private var iUIGuideLayoutWeak: IUIGuideLayout? by Weak { iUIGuideLayout }
    /**
     * Subscription returned by registerEvent; only release calls its dispose and clears it to
     * null.
     */
    private var uiGuideDisposable: UIGuideDisposable? = null
    /**
     * One shared listener instance, so removeOnLayoutChangeListener can detach the same object
     * that addOnLayoutChangeListener attached; every layout pass of the host then runs
     * updateLayout.
     */
    private var onLayoutChangeListener: View.OnLayoutChangeListener =
        object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                updateLayout()
            }
        }

    /**
     * Defers guide registration until the host is about to draw, through a pre-draw listener that
     * removes itself; does nothing if the host is not a View.
     */
    fun init() {
        var iUIGuideLayout = iUIGuideLayoutWeak
        if (iUIGuideLayout is View) {
            (iUIGuideLayout as View).viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // With the host gone, the listener stays registered and keeps returning true
                    // so drawing still proceeds.
                    if (iUIGuideLayoutWeak == null) {
                        return true
                    }
                    // only the first pre-draw after attaching is handled
                    if (iUIGuideLayoutWeak is View) {
                        (iUIGuideLayoutWeak as View).viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    // Refreshes the captured local, which the event callbacks below keep reading
                    // long after this pre-draw has returned.
                    iUIGuideLayout = iUIGuideLayoutWeak
                    iUIGuideLayout?.let {
                        // guideType 0 checks isStopByGroup and user data and calls showIfNeed;
                        // guideType 1 skips those checks and calls showIfNeedV2; any other value
                        // registers nothing.
                        if (iUIGuideLayout!!.guideType == 0) {
                            if (iUIGuideLayout!!.groupCode.isNullOrEmpty()) {
                                return@let
                            }
                            if (iUIGuideLayout!!.uniqueIdentify.isNullOrEmpty()) {
                                return@let
                            }
                            if (UIGuideManager.getInstance()
                                    .isStopByGroup(iUIGuideLayout!!.groupCode)
                            ) {
                                return@let
                            }
                            // Logs the current subscription just before the field is overwritten
                            // by the new registration.
                            dispose()
                            // The event key joins the two fields with a hyphen, e.g. groupCode
                            // "home" and uniqueIdentify "btn" give "home-btn".
                            uiGuideDisposable =
                                UIGuideManager.getInstance().registerEvent(
                                    iUIGuideLayout!!.groupCode
                                        + "-" + iUIGuideLayout!!.uniqueIdentify
                                ) { uiGuideEventBean ->
                                    UIGuideManager.getInstance()
                                        .log(
                                            "addOnPreDrawListener.registerEvent======>groupCode: "
                                                    + iUIGuideLayout!!.groupCode + "  uniqueIdentify: " + iUIGuideLayout!!.uniqueIdentify + " guideType: " + iUIGuideLayout!!.guideType
                                        )
                                    val userType = UIGuideManager.getInstance().userType
                                    if (userType.isNullOrEmpty()) {
                                        //还没有获取到数据后，不弹引导
                                        return@registerEvent
                                    }
                                    val userId = UIGuideManager.getInstance().userId
                                    if (userId.isNullOrEmpty()) {
                                        //还没有获取到数据后，不弹引导
                                        return@registerEvent
                                    }
                                    // Events under this key that carry a different guide type are
                                    // ignored; when showIfNeed reports the guide was shown, layout
                                    // tracking starts so later moves or resizes update its
                                    // location.
                                    if (iUIGuideLayout!!.guideType == uiGuideEventBean.guideInfo.guideType) {
                                        if (UIGuideManager.getInstance().showIfNeed(
                                                uiGuideEventBean.guideInfo,
                                                iUIGuideLayout!!
                                            )
                                        ) {
                                            addOnLayoutChangeListener()
                                            dispose()
                                        }
                                    }
                                }


                        } else if (iUIGuideLayout!!.guideType == 1) {
                            if (iUIGuideLayout!!.groupCode.isNullOrEmpty()) {
                                return@let
                            }
                            if (iUIGuideLayout!!.uniqueIdentify.isNullOrEmpty()) {
                                return@let
                            }
                            // Same key and registration as type 0, but this callback does not
                            // check userType, userId or the group stop flag before asking the
                            // manager.
                            dispose()
                            uiGuideDisposable = UIGuideManager.getInstance().registerEvent(
                                iUIGuideLayout!!.groupCode
                                    + "-" + iUIGuideLayout!!.uniqueIdentify
                            ) { uiGuideEventBean ->
                                UIGuideManager.getInstance()
                                    .log(
                                        "addOnPreDrawListener.registerEvent======>groupCode: "
                                                + iUIGuideLayout!!.groupCode + "  uniqueIdentify: " + iUIGuideLayout!!.uniqueIdentify + "  guideType: " + iUIGuideLayout!!.guideType
                                    )
                                if (iUIGuideLayout!!.guideType == uiGuideEventBean.guideInfo.guideType) {
                                    if (UIGuideManager.getInstance().showIfNeedV2(
                                            uiGuideEventBean.guideInfo,
                                            iUIGuideLayout!!
                                        )
                                    ) {
                                        addOnLayoutChangeListener()
                                        dispose()
                                    }
                                }
                            }
                        }
                    }
                    return true
                }
            })
        }
    }

    /**
     * Removing before adding keeps the shared listener attached at most once; invoked after a
     * guide has been shown.
     */
    fun addOnLayoutChangeListener() {
        removeOnLayoutChangeListener()
        var iUIGuideLayout = iUIGuideLayoutWeak
        if (iUIGuideLayout is View) {
            (iUIGuideLayout as View).addOnLayoutChangeListener(onLayoutChangeListener)
        }
    }

    private fun removeOnLayoutChangeListener() {
        var iUIGuideLayout = iUIGuideLayoutWeak
        if (iUIGuideLayout is View) {
            (iUIGuideLayout as View).removeOnLayoutChangeListener(onLayoutChangeListener)
        }
    }

    /**
     * Runs on each host layout change; only guideType 0 does anything, and once updateLocation
     * returns true the listener is removed, so no more updates follow until it is added again.
     */
    fun updateLayout() {
        iUIGuideLayoutWeak?.let {
            UIGuideManager.getInstance()
                .log("onLayoutChange======>groupCode: " + it.groupCode + "  uniqueIdentify: " + it.uniqueIdentify)
            if (it.guideType == 0) {
                if (it.groupCode.isNullOrEmpty()) {
                    return@let
                }
                if (it.uniqueIdentify.isNullOrEmpty()) {
                    return@let
                }
                // A stopped group gets no location update, yet the layout listener remains
                // attached.
                if (UIGuideManager.getInstance().isStopByGroup(it.groupCode)) {
                    return@let
                }
                if (UIGuideManager.getInstance().updateLocation(it)) {
                    removeOnLayoutChangeListener()
                }
            } else if (it.guideType == 1) {
            }
        }
    }

    /**
     * Only writes a log line with the host's identifiers and the current subscription; the
     * subscription itself is disposed in release.
     */
    fun dispose() {
        iUIGuideLayoutWeak?.let {
            UIGuideManager.getInstance().log(
                "dispose======>groupCode: " + it.groupCode + "  uniqueIdentify: " + it.uniqueIdentify + "  uiGuideDisposable: " + uiGuideDisposable
            )
        }
    }

    /**
     * Runs when the host detaches: disposes and clears the event subscription so a later init
     * registers anew, and detaches the layout listener.
     */
    fun release() {
        iUIGuideLayoutWeak?.let {
            UIGuideManager.getInstance()
                .log("release======>groupCode: " + it.groupCode + "  uniqueIdentify: " + it.uniqueIdentify)
        }
        dispose()
        uiGuideDisposable?.dispose()
        uiGuideDisposable = null
        removeOnLayoutChangeListener()
    }

}
