/*
 * Subclass that fills a ReqLogEvent instead of the empty event. After each logged exchange, it
 * attaches the call's monitor message and posts the event on RxBus from the UI thread. The cast in
 * postReqLogRxbus relies on createReqLogEvent having produced a ReqLogEvent.
 */
package com.wellatra.library.groups.rxnetwork.interceptor;

import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.common.util.UIOnMainThread;
import com.wellatra.library.groups.rxnetwork.event.IReqLogEvent;
import com.wellatra.library.groups.rxnetwork.event.ReqLogEvent;
import com.wellatra.library.groups.rxnetwork.monitor.MonitorEventListener;

import okhttp3.Call;

public class HttpLoggingV2Interceptor extends BaseHttpLoggingInterceptor {

    @Override
    protected IReqLogEvent createReqLogEvent() {
        return new ReqLogEvent();
    }

    @Override
    protected void postReqLogRxbus(final IReqLogEvent reqLogEvent, Call call) {
        ((ReqLogEvent) reqLogEvent).setMonitorMessage(MonitorEventListener.getMonitorMessage(call));

        UIOnMainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(reqLogEvent);
            }
        });
    }
}
