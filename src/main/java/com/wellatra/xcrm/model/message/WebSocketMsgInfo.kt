/*
 * Models one Serializable WebSocket message: cmd and msg hold the command and its payload, and
 * msgType and systemParam hold notification data. The companion lists the known cmd, msg and
 * msgType string values.
 */
package com.wellatra.xcrm.model.message

import java.io.Serializable

class WebSocketMsgInfo(
    var cmd: String? = null,
    var msg: String? = null,
    var pid: Long? = null,
    var userWid: Long? = null,
    var channelType: Int? = null
) : Serializable {
    /**
     * It is declared outside the constructor, so it has to be set after the object is built. It is
     * typed Any, so readers must cast it.
     */
    var systemParam: Any? = null
    var msgType: String? = null

    /**
     * These are plain vals, not const, so Java callers reach them through Companion getters.
     */
    companion object {
        //心跳命令
        val CMD_LINK = "LINK"
        //心跳命令2
        val CMD_HEARTBEAT = "HEARTBEAT"
        //获取设备信息
        val CMD_GETDEVICEINFO = "GETDEVICEINFO"
        /**
         * 服务端主动推送的维度推送 免其他设备登录
         */
        val MSG_STILL_LOGIN = "stillLogin"
        /**
         * 服务端主动推送的维度推送 合并主动推送和查询回调，其中主动推送msg = CACHE_ALL，需要清除全部缓存，查询回调不用
         */
        val CMD_CEND = "CEND"

        /**
         * 服务端主动推送的维度推送 是参数变化，如套餐到期之类的就需要清除所有缓存，重新获取数据
         */
        val CMD_CORG = "CORG"
        /**
         * 通知格式1007_02
         */
        val MSG_TYPE_ALERT_DIALOG = "1007_02"
        //团队坐席设置
        val MSG_TYPE_ALERT_DIALOG_SEATCLOSED = "1000_06"
        /**
         * 变更客户dialog弹框提醒
         * msgType 为1000_05 sys param 新 token
         */
        val MSG_TYPE_ALERT_DIALOG_CHANGE_TOKEN = "1000_05"
        /**
         * 变更客户成功通知 param:
         * 分配结果上报
         * {
         * "CUSTOMER_TRANSFORM_STATUS":"0成功"
         * "TRANSFORM_RECORD_ID": 记录id
         * }
         */
        val MSG_TYPE_ALERT_DIALOG_TRANSFORM_RESULT = "10003_10"
    }
}
