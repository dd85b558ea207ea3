/*
 * Holds one call record: the device, caller and callee, direction, timing, recording segments and
 * upload state. Derived getters flag incoming system calls, mark whether the call connected, and
 * pick the number to report. The companion constants name the recordUploadStatus values.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 通话记录
 */
class CallRecordInfo(
        var IMEI:String?=null,
        var pid: Long? = null,//通话id，唯一性
        var userWid: Long? = null,//用户id
        var callId: String? = null,//通话id,由系统产生
        var caller: String? = null,//主叫
        var callee: String? = null,//被叫
        var calleePackage: String? = null,//需要查询的原本被叫
        var callDirection: Int =1,//呼叫类型,0-呼入,1-呼出，3-未接
        var  duration: Long = 0L,//通话时长
        var startTime: Long = 0,//通话开始时间
        var endTime: Long  = 0,//通话结束时间
        var deviceType: Int = 9,//设备类型：5-A拨,9-系统,10-三方电话
        var recordUploadStatus: Int = 0,// 录音文件状态 0-未处理 1-匹配失败 2-未上传 3-上传失败 4-上传成功 5-无录音
        var recordVoiceList: List<CallRecordVoice>? = null,//录音列表，一通电话可能存在多段录音
        var recordVoice: CallRecordVoice? = null,//当前正在使用的录音段
        var nativeFullPath:String? = null,//本地录音完整路径
        var nativeCallRecordJson:String? = null,//本地文件通话记录原内容
        var systemVersion: String? = null,//设备操作系统版本
        var brand: String? = null,//设备品牌
        var uploadErrorTime: Int = 0,// 录音上传失败次数
        var queryTime: Int = 0,//查询号码总次数
        var recordUrl: String? = null,//录音地址（临时）
        var aDialMode:Int?=null,//A拨类型
        var aDeviceModel : String?=null,//型号
        var deleteDbAfterUpload : Boolean=true,//上传后是否删除本地记录
        var bCardNumber : String?=null,//B卡号如果有改过要记录真实号码
        var phoneStateIDLE : Boolean? = false,//通话状态是否IDLE
        var ipId : String? = null, // IP外呼IP账号id
        var ipType : String? = null, // Ip类型

        // 外拓新增参数
        var taskId: Int? = null, // 通话任务 ID
        var taskPhoneInfo : TaskPhoneInfo? = null // 外拓任务电话信息
) : BaseModel() {

    // True only when deviceType is 9 and callDirection is 0. Outgoing or missed system calls, and
    // calls from any other device type, give false.
    val isSystemIncomingCalls: Boolean get() {
        return deviceType == 9 && callDirection == 0
    }

    // 有通话时长为1，否则为0
    var callFlag: Int? = null
        get() {
           // The getter ignores the backing field, so assigning callFlag changes nothing that is
           // read. For example, a duration of 0 gives 0 and a duration of 35 gives 1.
           return   if(duration > 0) 1 else 0
        }

    val callOutNum: String? get() {
        val callee = callee
        val packagee = calleePackage
        // A non-empty calleePackage takes priority over callee.
        var callOut = if (packagee.isNullOrEmpty()) callee else packagee
        // A non-empty bCardNumber overrides both of them. For example, callee "555-0100" with no
        // package or B card number returns "5550100".
        callOut = if(bCardNumber.isNullOrEmpty()) callOut else bCardNumber
        // Only hyphens are removed, and a null number stays null.
        return callOut?.replace("-","")
    }

    // These values match the recordUploadStatus codes 0 to 5.
    companion object {
        /**未处理*/
        val CALL_RECORD_STATUS_NONE = 0

        /**号码匹配失败*/
        val CALL_RECORD_STATUS_MATCH_ERROR = 1

        /**待上传*/
        val CALL_RECORD_STATUS_RECORD_NOUPLOAD = 2

        /**文件上传失败*/
        val CALL_RECORD_STATUS_RECORD_UPLOAD_ERROR = 3

        /**上传成功*/
        val CALL_RECORD_STATUS_RECORD_UPLOADED = 4

        /**不录音*/
        val CALL_RECORD_STATUS_UNRECORD = 5

    }
}
