/*
 * Streams accelerometer readings to the web page while it asks for them. An action of "1"
 * registers a single listener, held in the companion object and so shared by every instance; any
 * other action value unregisters it. The listener throttles readings to one per duration
 * milliseconds and pushes x, y and z as JSON to the page's "gravitySensorEvent" handler. It
 * unregisters itself once the page's controller is gone.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.GravitySensorOption
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference

import java.lang.reflect.Type

class GravitySensorAction: BaseWebAction<GravitySensorOption>(){
    companion object {
        private var sensorEventListener: SensorEventListener? = null
    }
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val data = webBaseObject?.data ?: return
        // A missing duration defaults to 1000 ms and is written back into the request data.
        data.duration = data.duration ?: 1000
        if (data.action == "1"){
            // Registers only when no listener exists yet, so a repeated start keeps the first
            // listener and its duration; a missing SensorManager returns without registering.
            sensorEventListener ?: run {
                val systemService = ApplicationWrapper.aInstance.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return

                sensorEventListener = SensorEventListenerImpl(this, data.duration ?: 1000L)
                systemService.registerListener(sensorEventListener,systemService.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL)
            }
        }else{
            release()
        }
    }

    /**
     * Unregisters the shared listener whichever instance calls it, then clears it so the next
     * start request registers a new one.
     */
    private fun release() {
        val systemService = ApplicationWrapper.aInstance.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        systemService?.unregisterListener(sensorEventListener,systemService.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
        sensorEventListener = null
    }


    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<GravitySensorOption>>() {}.type
    }


    class SensorEventListenerImpl(gravitySensorAction : GravitySensorAction, var duration : Long) :SensorEventListener{
        private val gravitySensorAction by lazy {
            gravitySensorAction
        }
        /**
         * Starts at 0, so the first accelerometer reading passes the throttle for any ordinary
         * duration.
         */
        private var lastTimestamp: Long = 0
        override fun onSensorChanged(event: SensorEvent?) {
           event ?: return
            event.sensor?.run {
                if (Sensor.TYPE_ACCELEROMETER == this.type) {
                    // Sends at most one reading per duration, e.g. with duration 1000 and the last
                    // send at 5000 ms, a reading at 5800 is dropped and one at 6001 is sent.
                    if (System.currentTimeMillis() - lastTimestamp > duration) {

                        // Without values, sends zeros for all three axes.
                        val values = event.values ?: FloatArray(3)
                        val map = HashMap<String, Float>()
                        map["x"] = values[0]
                        map["y"] = values[1]
                        map["z"] = values[2]
                        val controller = gravitySensorAction.webViewMethodController
                        if (controller != null && !controller.hasRelease()) {
                            controller.callJavaScript("gravitySensorEvent", WJSON.toJSONString(map), "window.mapi")
                            // Updated only after a send, so the throttle counts from the last
                            // delivered reading.
                            lastTimestamp = System.currentTimeMillis()
                        } else {
                            // Once the controller is missing or released, stops the sensor instead
                            // of sending to a page that is gone.
                            gravitySensorAction.release()
                        }
                    }
                }

            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

}
