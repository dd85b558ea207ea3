/*
 * Declares the callbacks a view implements to receive client-screen data: an activity entry to
 * show or close, top tool and menu lists, upcoming items and an invite popup result, mostly as
 * nullable values.
 */
package com.wellatra.xcrm.modules.client.presenter

import com.wellatra.xcrm.model.ClientTopOpInfo
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.InviatePopInfo
import com.wellatra.xcrm.model.MenuInfo

interface ClientV2PresenterView {

    fun showActivityEntry(mgmActivityInfo: IActivityInfo)

    fun closeActivityEntry()

    fun setToolInfo(clientToolList: List<ClientTopOpInfo>?)

    fun setUpcomings(upcomingInfoList:List<ClientUpcomingInfo>?)

    fun setInviteShowResult(inviatePopInfo: InviatePopInfo?)

    fun setCRMMenus(menuList: List<MenuInfo>?)

}
