/*
 * Sends app analytics to the Umeng SDK through the IThirdStatistic interface. preInit and init set
 * up the SDK with APP_KEY and the channel from ChannelUtil. The register, login and payment hooks
 * each send two MobclickAgent events: a custom event, then one whose name starts with a double
 * underscore. Every SDK call has its own try/catch that only prints the stack trace, so one failed
 * report never blocks the next and never reaches the caller. All calls get the Application from
 * ApplicationWrapper.
 */
package com.wellatra.xcrm.common.thirdsdk.statistics.um

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.config.FieldManager
import com.umeng.commonsdk.config.b
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.thirdsdk.statistics.IThirdStatistic
import com.wellatra.xcrm.common.util.ChannelUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

class UMSDK : IThirdStatistic {
    private val APP_KEY = "YOUR_UMENG_APP_KEY"

    /**
     * Looked up once when UMSDK is built, but setPayment reads loginInfo at call time, so an
     * account that signs in later is still picked up.
     */
    private var iLoginInfo: ILoginInfo = DubboAdapter.get<ILoginInfo>(ILoginInfo::class.java)

    override fun preInit() {
        try {
            // SDK logging follows the app's debug flag from L.isIsDebug() and is set before
            // preInit runs.
            UMConfigure.setLogEnabled(L.isIsDebug())
            UMConfigure.preInit(ApplicationWrapper.aInstance.application, APP_KEY, ChannelUtil.getChannel())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun init() {
        val application = ApplicationWrapper.aInstance.application
        val channel = ChannelUtil.getChannel()

        try {
            // The same APP_KEY and channel as preInit are passed again, with the device type fixed
            // to phone and an empty last argument.
            UMConfigure.init(application, APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "")

//            页面采集模式设为自动
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            // Debug-only: after the two SDK calls, the device id and MAC address from DeviceConfig
            // are written to the event log as a small JSON string, through log().
            if (L.isIsDebug()) {
                FieldManager.a().a(application)
                //打印设备信息 {"device_id":"XXX", "mac":"XXX"} 到日志
                b.b().a("header_device_id_mac", true)
                log(
                    "设备信息：" + """
                    {"device_id":"${DeviceConfig.getDeviceId(application)}", "mac":"${DeviceConfig.getMac(application)}"}
                """.trimIndent()
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun setRegisterWithAccountID(accountId: String) {
        try {
            // Sends the account id as an object value. The next block sends it again as a string
            // under userid, and it still runs if this one throws.
            var params = hashMapOf<String,Any>()
            params["accountId"] = accountId
            MobclickAgent.onEventObject(ApplicationWrapper.aInstance.application, "register_account",params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            var params = hashMapOf<String,String>()
            params["userid"] = accountId
            MobclickAgent.onEvent(ApplicationWrapper.aInstance.application, "__register",params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun setLoginSuccessBusiness(accountId: String) {
        try {
            // The __login event below is still sent if this sign-in call throws.
            MobclickAgent.onProfileSignIn(accountId)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            var params = hashMapOf<String,String>()
            params["userid"] = accountId
            MobclickAgent.onEvent(ApplicationWrapper.aInstance.application, "__login",params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun setPayment(
        transactionId: String?,
        paymentType: String?,
        currencyType: String?,
        currencyAmount: Float
    ) {
        try {
            // Nullable arguments go into the map as they are, so a missing transactionId is sent
            // as null here but as an empty string in the next block.
            var params = hashMapOf<String,Any?>()

            params["transactionId"] = transactionId
            params["paymentType"] = paymentType
            params["currencyType"] = currencyType
            params["currencyAmount"] = currencyAmount

            MobclickAgent.onEventObject(ApplicationWrapper.aInstance.application, "payment",params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        try {
            var params = hashMapOf<String,String>()
            // With no login info the userid is empty. The item field is taken from currencyType,
            // and amount is the Float's string form: for example, 12.5f gives "12.5".
            var accountId = iLoginInfo.loginInfo?.accountId ?: ""
            params["userid"] = accountId.toString()
            params["orderid"] = transactionId ?: ""
            params["item"] = currencyType ?: ""
            params["amount"] = currencyAmount.toString()

            MobclickAgent.onEvent(ApplicationWrapper.aInstance.application, "__finish_payment",params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Has no body, so calling it leaves the SDK setup and the iLoginInfo reference as they are.
     */
    override fun release() {
    }

    /**
     * Used only by init's debug block; sends messages through L.vEvent under a fixed tag.
     */
    private fun log(msg: String) {
        L.vEvent("友盟SDK", msg)
    }

}
