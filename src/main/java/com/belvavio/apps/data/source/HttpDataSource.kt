/*
 * Contract for the remote operations the repository exposes. Each one returns an RxJava Observable
 * of a BaseEntity-wrapped result, so callers can subscribe with a BaseObserver subclass that
 * splits success from error.
 */
package com.belvavio.apps.data.source

import com.belvavio.apps.data.http.response.BaseEntity
import com.belvavio.apps.entity.CallRecord
import com.belvavio.apps.entity.analysis.DialLimitConfig
import com.belvavio.apps.entity.analysis.DialNumber
import com.belvavio.apps.entity.analysis.LoginAnalysis
import com.belvavio.apps.entity.analysis.RecordConfig
import com.belvavio.apps.entity.analysis.SubmitReturn
import io.reactivex.Observable

/**
 * HttpDataSource
 */
interface HttpDataSource {

    /**
     * Takes the account and password and yields a LoginAnalysis. Any configuration that comes back
     * with it arrives inside that one result.
     */
    fun getLoginAndLimitConfig(account: String, passWord: String): Observable<BaseEntity<LoginAnalysis>>
    /**
     * 检查拨打限制
     */
    fun checkDialLimit(phone:String): Observable<BaseEntity<String>>
    /**
     * 获取拨打配置文件
     */
    fun getDialLimitConfig(): Observable<BaseEntity<DialLimitConfig>>

    /**
     * 检查放号号码
     */
    fun checkDialNumber(phone:String): Observable<BaseEntity<DialNumber>>

    /**
     * 拨打云电话
     * xNumber:客户加密后的号码
     * type>	否	int	==0时号码为未知加密,==1时号码为明文,==2为号码是隐号,==3为号码为已得到的一次小号
     * xiaokeCallId [通话记录ID]
     * xiaokeCustomParam	[预留字段]
     */
    fun dialCloudPhone(calla:String, callees:String,xNumber:String, type:Int,bid:String?, xiaokeCallId:String?, xiaokeCustomParam:String?): Observable<BaseEntity<Any>>

    /**
     * 获取录音配置
     */
    fun recordConfig(model:String): Observable<BaseEntity<RecordConfig>>

    /**
     * insertCalendar and updateCalendar take the same CallRecord list and both yield SubmitReturn,
     * so the choice between them is made by the caller, not by the payload.
     */
    fun insertCalendar(callList: List<CallRecord>): Observable<BaseEntity<SubmitReturn>>

    fun updateCalendar(callList: List<CallRecord>): Observable<BaseEntity<SubmitReturn>>

}
