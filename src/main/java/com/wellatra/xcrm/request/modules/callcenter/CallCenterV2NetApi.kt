/*
 * Declares the client-side contract for the call-center service. Every call is a POST that returns
 * an RxJava Flowable wrapping a BaseResponse, and the wrapper's generic type carries the payload,
 * such as device settings, call labels, mid-number configs or recording lists. Data takes one path
 * per call: the arguments become request body fields, and the server's reply comes back through
 * the Flowable. The interface itself holds no state and enforces no call order. The calls cover
 * device and global configuration checks, the dialing flow with VOS matching and mid-number calls,
 * call status reporting, recording upload and listing, batch-call task updates and message pushes.
 */
package com.wellatra.xcrm.request.modules.callcenter

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.CallDeviceSetInfo
import com.wellatra.xcrm.model.CallLabelInfo
import com.wellatra.xcrm.model.CallerVerityInfo
import com.wellatra.xcrm.model.DeviceAvailableInfo
import com.wellatra.xcrm.model.call.CallCenterConfig
import com.wellatra.xcrm.model.call.CallRecordDirInfo
import com.wellatra.xcrm.model.call.CallRecordInfoRes
import com.wellatra.xcrm.model.call.DxCheckInfo
import com.wellatra.xcrm.model.call.MatchRepeatResultInfo
import com.wellatra.xcrm.model.call.MidNumberCall
import com.wellatra.xcrm.model.call.MidNumberConfig
import com.wellatra.xcrm.model.call.ProgressingTaskInfo
import com.wellatra.xcrm.model.call.VosMatchInfo

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.RetryCount
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/crm/api/app/callCenter")
interface CallCenterV2NetApi {

    //获取通话配置
    @POST("/getCallDeviceSetInfo")
    fun getCallDeviceSetInfo(): Flowable<BaseResponse<CallDeviceSetInfo>>

    //获取通话配置 Tile
    @POST("/getCallDeviceSetInfoTile")
    fun getCallDeviceSetInfoTile(): Flowable<BaseResponse<CallDeviceSetInfo>>

    //获取通话标签
    @POST("/callLabelWithBusiness")
    fun getCallLabelWithBusiness(
        @BodyField("businessId") businessId: String? = null,
        @BodyField("stage") stage: String? = null
    ): Flowable<BaseResponse<CallLabelInfo>>

    //检测正在执行的任务
    @POST("/checkExistProgressingTask")
    fun checkExistProgressingTask(): Flowable<BaseResponse<ProgressingTaskInfo>>

    //重复拨打弹框阶段和结果
    @POST("/matchRepeatResult")
    fun matchRepeatResult(
        @BodyField("stage") stage: String,
        @BodyField("phoneNumber") staphoneNumberge: String?
    ): Flowable<BaseResponse<MatchRepeatResultInfo>>


    //获取全局通话配置
    @POST("/getGlobalConfig")
    fun getGlobalConfig(): Flowable<BaseResponse<CallCenterConfig>>

    //获取当前手机是否可拨号
    @POST("/checkCallDeviceAvailable")
    fun checkCallDeviceAvailable(@BodyField("callDeviceId") callDeviceId: Int): Flowable<BaseResponse<DeviceAvailableInfo>>

    //判断主叫拨打被叫是否命中vos
    @POST("/checkCallerVosMatch")
    fun checkCallerVosMatch(
        @BodyField("caller") caller: String,
        @BodyField("vosCheckCallee") vosCheckCallee: String
    ): Flowable<BaseResponse<VosMatchInfo>>

    //上报呼叫状态
    @POST("/reportCallStatus")
    @RetryCount(0)
    fun reportCallStatus(
        @BodyField("status") status: String? = null,
        @BodyField("callStatus") callStatus: String? = null,
        @BodyField("callFailMsg") callFailMsg: String? = null,
        @BodyField("callId") callId: String? = null
    ): Flowable<BaseResponse<Any>>

    //获取vos校验用的被叫号码
    @POST("/getVosCalleeCheckPhoneNumber")
    fun getVosCalleeCheckPhoneNumber(): Flowable<BaseResponse<String?>>


    //中间号通话
    @POST("/gateway/midNumber/call")
    @RetryCount(0)
    fun midNumberCall(
        @BodyField("callId") callId: String?,
        @BodyField("caller") caller: String?,
        @BodyField("callee") callee: String?,
        @BodyField("iccid") iccid: String?
    ): Flowable<BaseResponse<MidNumberCall>>

    /**
     * 拉取中间号列表
     */
    @POST("/gateway/midNumberConfigList")
    @RetryCount(0)
    fun getMidNumberConfigList(@Body param: Any? = null): Flowable<BaseResponse<List<MidNumberConfig>>>

    /**
     * 上传手机通话录音
     */
    @POST("/uploadMobileRecordNew")
    fun uploadMobileRecordNew(
        @BodyField("imei") imei: String? = null,
        @BodyField("callId") callId: String? = null,
        @BodyField("pid") pid: Long? = null,
        @BodyField("deviceType") deviceType: Int = 9,
        @BodyField("resourceUrl") resourceUrl: String? = null,
        @BodyField("aDialMode") aDialMode: Int? = null
    ): Flowable<BaseResponse<Any>>

    //电信卡校验
    @POST("/dxCardCheck")
    fun dxCardCheck(
        @BodyField("type") type: Int,
        @BodyField("value") value: String? = null,
        @BodyField("bCardFlag") bCardFlag: Int = 0
    ): Flowable<BaseResponse<DxCheckInfo>>

    //自动识别电信校验
    @POST("/autoIdentifyDxCard")
    fun autoIdentifyDxCard(@BodyField("iccId") value: String? = null): Flowable<BaseResponse<DxCheckInfo>>

    //分页获取手机上传的录音文件列表信息
    @POST("/uploadManageList")
    @RetryCount(0)
    fun getUploadManageList(
        @BodyField("imei") imei: String? = null,
        @BodyField("recordType") recordType: String? = null,
        @BodyField("pageNum") pageNum: Int = 1,
        @BodyField("pageSize") pageSize: Int = 20
    ): Flowable<BaseResponse<CallRecordInfoRes>>

    /**
     * 获取上传录音目录
     */
    @POST("/getDefaultPath")
    @RetryCount(0)
    fun getDefaultPath(
        @BodyField("termial") termial: String? = null,
        @BodyField("version") version: String? = null
    ): Flowable<BaseResponse<List<CallRecordDirInfo>>>


    /**
     * 查询手机号列表
     */
    @POST("/querySimCallerNumberList")
    fun queryCallerNumberList(
        @BodyField("iccIdList") iccIdList: List<String?>? = null,
        @BodyField("verifyTerminal") verifyTerminal: Int = 2
    ): Flowable<BaseResponse<CallerVerityInfo>>

    /**
     * 批量外呼中修改号码状态
     */
    @POST("/batchCall/modifyPhoneStatus")
    fun modifyPhoneStatus(
        @BodyField("taskId") taskId: String,
        @BodyField("phoneNum") phoneNum: String,
        @BodyField("phoneId") phoneId: String,
        @BodyField("callId") callId: String,
        @BodyField("pickStatus") pickStatus: Int? = null,
        @BodyField("manualFlag") manualFlag: Boolean = false
    ): Flowable<BaseResponse<Any>>

    /**
     * Sends only a taskId and an Int status, with no phone or call identifiers, unlike
     * modifyPhoneStatus above. Both arguments are required. The allowed status values are not
     * defined anywhere here, so callers must pass numbers the server understands. The reply type
     * is Any, so only the BaseResponse wrapper's own fields show whether the update was accepted.
     * Unlike several of its neighbours, this call carries no RetryCount annotation.
     */
    @POST("/updatePhoneTaskStatus")
    fun updatePhoneTaskStatus(
        @BodyField("taskId") taskId: String, @BodyField("status") status: Int
    ): Flowable<BaseResponse<Any>>

    /**
     * 同步录音状态
     */
    @POST("/updateAudioStatus")
    fun updateAudioStatus(@Body param: Any? = null): Flowable<BaseResponse<Any>>

    /**
     * 保存app语音配置
     */
    @POST("/saveAppVoiceConfig")
    @RetryCount(0)
    fun saveAppVoiceConfig(
        @BodyField("termial") termial: String,
        @BodyField("version") version: String,
        @BodyField("path") path: String
    ): Flowable<BaseResponse<Any>>

    /**
     * 校验是否需要主叫号码
     */
    @POST("/verifyIsNeedCaller")
    fun verifyIsNeedCaller(): Flowable<BaseResponse<CallCenterConfig>>

    /**
     * 接收手机端通话录音
     */
    @POST("/receiveMobileCallRecord")
    @RetryCount(10)
    fun receive4GPhoneCallRecord(@Body param: Any? = null): Flowable<BaseResponse<Any>>

    /**
     * 推送消息
     */
    @POST("/pushMessage")
    @RetryCount(0)
    fun pushMessage(
        @BodyField("pid") pid: Long? = null,
        @BodyField("userWid") userWid: Long? = null,
        @BodyField("businessCode") businessCode: String? = null,
        @BodyField("cmd") cmd: String? = null,
        @BodyField("content") content: String? = null,
        @BodyField("msgType") msgType: String? = null,
        @BodyField("channelType") channelType: Int = 2,
    ): Flowable<BaseResponse<Any>>
}
