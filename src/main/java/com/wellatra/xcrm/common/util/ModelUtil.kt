/*
 * Reads a per-pid JSON setting from BaseSP, parses it into CorpModelInfo and reports INIT_MODEL or
 * ULTIMATE_MODEL. appModel just calls getAppModel, so every read goes back to storage.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CorpModelInfo

object ModelUtil {
    private val iLoginInfo by lazy {
        DubboAdapter.get(ILoginInfo::class.java)!!
    }
    val baseSP by lazy {
        BaseSP()
    }
    val INIT_MODEL = 0
    val ULTIMATE_MODEL = 1
    /** Kotlin callers also write ModelUtil.appModel */
    val appModel: Int
        @JvmName("appModel") get() = getAppModel()

    fun getAppModel(): Int {
        // The key embeds the login pid. With no login info, the string template puts the text null
        // into the key.
        val data: String? = baseSP.getString("xk_client_mode_${iLoginInfo.loginInfo?.pid}")
        // Missing, empty or unparsable data falls back to INIT_MODEL. For example, clue 1,
        // contacts 0 and customer 1 give INIT_MODEL, while customer 2 with the same modules gives
        // ULTIMATE_MODEL.
        return if (data.isNullOrEmpty()) {
            INIT_MODEL
        } else {
            val info: CorpModelInfo =
                WJSON.parseObject(data, CorpModelInfo::class.java) ?: return INIT_MODEL
            // any module switched off plus customer mode 1 means the initial model
            if ((info.clue == 0 || info.contacts == 0 || info.niche == 0) && info.customer == 1) {
                INIT_MODEL
            } else ULTIMATE_MODEL
        }
    }
}
