/*
 * Serializable bundle of an optional SobotSipInfo and VoipInfo, plus integer call type and call
 * mode codes.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.VoipInfo
import java.io.Serializable

class SobotAccountInfo(
    var sipInfo: SobotSipInfo? = null,
    var voipInfo: VoipInfo? = null,
    var cloudCallType: Int? = null, // 0-消费者云通话 1-企业云呼 3-云联络中心
    var callMode: Int? = null, // 呼叫模式：2外呼、
) : Serializable
