/*
 * Router action that, when the extra map holds a "callBack" entry, logs a debug line and invokes
 * that entry as a no-argument function.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction

class TabClickAction : IWRouterAction {

  override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
    (extMap["callBack"])?.let {
      Log.d("tab点击拦截>>>>>>>>>>", "sssss")
      (it as (() -> Unit)?)?.invoke()
    }
  }
}
