/*
 * Declares the callbacks that a personal-page view receives: menu permissions, user info, activity
 * banners and the user's corp list. Every argument except the banner list may be null.
 */
package com.wellatra.xcrm.modules.personal.presenter

import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.FunctionMenu
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface IPersonalPresenterView :IBasePresenterView{
    fun setEnterpriseManagerPermission(functionMenuList: List<FunctionMenu>?)

    fun setPersonalInfo(userInfo: UserInfo?)

    fun showActivityBanner(activityInfo: List<IActivityInfo>)

    fun setUserCorpList(corpList: List<CorpInfo>?)
}
