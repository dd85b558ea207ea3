/*
 * Keeps a call-forwarding configuration read from local config as JSON and exposes its switch,
 * forwarding number and SIM slot. setDivertNumber and cancelDivertNumber turn the configured
 * command into a URL-encoded tel: URI and start an ACTION_CALL activity, pinned to a SIM through a
 * phone account handle where the platform allows. loadCallDivertFromSp has to run first: while
 * divertConfig is null, setDivertNumber does nothing and cancelDivertNumber sends the default
 * cancel command.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallDivertConfigOption
import java.net.URLEncoder

object CallDivertUtil {

    /**
     * Null until loadCallDivertFromSp runs or if no config is stored; every getter then returns
     * its fallback (false, empty string, slot 0).
     */
    var divertConfig: com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallDivertConfigOption?=null

    /**
     * 从sp中加载呼叫转移配置
     */
    fun loadCallDivertFromSp(){
        divertConfig = getCallDivertConfig()
    }
    /**
     * 呼叫转移开关是否打开
     */
    fun isOpenCallDivert():Boolean{
        return divertConfig?.checked == true
    }

    /**
     * 获取电联的BCard号码
     */
    fun getBCardNumber():String{
        return divertConfig?.transferNumber ?:""
    }

    /**
     * 返回电话所在的卡槽
     * sim1 = 0
     * sim2 = 1
     */
    fun getCallSimIndex():Int{
        // simCardType 2 gives 0 and 1 gives 1; null or any other value gives 0.
        return when(divertConfig?.simCardType ){
            2 ->0
            1 ->1
            else -> 0
        }

    }

    /**
     * 从sp中读取呼叫转移配置
     */
    fun getCallDivertConfig():com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallDivertConfigOption?{
        // An empty stored value returns null from the whole function, so parsing is only tried on
        // non-empty JSON.
        val json = ASdk.getInstance().getLocalConfigValue("key_local_call_divert_").ifEmpty {
            return null
        }
        return WJSON.parseObject(json, com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallDivertConfigOption::class.java)
    }

    /**
     * 呼叫转移开启号码
     */
    fun setDivertNumber(number:String?){
        if (divertConfig?.callOrder.isNullOrEmpty()||number.isNullOrEmpty()) return
        // Every "<calleeNum>" placeholder is replaced; for example "**21*<calleeNum>#" with "123"
        // becomes "**21*123#", which URLEncoder turns into "**21*123%23", so '#' is not read as a
        // URI fragment.
        val order = divertConfig?.callOrder?.replace("<calleeNum>",number)
        setOrderToPhone(URLEncoder.encode(order, "UTF-8"))
    }

    /**
     * 取消呼叫转移
     */
    fun cancelDivertNumber(){
        val cancelOrder = divertConfig?.cancelOrder
        // 未配置时使用默认取消指令（已编码的 ##21#）
        setOrderToPhone(if (cancelOrder.isNullOrEmpty()) "%23%2321%23" else URLEncoder.encode(cancelOrder, "UTF-8"))
    }

    /**
     * 告诉手机指定sim卡取设置转移号码
     */
    private fun setOrderToPhone(order:String){
        // Here simCardType 1 gives index 0 and 2 gives 1; any other value gives -1, which
        // getPhoneAccountHandle answers with the first account.
        val simIndex = when(divertConfig?.simCardType ){
            1 ->0
            2 ->1
            else -> -1
        }
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$order")).apply {
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
                // The handle may be null when no accounts can be read.
                putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", getPhoneAccountHandle(simIndex))
            }
            // Needed because the activity is started from the application context, not from an
            // activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ApplicationWrapper.getAInstance().application.startActivity(intent)
    }

    /**
     * 返回第simIndex张卡的标记
     */
    private fun getPhoneAccountHandle(simIndex:Int): PhoneAccountHandle? {
        // TelecomManager call-capable accounts are only queried on API 22 and above; older devices
        // get null.
        if (Build.VERSION.SDK_INT >= 22) {
            val telecomManager = ApplicationWrapper.getAInstance().application.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            // Any failure, such as a missing permission, is printed and treated as having no
            // accounts.
            val accounts = try {
                telecomManager.callCapablePhoneAccounts
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            accounts?.let {
                if (it.isEmpty()) return null
                // The second account is used only for simIndex 1 when at least two exist; for
                // example one account with simIndex 1 still gives it[0].
                return if (it.size>=2&& simIndex == 1){
                    it[1]
                }else{
                    it[0]
                }
            }
        }
        return null
    }

}
