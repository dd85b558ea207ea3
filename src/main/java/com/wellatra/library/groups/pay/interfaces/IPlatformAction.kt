package com.wellatra.library.groups.pay.interfaces

import com.wellatra.library.groups.pay.pojo.PayParam

//具体支付执行
interface IPlatformAction {
    //支付
    fun doPay(payParam: PayParam?, payListener: IPayListener?)
}
