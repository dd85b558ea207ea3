package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.xcrm.model.client.DetailHistoryInfo

/**
 * @description：选项数据回传，跟进弹框使用
 */
class FollowOptionDialogEvent(
    var detailHistoryInfo: DetailHistoryInfo
) : IRxBusEvent
