/*
 * Watches activity starts and stops across the app to log page entry and exit, and to signal when
 * the app comes to the foreground. register stores the listener and hooks the lifecycle callbacks
 * into the Application. Each start adds an "into" page log and each stop an "out" one through
 * Receiver, and a counter of started activities fires onFront when it rises from 0 to 1.
 */
package com.wellatra.remote.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 监听应用前后台切换，并记录页面进出日志
 */
public class AppFrontBackHelper {
    private OnAppFrontListener mOnAppStatusListener;

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of started but not yet stopped activities; 0 means none is visible.
        private int activityStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++activityStartCount;
            // Fires only on the 0 to 1 step, such as launch or return from background; when
            // activity A starts B, B's start (count 2) comes before A's stop, so it does not fire.
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
            Receiver.getInstance().addPageLog("pageView",activity.getClass().getCanonicalName()+":into");
        }

        @Override
        public void onActivityResumed(Activity activity) {


        }

        @Override
        public void onActivityPaused(Activity activity) {


        }

        @Override
        public void onActivityStopped(Activity activity) {
            --activityStartCount;
            Receiver.getInstance().addPageLog("pageView",activity.getClass().getCanonicalName()+":out");

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void register(Application application, OnAppFrontListener onAppStatusListener) {
        mOnAppStatusListener = onAppStatusListener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
    /**
     * 监听应用前后台切换
     */
    public interface OnAppFrontListener {

        /**
         * 应用切换到前台
         */
        void onFront();
    }
}
