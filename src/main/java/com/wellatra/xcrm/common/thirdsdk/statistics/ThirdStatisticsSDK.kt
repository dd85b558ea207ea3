/*
 * Forwards every IThirdStatistic call to two delegates, UMSDK first and then ReYunSDK, through one
 * process-wide instance. Every call except release first asks the ILoginInfo fetched from
 * DubboAdapter whether canUseThirdSDK is true, and returns without forwarding if it is not.
 * release forwards to both delegates with no check.
 */
package com.wellatra.xcrm.common.thirdsdk.statistics

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.thirdsdk.statistics.reyun.ReYunSDK
import com.wellatra.xcrm.common.thirdsdk.statistics.um.UMSDK
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

class ThirdStatisticsSDK private constructor() : IThirdStatistic {

    companion object {
        @JvmStatic
        fun getInstance(): ThirdStatisticsSDK = Singleton.INSTANCE.sdk
    }

    /**
     * A one-value enum holds the instance, so the JVM creates it once, when the enum class is
     * first initialized.
     */
    private enum class Singleton {
        INSTANCE;

        val sdk = ThirdStatisticsSDK()
    }

    private val umSDK: IThirdStatistic by lazy {
        UMSDK()
    }

    private val reYunSDK: IThirdStatistic by lazy {
        ReYunSDK()
    }

    /**
     * Reading umSDK and reYunSDK here forces both lazy delegates during construction. This line
     * must stay below their declarations, because property initializers run top to bottom.
     */
    private val SDK_LIST: Array<IThirdStatistic> = arrayOf(umSDK, reYunSDK)

    private lateinit var iLoginInfo: ILoginInfo

    /**
     * Runs after the property initializers above, so iLoginInfo is set before any public method
     * can read it.
     */
    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun preInit() {
        if (!iLoginInfo.canUseThirdSDK()) {
            return
        }
        SDK_LIST.forEach {
            it.preInit()
        }
    }

    override fun init() {
        if (!iLoginInfo.canUseThirdSDK()) {
            return
        }
        SDK_LIST.forEach {
            it.init()
        }
    }

    /**
     * With no canUseThirdSDK gate, delegates started while the check passed are still released
     * after it turns false.
     */
    override fun release() {
        SDK_LIST.forEach {
            it.release()
        }
    }

    override fun setRegisterWithAccountID(accountId: String) {
        if (!iLoginInfo.canUseThirdSDK()) {
            return
        }
        SDK_LIST.forEach {
            it.setRegisterWithAccountID(accountId)
        }
    }

    override fun setLoginSuccessBusiness(accountId: String) {
        if (!iLoginInfo.canUseThirdSDK()) {
            return
        }
        SDK_LIST.forEach {
            it.setLoginSuccessBusiness(accountId)
        }
    }

    override fun setPayment(
        transactionId: String?,
        paymentType: String?,
        currencyType: String?,
        currencyAmount: Float
    ) {
        if (!iLoginInfo.canUseThirdSDK()) {
            return
        }
        SDK_LIST.forEach {
            it.setPayment(transactionId, paymentType, currencyType, currencyAmount)
        }
    }
}
