package com.wellatra.xcrm.modules.callcenter.web.action.pojo

/**
 * 创建客户
 */
class CallCenterCreateClientOption {
}
