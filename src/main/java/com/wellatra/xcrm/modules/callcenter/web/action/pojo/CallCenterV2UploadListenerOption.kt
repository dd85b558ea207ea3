package com.wellatra.xcrm.modules.callcenter.web.action.pojo

/**
 *  callCenterV2UploadListner 函数定义的change 回调po
 */
class CallCenterV2UploadListenerOption(
    var action:Int?=null,
    var callbackInternal:Long =0 ) {
}
