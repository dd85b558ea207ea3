package com.wellatra.xcrm.modules.callcenter.sdk.request.pojo

import java.io.Serializable

/**
 * Serializable so it can be passed whole between components; msgType is set locally, and the
 * companion constants are its expected values.
 */
class CallCenterMsgInfo(
        var callId: String? = null,//callId 呼叫ID
        var agentState: String? = null,//agentState 坐席状态
        var caller: String? = null,//caller 主叫号码
        var callee: String? = null,//callee 被叫号码
        var direction: String? = null,//direction 呼叫方向
        var duration: String? = null,//duration 呼叫时长
        var numberCity: String? = null,//numberCity 号码归属地市
        var numberProvice: String? = null,//numberProvice 号码归属省份
        var voiceAliyunUrl: String? = null,//voiceAliyunUrl 录音地址

        var msgType: String? = null//自定义

        ) : Serializable {

    /**
     * Plain vals, not const, so each name is read through a getter; comparisons against msgType
     * must use string equality.
     */
    companion object{

        //代表回拨座席振铃
        val MSG_TYPE_PHONE_STATE_AGENT_RING = "PhoneStateAgentRing"

        //停止服务
        val MSG_TYPE_STOP_SERVICE = "StopService"

        //坐席忙碌
        val MSG_TYPE_AGENT_STATE_BUSY = "AgentStateBusy"

        //代表回拨座席已接听回拨
        val MSG_TYPE_PHONE_STATE_AGENT_CONNECTED = "PhoneStateAgentConnected"

        //代表被叫已接听
        val MSG_TYPE_PHONE_STATE_USER_CONNECTED = "PhoneStateUserConnected"


        //坐席已登出
        val MSG_TYPE_AGENT_STATE_LOGOUT = "AgentStateLogout"


        //测试消息
        val MSG_TYPE_REPEAT = "repeat"

    }
}
