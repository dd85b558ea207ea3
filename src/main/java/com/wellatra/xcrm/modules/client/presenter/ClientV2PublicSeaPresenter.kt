/*
 * Specializes the base client list presenter for a scope-based list, keeping the stage title in
 * step with the chosen scope and showing an empty page when no scopes come back.
 */
package com.wellatra.xcrm.modules.client.presenter

import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.model.ClientResourceInfo

class ClientV2PublicSeaPresenter : BaseClientV2ListPresenter() {

    override fun onScopeTitleClick(menuInfo: SelectMenuInfo?) {
        super.onScopeTitleClick(menuInfo)
        menuInfo?.let{
            clientV2ListViewModel.changeStageTitle(it.title)
        }
    }

    override fun setResourceScopeV2(resourceScopeInfos: List<ClientResourceInfo>?) {
        super.setResourceScopeV2(resourceScopeInfos)
        if(resourceScopeInfos==null){
            return
        }

        if(resourceScopeInfos.isEmpty()){
            clientV2ListViewModel.showPageEmptyView("暂无可用公海，请联系管理员\n将您添加为公海成员")
            clientV2ListViewModel.changeTitle(clientV2ListParam?.title)
            clientV2ListViewModel.changeTitleArrowShowState(false)
            return
        }

        // Otherwise the first scope's name becomes the stage title; a null list leaves the title
        // as the base class left it.
        clientV2ListViewModel.changeStageTitle(resourceScopeInfos[0].name)

    }

    override val pageType: Int = 1

}
