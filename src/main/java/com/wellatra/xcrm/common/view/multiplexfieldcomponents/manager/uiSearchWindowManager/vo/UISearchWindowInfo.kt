/*
 * Serializable settings for a search popup: a title, the company entries to list, optional input
 * text, a gravity that defaults to bottom-left, and offsets for the window and its arrow.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.manager.uiSearchWindowManager.vo

import android.view.Gravity

import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo

import java.io.Serializable

class UISearchWindowInfo  constructor(
        var title: String = "",
        var companyInfos: List<CompanyBusinessCheckInfoVo>,
        var input: String? = null,
        var gravity: Int = Gravity.BOTTOM or Gravity.LEFT,
        var xOffset: Int = 0,
        var yOffset: Int = 0,
        var xOffsetArrow: Int = 0): Serializable{
}
