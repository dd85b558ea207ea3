package com.wellatra.xcrm.common.thirdsdk.statistics

/**
 * Each call is meant to fan out to one analytics backend; implementations may treat several of
 * these as no-ops.
 */
interface IThirdStatistic {

    /**
     * sdk预初始化
     */
    fun preInit()

    /**
     * sdk初始化
     */
    fun init()

    /**
     * 设置用户注册帐号
     */
    fun setRegisterWithAccountID(accountId: String)

    /**
     * 设置用户登录帐号
     */
    fun setLoginSuccessBusiness(accountId: String)

    /**
     * 设置用户交易账单
     *
     * @param transactionId 交易流水描述
     * @param paymentType 支付方式描述
     * @param currencyType 货币种类描述
     * @param currencyAmount 交易金额
     */
    fun setPayment(
        transactionId: String?,
        paymentType: String?,
        currencyType: String?,
        currencyAmount: Float
    )

    /**
     * sdk资源释放
     */
    fun release()
}
