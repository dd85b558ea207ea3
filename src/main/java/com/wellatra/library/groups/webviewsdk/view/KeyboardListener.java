/*
 * Forwards soft-keyboard show and hide changes to the page in an OWebView. Each change calls the
 * page's onKeyboardEvent under window.mapi with the showing flag and the keyboard height,
 * converted from pixels to dp.
 */
package com.wellatra.library.groups.webviewsdk.view;

import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.uis.uikeyboard.util.KeyboardUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * WmWeb监听键盘显示隐藏
 */
class KeyboardListener implements KeyboardUtil.OnKeyboardShowingListener {

    /**
     * Held weakly so the keyboard callback does not keep the view alive; once the view is
     * collected, events are dropped.
     */
    private WeakReference<OWebView> webViewWeakReference;

    public KeyboardListener(OWebView webView) {
        webViewWeakReference = new WeakReference<>(webView);
    }

    @Override
    public void onKeyboardShowing(boolean isShowing) {
        OWebView curWeb = webViewWeakReference.get();

        if (curWeb != null) {
            int keyboardHeight = KeyboardUtil.getKeyboardHeight(ApplicationWrapper.getAInstance().getApplication());

            Map<String, Object> params = new HashMap<>();
            params.put("isShowing", isShowing);  //表示键盘显示隐藏状态(true:显示  false:隐藏)
            params.put("keyboardHeight", DensityUtil.px2dp(keyboardHeight)); //表示键盘高度(dp)

            curWeb.callNativeMethod("onKeyboardEvent", params, "window.mapi");
        }
    }
}
