/*
 * Reports registration, login and payment events to the Tracking SDK. The SDK is started lazily on
 * the first such report, since preInit and init do nothing. Each report is skipped while
 * iLoginInfo says the account is under audit. Otherwise doInit runs, then the matching Tracking
 * call. Any Exception or Error is swallowed and its stack trace printed only in debug mode.
 */
package com.wellatra.xcrm.common.thirdsdk.statistics.reyun

import com.reyun.tracking.sdk.Tracking
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.thirdsdk.statistics.IThirdStatistic
import com.wellatra.xcrm.common.util.ChannelUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

/**
 *  热云数据统计
 */
class ReYunSDK : IThirdStatistic {

    override fun preInit() {}

    /**
     * Set only after initWithKeyAndChannelId returns without throwing, so a failed start is tried
     * again on the next report.
     */
    private var isInited = false

    /**
     * If the lookup yields null, the audit checks compare null to true, get false, and reports go
     * ahead.
     */
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)

    private fun doInit() {
        if (isInited) {
            return
        }
        try {
            // The same L debug flag decides whether caught throwables are printed.
            Tracking.setDebugMode(L.isIsDebug())
            val channel: String = ChannelUtil.getChannel()
            // 初始化热云SDK
            Tracking.initWithKeyAndChannelId(
                ApplicationWrapper.getAInstance().application,
                "YOUR_REYUN_APP_KEY",
                channel
            )
            isInited = true
        } catch (e: Exception) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        } catch (e: Error) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        }
    }

    override fun init() {}

    override fun setRegisterWithAccountID(accountId: String) {
        try {
            // 账号审核中不上报
            if (iLoginInfo?.isAccountAudits() == true) {
                return
            }
            // After the first successful start, doInit returns at the flag check, so later reports
            // pay only that check.
            doInit()

            Tracking.setRegisterWithAccountID(accountId)
        } catch (e: Exception) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        } catch (e: Error) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        }
    }

    override fun setLoginSuccessBusiness(accountId: String) {
        try {
            // The audit gate comes before doInit, so an audited account never starts the SDK
            // through this path.
            if (iLoginInfo?.isAccountAudits() == true) {
                return
            }
            doInit()

            Tracking.setLoginSuccessBusiness(accountId)
        } catch (e: Exception) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        } catch (e: Error) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        }
    }

    override fun setPayment(
        transactionId: String?,
        paymentType: String?,
        currencyType: String?,
        currencyAmount: Float
    ) {
        try {
            if (iLoginInfo?.isAccountAudits() == true) {
                return
            }
            doInit()

            // Null descriptions are passed to Tracking unchanged.
            Tracking.setPayment(transactionId, paymentType, currencyType, currencyAmount)
        } catch (e: Exception) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        } catch (e: Error) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs even if doInit never succeeded, and any throwable from exitSdk is swallowed.
     */
    override fun release() {
        try {
            // 结束SDK
            Tracking.exitSdk()
        } catch (e: Exception) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        } catch (e: Error) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        }

    }
}
