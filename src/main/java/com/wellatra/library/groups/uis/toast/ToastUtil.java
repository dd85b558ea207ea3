/*
 * Shows toasts one at a time, with an optional interceptor that can swallow or log them, and with
 * fallbacks for when the app's notifications are disabled. show builds a Toast from non-empty text
 * and passes it to showToast, which cancels the previous toast and picks a path. If notifications
 * are enabled, the toast is shown normally, with a Handler guard on API 25. If they are disabled,
 * Android Q and later add the toast's view to the top activity's window, and earlier versions
 * route the toast service through a proxy that rewrites the first argument. The original service
 * and the installed proxy persist in static state, so the proxy is built once per process.
 */
package com.wellatra.library.groups.uis.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.wellatra.library.groups.common.ApplicationWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ToastUtil {
    /**
     * 当前显示的Toast
     */
    private static Toast currToast;

    /**
     * 原始的INotificationManager服务对象
     */
    private static Object iNotificationManagerObj;
    /**
     * hook后被调用时需要将包名替换为"android"的方法
     */
    public static List<String> toastHookMethodList = new ArrayList<String>() {{
        // The proxy replaces args[0] only for these method names; all other INotificationManager
        // calls pass through unchanged.
        add("enqueueToast");
        add("enqueueToastEx");
        add("cancelToast");
    }};
    /**
     * toast触发前的拦截监听器
     */
    public static OnToastInterceptor onToastInterceptor;

    /**
     * Toast接口
     */
    public interface OnToastInterceptor {
        /**
         * Toast被触发时
         *
         * @param context
         * @param str
         * @param duration
         * @param gravity
         * @return true:表示需要拦截  false:表示继续流程
         */
        boolean onToastBefore(Context context, String str, int duration, int gravity);

        /**
         * hook的INotificationManager方法被调用时
         *
         * @param method
         */
        void onToastHookLog(Method method);
    }

    /**
     * show toast .
     *
     * @param text the text to show.
     */
    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    /**
     * Show toast at center of screen;
     */

    public static void showCenter(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Show toast at center of screen,and with a default application Context;
     */
    public static void showCenter(String text) {
        show(ApplicationWrapper.getInstance(), text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Show toast in app's lifecycle.
     *
     * @param text     the text to show.
     * @param duration the duration of toast showing.
     */
    public static void show(Context context, String text, int duration, int gravity) {
        // Null or empty text shows nothing and never reaches the interceptor.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (onToastInterceptor != null && onToastInterceptor.onToastBefore(context, text, duration, gravity)) {
            return;
        }

        Toast toast = Toast.makeText(context, null, duration);
        toast.setText(text);
        toast.setGravity(gravity, 0, 0);
        showToast(toast);
    }

    /**
     * 自定义Toast方法
     *
     * @param currToast
     */
    public static void showToast(Toast currToast) {
        cancel();
        // currToast is replaced before any show path runs, so it tracks the latest request even if
        // showing it later fails.
        ToastUtil.currToast = currToast;
        //判断通知开关是否开启
        if (isNotificationEnabled()) {
            hookToast(currToast);

            currToast.show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showCustomToast(currToast);
            } else {
                showSystemToast(currToast);
            }
        }
    }

    /**
     * 主动取消掉当前的Toast通知
     */
    public static void cancel() {
        if (currToast != null) {
            currToast.cancel();
            currToast = null;
        }
    }

    /**
     * 在API 25上为Toast内部Handler加一个捕获异常的Callback，防止弹出Toast后的崩溃
     *
     * @param currToast
     */
    private static void hookToast(Toast currToast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {//N_MR1=25
            return;
        }
        try {
            // Reflection reaches Toast's private TN object and its Handler; a missing field or an
            // access failure is caught below and leaves the toast unpatched.
            Field tnFiled = Toast.class.getDeclaredField("mTN");
            tnFiled.setAccessible(true);
            Object tnObj = tnFiled.get(currToast);
            if (tnObj == null) {
                return;
            }
            Class mTnClass = Class.forName("android.widget.Toast$TN");
            Field handlerField = mTnClass.getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tnObj);

            //不用反射整个handleMessage方法，直接添加一个CallBack，在其中捕获异常后直接return true即可
            Field callbackHandleField = Handler.class.getDeclaredField("mCallback");
            callbackHandleField.setAccessible(true);
            // An existing Callback is left in place. Otherwise, the new Callback calls
            // handleMessage itself and returns true, so Handler does not dispatch the message a
            // second time, and an exception thrown there is printed instead of propagating.
            if (callbackHandleField.get(handler) == null) {
                callbackHandleField.set(handler, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        try {
                            handler.handleMessage(msg);
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void showCenterForBusiness(final Context context, final String message) {
        // A duration of 0 equals Toast.LENGTH_SHORT. Activity contexts post to the UI thread,
        // other contexts show on the calling thread, and a null context shows nothing.
        if (context != null) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(context, message, 0, Gravity.CENTER);
                    }
                });
            } else {
                show(context, message, 0, Gravity.CENTER);
            }
        }
    }

    /**
     * 通知未打开时，将Toast的视图直接加到栈顶Activity的窗口中显示，到时后移除
     *
     * @param toast
     */
    private static void showCustomToast(Toast toast) {
        Activity topActivity = ApplicationWrapper.getAInstance().getCommonActivityLifecycle().getTopActivity();
        // Without a top activity, the toast is dropped without being shown.
        if (topActivity == null) {
            return;
        }
        try {
            WindowManager windowManager = topActivity.getWindowManager();
            //所以这种情况下，只能显示App自身的Toast布局
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // TYPE_APPLICATION attaches the view to the activity's own window rather than to a
            // system-level window.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.gravity = toast.getGravity();
            params.x = toast.getXOffset();
            params.y = toast.getYOffset();
            params.windowAnimations = 0;
            params.packageName = topActivity.getPackageName();
            params.format = PixelFormat.TRANSLUCENT;
            //不可获取焦点、不接收触摸事件，并保持屏幕常亮
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // toast.getView() is the view set on the toast. If it is null, the toast is rendered by
            // the system and is shown through it instead.
            View toastRoot = toast.getView();
            if (toastRoot == null) {
                toast.show();
                return;
            }
            windowManager.addView(toastRoot, params);
            //2s
            long duration = 2000L;
            // Any duration other than LENGTH_LONG, custom values included, is treated as 2000 ms.
            if (toast.getDuration() == Toast.LENGTH_LONG) {
                //3.5s
                duration = 3500L;
            }
            toastRoot.postDelayed(new ToastDismissRunnable(windowManager, toastRoot), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            //出错不做处理
        }
    }

    /**
     * hook原始的SystemService，整个App范围内Toast都会被hook
     *
     * @param toast
     */
    private static void showSystemToast(Toast toast) {
        try {
            Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            //通过反射创建INotificationManager动态的代理对象
            if (iNotificationManagerObj == null) {
                // getService is static, hence the null receiver; the real service is kept so the
                // proxy can forward each call to it.
                iNotificationManagerObj = getServiceMethod.invoke(null);
                Class iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                // 创建一个代理的实例对象
                Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(),
                        new Class[]{iNotificationManagerCls},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                //接口触发打印日志
                                if (onToastInterceptor != null) {
                                    onToastInterceptor.onToastHookLog(method);
                                }
                                //拦截Toast的调用方法，修改包名再调用
                                if (toastHookMethodList.contains(method.getName())) {
                                    // For the listed methods, the real service receives "android"
                                    // as the first argument instead of the value the caller
                                    // passed.
                                    args[0] = "android";
                                }
                                return method.invoke(iNotificationManagerObj, args);
                            }
                        });

                //反射修改静态属性sService为自己的代理对象
                Field sServiceField = Toast.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                // Replacing the static sService affects every Toast shown afterwards in the
                // process, not only those from this class.
                sServiceField.set(null, iNotificationManagerProxy);

            }
            // If reflection fails before this point, the error is printed and the toast is not
            // shown.
            toast.show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 通知开关是否开启
     *
     * @return
     */
    private static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(ApplicationWrapper.getAInstance().getApplication()).areNotificationsEnabled();
    }

    /**
     * 到时后从窗口中移除自定义显示的Toast视图
     */
    private static class ToastDismissRunnable implements Runnable {
        private WindowManager currwindowManager;
        /**
         * Holding the view weakly means that if it is collected before the delay ends, run removes
         * nothing.
         */
        private WeakReference<View> currToastRoot;

        public ToastDismissRunnable(WindowManager currwindowManager, View currToastRoot) {
            this.currwindowManager = currwindowManager;
            this.currToastRoot = new WeakReference<View>(currToastRoot);
        }

        @Override
        public void run() {
            try {
                View toastRoot = currToastRoot.get();
                if (toastRoot != null) {
                    // Failures here, such as the view already being detached, are caught and
                    // printed.
                    currwindowManager.removeViewImmediate(toastRoot);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
