/*
 * Describes a UI event for the activity layer: an integer type plus optional payload for a toast
 * or a fragment change. The companion factories build instances for Java and Kotlin callers. Each
 * factory fills only the fields its event type uses and leaves the rest null.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.uievent

import androidx.fragment.app.Fragment

import kotlin.jvm.JvmStatic

/**
 * Activity相关的UI事件
 */
class ActivityEvent : UIEvent {
    var eventType: Int? = null
    var fragmentLayoutId: Int? = null
    var fragment: Fragment? = null
    var hideFragments: List<Fragment>? = null
    var message: String? = null

    companion object {
        @JvmStatic
        @JvmOverloads
        fun toastEvent(message: String?, eventType: Int = 2): ActivityEvent {
            val activityEvent = ActivityEvent()
            activityEvent.eventType = eventType
            activityEvent.message = message
            return activityEvent
        }

        @JvmStatic
        fun event(eventType: Int): ActivityEvent {
            val activityEvent = ActivityEvent()
            activityEvent.eventType = eventType
            return activityEvent
        }

        @JvmStatic
        fun obtainSwitchFragmentEvent(fragmentLayoutId: Int, fragment: Fragment): ActivityEvent {
            val activityEvent = ActivityEvent()
            activityEvent.eventType = 1
            activityEvent.fragmentLayoutId = fragmentLayoutId
            activityEvent.fragment = fragment
            return activityEvent
        }

        @JvmStatic
        fun obtainSwitchFragmentWithHideEvent(fragmentLayoutId: Int, fragment: Fragment, hideFragments: List<Fragment>): ActivityEvent {
            val activityEvent = ActivityEvent()
            activityEvent.eventType = 1
            activityEvent.fragmentLayoutId = fragmentLayoutId
            activityEvent.fragment = fragment
            activityEvent.hideFragments = hideFragments
            return activityEvent
        }

        @JvmStatic
        fun obtainReplaceFragmentEvent(fragmentLayoutId: Int, fragment: Fragment): ActivityEvent {
            val activityEvent = ActivityEvent()
            activityEvent.eventType = 7
            activityEvent.fragmentLayoutId = fragmentLayoutId
            activityEvent.fragment = fragment
            return activityEvent
        }
    }
}
