package com.wellatra.xcrm.modules.client.actionrouter.component.eventbus

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * 关闭所有提醒Dialog事件
 */
internal class CloseAllPlanRemindDialogEvent : IRxBusEvent
