package com.wellatra.xcrm.modules.client.presenter

import com.wellatra.xcrm.model.ClientBusinessObjInfo
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.model.ClientResourceInfo
import com.wellatra.xcrm.model.ClientV2Sort
import com.wellatra.xcrm.model.IActivityInfo

/**
 * Each data callback takes a nullable value, so implementations must handle null results without
 * failing; showActivityEntry is only called with an activity info.
 */
interface BaseClientV2ListPresenterView {
    fun setOrderListAndTabLayout(businessObjInfo: ClientBusinessObjInfo?)
    fun setFilterInfo(clientFilterRes: ClientFilterRes?)
    fun setResourceScope(resourceScopeInfo: ClientFilterInfo?)
    /**
     * This takes a list of scope entries, while setResourceScope takes a single filter object.
     */
    fun setResourceScopeV2(resourceScopeInfos: List<ClientResourceInfo>?)
    fun setSortList(sortList: List<ClientV2Sort>?)
    fun showActivityEntry(mgmActivityInfo: IActivityInfo)
}
