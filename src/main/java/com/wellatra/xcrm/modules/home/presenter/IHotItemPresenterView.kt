/*
 * Callbacks that HotItemViewModel invokes with request results. setHotInfo, setMorningPaper and
 * setUpdateNewsNum get null when their request fails, and setRecommendedNewsSwitchStatus gets true
 * only when the returned openFlag equals 1.
 */
package com.wellatra.xcrm.modules.home.presenter

import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.model.MorningPaper
import com.wellatra.xcrm.model.UpdateNewsResponse
import com.wellatra.xcrm.model.base.BaseResponseV2Model
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface IHotItemPresenterView : IBasePresenterView {

    fun setHotInfo(hotInfoResponse: BaseResponseV2Model<HotSpotInfo>?)

    fun setMorningPaper(morningPaper: MorningPaper?)

    fun setUpdateNewsNum(updateNewsResponse: UpdateNewsResponse?)

    fun setRecommendedNewsSwitchStatus(open: Boolean)

}
