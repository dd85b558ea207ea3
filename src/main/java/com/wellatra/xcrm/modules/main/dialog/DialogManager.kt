/*
 * Keeps one process-wide queue of routing paths for activity dialogs, ordered by priority. reset()
 * places the cursor at the first path. Each later next() call routes exactly one path and moves
 * the cursor forward. It routes only while a user is signed in with a pid. When there is no
 * sign-in, the cursor returns to the start.
 */
package com.wellatra.xcrm.modules.main.dialog

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

class DialogManager private constructor() {
  //活动弹窗优先级
  val ACTION_DIALOG_PRIORITY = mutableListOf("/action/enterprise/isUserExist","/action/mgmreward", "/action/jinpaientry","/action/jinpaireward", "/action/customerservice", "/action/salesmass","/action/userpackage","/action/personal/introvideoselect")
  /**
   * -1 until reset() begins the queue at 0.
   */
  private var currIndex = -1
  /**
   * Resolved once when the singleton is built. A null result makes every next() call take the
   * not-signed-in branch.
   */
  private var iLoginInfo: ILoginInfo? = DubboAdapter[ILoginInfo::class.java]

  fun reset() {
    currIndex = 0
  }

  fun next() {
    // Resetting here means the first signed-in call after a sign-out starts again from the
    // highest-priority path.
    if (iLoginInfo == null || !iLoginInfo!!.hasSignIn() || iLoginInfo?.loginInfo?.pid == null) {
      L.v("DialogManager.next 没有登录状态跳过=====>")
      reset()
      return
    }
    // Before the queue begins and once every path has been routed, calls do nothing until reset().
    if (currIndex !in ACTION_DIALOG_PRIORITY.indices) {
      return
    }
    doRouteAction()
  }

  /**
   * Post-increments the cursor. For example, after reset() the first call routes
   * "/action/enterprise/isUserExist" and leaves the index at 1. The eighth call moves it to 8,
   * after which next() returns early.
   */
  private fun doRouteAction() {
    if (currIndex >= ACTION_DIALOG_PRIORITY.size) {
      return
    }
    val path = ACTION_DIALOG_PRIORITY[currIndex++]
    WRouter.getInstance()
      .build(path)
      .withNavigationListener(object : INavigationListener {

      })
      .navigation()
  }

  /**
   * The enum instance creates the single DialogManager lazily and on one thread, as the JVM
   * initialises enum classes.
   */
  enum class Singleton {
    INSTANCE;

    val dialogManager: DialogManager = DialogManager()
  }

  companion object {
     @JvmStatic fun getInstance(): DialogManager {
      return Singleton.INSTANCE.dialogManager
    }
  }
}
