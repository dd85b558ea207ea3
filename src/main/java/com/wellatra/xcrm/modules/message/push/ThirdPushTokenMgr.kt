/*
 * Holds a third-party push token and registers it with Tencent IM as an offline push token, paired
 * with a business id read from app metadata for the device brand. A single shared instance is
 * reached through get(). Callers must set mThirdPushToken before calling setPushTokenToTIM, which
 * otherwise logs and returns. Registration failures and exceptions are only logged.
 */
package com.wellatra.xcrm.modules.message.push

import android.text.TextUtils
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMOfflinePushToken
import com.tencent.imsdk.utils.IMFunc
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.L

class ThirdPushTokenMgr {
    var mThirdPushToken: String? = null


    fun setPushTokenToTIM() {
        try {
            // A local snapshot ensures the emptiness check and the token constructor read the same
            // value even if the property changes.
            val mThirdPushToken = mThirdPushToken
            if (TextUtils.isEmpty(mThirdPushToken)) {
                L.i("setPushTokenToTIM third token is empty")
                return
            }
            val token: TIMOfflinePushToken;
            // Only Xiaomi and Huawei devices register; every other brand returns without a token.
            if (IMFunc.isBrandXiaoMi()) {
                // 小米推送证书
                token = TIMOfflinePushToken(getBid("xiaomiBid"), mThirdPushToken)
            } else if (IMFunc.isBrandHuawei()) {
                // 华为推送证书
                token = TIMOfflinePushToken(getBid("huaweiBid"), mThirdPushToken)
            } else {
                return
            }
            L.d("IMINit===>  ${TIMManager.getInstance().isInited()}")
            TIMManager.getInstance().setOfflinePushToken(
                token,
                object : TIMCallBack {
                    override fun onSuccess() {
                        L.d("IMINit=  setOfflinePushToken success")
                    }

                    override fun onError(code: Int, desc: String) {
                        L.d("IMINit= setOfflinePushToken err code = $code")
                    }

                })


        } catch (e: Exception) {
            L.d("IMINit= PushTokenException ==>  ${e.message}")
        }

    }

    /**
     * The metadata value is used only if it ends with "_". The underscore is stripped and the rest
     * is parsed, so "12345_" gives 12345. A missing value, any other form or a parse failure
     * leaves 0.
     */
    private fun getBid(metaDataKey: String): Long {
        var bid: Long = 0
        try {
            val metaData = AppUtils.getMetaData(metaDataKey)
            if (!TextUtils.isEmpty(metaData)) {
                if (metaData.endsWith("_")) {
                    val substring = metaData.substring(0, metaData.length - 1)
                    bid = java.lang.Long.parseLong(substring)
                }
            }
        } catch (e: Exception) {
        }
        return bid
    }

    companion object {
        private var instance: ThirdPushTokenMgr? = null
        get() {
            if (field == null)
                field = ThirdPushTokenMgr()
            return field
        }

        fun get() : ThirdPushTokenMgr{
            return instance!!
        }
    }
}
