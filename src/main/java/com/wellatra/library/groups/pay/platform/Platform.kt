/*
 * Base for payment platforms; constructing any subclass runs its init() once, from this class's
 * init block.
 */
package com.wellatra.library.groups.pay.platform

import com.wellatra.library.groups.pay.interfaces.IPlatformAction

/*
平台入口
init 代码块，预先初始化SDK
*/
abstract class Platform : IPlatformAction {

    protected abstract fun init()
    abstract fun destroy()
    abstract fun isAppInstalled(): Boolean

    init {
        init()
    }
}
