package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * 关闭短信验证码弹窗
 */
class CaptchaDialogDismissEvent : IRxBusEvent
