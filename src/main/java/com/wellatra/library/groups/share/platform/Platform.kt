/*
 * Base class for share platforms: each constructor runs the subclass init() at once, and
 * getShareType falls back to text when no parameter or type is given.
 */
package com.wellatra.library.groups.share.platform

import com.wellatra.library.groups.share.interfaces.IPlatformAction
import com.wellatra.library.groups.share.pojo.ShareParam
import com.wellatra.library.groups.share.util.ConstantShareType

/**
 * 平台抽象类
 *
 */
abstract class Platform : IPlatformAction {
    protected abstract fun init() //初始化

    abstract fun isAppInstalled(): Boolean //是否安装了对应的应用

    /**
     * Runs during base construction, before any subclass property initializers, so init() may rely
     * only on state outside the new instance.
     */
    init {
        init()
    }

    /**
     * 销毁初始化的对象
     */
    abstract fun destroy()



    /**
     * 获得分享类型，未指定时为文本
     */
    protected open fun getShareType(shareParam: ShareParam?): Int {
        return shareParam?.shareType
            ?: ConstantShareType.SHARE_TYPE_TEXT
    }
}
