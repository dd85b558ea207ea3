/*
 * Declares the call through which loaded tags reach the tag page presenter.
 */
package com.wellatra.xcrm.common.activity.tagpage.presenter

import com.wellatra.xcrm.model.ClientListTagInfo

import java.util.ArrayList

/**
 * @Description 设置标签页面的presenter
 */
interface ITagPagePresenter {
    fun setData(info: ArrayList<ClientListTagInfo>)
}
