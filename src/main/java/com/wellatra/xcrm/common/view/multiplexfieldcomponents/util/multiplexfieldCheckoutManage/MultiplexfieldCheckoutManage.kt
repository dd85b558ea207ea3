/*
 * Debounces checkout requests through one shared instance. Each postCheckout call cancels the task
 * still pending and schedules a new one 1000 ms later. Only the task from the latest call posts a
 * MultiplexfieldCheckoutEvent with its string on RxBus.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage

import android.util.Log

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.xcrm.common.event.MultiplexfieldCheckoutEvent

import java.util.Timer
import java.util.TimerTask

class MultiplexfieldCheckoutManage {
    var postflag = 1
    private var timer:TimerTask? = null
    private val delayeTime = 1000L

    companion object{
        @JvmStatic
        fun getInstance(): MultiplexfieldCheckoutManage {
            return Singleton.INSTANCE.multiplexfieldCheckoutManag
        }
    }

    private enum class Singleton{
        INSTANCE;
        val multiplexfieldCheckoutManag : MultiplexfieldCheckoutManage = MultiplexfieldCheckoutManage()
    }

    fun postCheckout(toString: String) {
        timer?.let {
            if (timer != null){
                timer?.cancel()
            }
        }

        // Example: postflag starts at 1, and calls at 0 ms and 400 ms capture 2 and 3. At 1000 ms
        // the first task sees 2 ≠ 3 and skips. At 1400 ms the second task posts.
        val i = ++postflag

        // Only the most recent call within the delay window posts the event
        val task = object : TimerTask() {
            override fun run() {
                if (i == postflag){
                    Log.d("asd","flag"+i+"+"+toString)
                    RxBus.getInstance().post(MultiplexfieldCheckoutEvent(toString))
                }
            }
        }
        Timer().schedule(task,delayeTime)
        timer = task
    }

}
