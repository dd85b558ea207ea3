/*
 * Shows a centered toast for a message sent from another process. It moves to the UI thread first
 * because binder calls arrive on other threads, and it prints any error.
 */
package com.wellatra.library.groups.pluginsdk.provider

import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.plugin.callback.IToastAidl
import com.wellatra.library.groups.uis.toast.ToastUtil

/**
 * Toast跨进程分发事件能力AIDL实现者
 */
class ToastAidlImpl : IToastAidl.Stub() {
    override fun showToast(msg: String?) {
        UIOnMainThread.runOnUiThread {
            try {
                ToastUtil.showCenter(msg)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
}
