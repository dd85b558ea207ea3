package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description  刷新短信模板事件
 */
class SMSTemplateRefreshEvent : IRxBusEvent
