/*
 * Holds the client detail page's state: route parameters, header text, detail info, clue text and
 * WeChat follow-user data.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel

import android.text.Spanned
import androidx.databinding.Bindable
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextInfo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.WeChatchatDataType
import com.wellatra.xcrm.model.client.WeChatchatFollowUserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class PageDetailUIModel : BaseUIModel() {
    var id: String? = null
    var stage: String? = null
    var headTextList: ArrayList<VerticalTextInfo> = arrayListOf()
    var routeParam: ClientDetailRoutePageInfo? = null
    var headTextName: String? = ""
    /**
     * Each read converts headTextName from HTML. The value stored in this property is never
     * returned.
     */
    var displayHeadTextName: Spanned? = null
        get() = Html.fromHtml(headTextName, false)
    var opLogTabStr: String? = null

    /**
     * Starts as an empty PageDetailInfo, so it is non-null until it is explicitly cleared.
     */
    @Bindable
    var pageDetailInfo: PageDetailInfo? = PageDetailInfo()
    var clueRecommend: String? = ""
    var weChatchatFollowUserInfo: WeChatchatFollowUserInfo? = null
    var weChatchatFollowUserInfoList: ArrayList<WeChatchatFollowUserInfo>? = null
    var typeSea: Int? = null
    var weChatchatDataTypeList: ArrayList<WeChatchatDataType>? = null
}
