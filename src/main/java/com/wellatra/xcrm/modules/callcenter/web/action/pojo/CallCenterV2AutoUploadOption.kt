package com.wellatra.xcrm.modules.callcenter.web.action.pojo

/**
 *<pre>
 *
 * 自动上传漏传的通话记录
 *</pre>
 */
class CallCenterV2AutoUploadOption (
    var action:Int?=null
) {
    
}
