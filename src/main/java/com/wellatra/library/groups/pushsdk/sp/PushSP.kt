/*
 * Stores push values in a dedicated shared-preferences store: a set of message IDs and a push
 * configuration JSON string. The single instance is held by the private enum holder and reached
 * through getInstance or instance. Each save and get pair uses one key, and all reads and writes
 * go through the store, getSetString and getString methods of BaseSP.
 */
package com.wellatra.library.groups.pushsdk.sp

import android.text.TextUtils
import com.wellatra.library.groups.common.sp.BaseSP
import kotlin.jvm.JvmStatic

class PushSP private constructor(): BaseSP(){

    private val SP_KEY_PUSH_SDK_IDS = "pushSDKIDList"

    private val SP_KEY_PUSH_CONFIGURATION = "pushConfiguration"

    companion object{
        @JvmStatic
        fun getInstance() = Singleton.INSTANCE.pushSP

        /**
         * Kotlin 调用方写作 PushSP.instance
         */
        val instance: PushSP
            @JvmName("instance") get() = getInstance()
    }

    override fun getSharedPreferencesName(): String {
        // Appends a suffix to the base name, so these keys are kept under a name separate from
        // other BaseSP stores.
        return super.getSharedPreferencesName() + "_pushsdk"
    }

    fun saveMessageID(value: Set<String>){
        store(SP_KEY_PUSH_SDK_IDS, value)
    }

    fun getMessageIDList(): Set<String>{
        return getSetString(SP_KEY_PUSH_SDK_IDS)
    }

    /**
     * 保存推送配置，空内容不保存
     */
    fun savePushConfiguration(pushConfigurationJson: String){
        // An empty string is not saved, so the previously stored configuration is kept rather than
        // cleared.
        if(!TextUtils.isEmpty(pushConfigurationJson)){
            store(SP_KEY_PUSH_CONFIGURATION, pushConfigurationJson)
        }
    }

    /**
     * 获取保存的推送配置
     */
    fun getPushConfiguration(): String{
        return getString(SP_KEY_PUSH_CONFIGURATION)
    }

    private enum class Singleton{
        INSTANCE;

        /**
         * Created once when the enum is initialized; the private constructor makes this the only
         * instance.
         */
        val pushSP = PushSP()
    }
}
