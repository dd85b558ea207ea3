package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @param list [HotSpotInfo] | [InformationInfo]
 */
class HomeInfo(
    var briefingList: MutableList<BriefingInfo>? = null,
    var completionTarget: CompletionTarget? = null,
    var salesFunnelList: MutableList<SalesFunnel>? = null,
    var appList: MutableList<CustomerAbilityInfo>? = null,
    var list: List<HotSpotInfo>? = null,
    var hasNext: Boolean? = false,
    var nextToken: Long? = null
) : BaseModel()
