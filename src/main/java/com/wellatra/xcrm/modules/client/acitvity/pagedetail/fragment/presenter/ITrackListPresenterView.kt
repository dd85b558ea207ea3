/*
 * Contract for a track list page: it receives DetailTrack results for the first and later loads,
 * plus a permission result that may be null.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import com.wellatra.xcrm.model.client.DetailTrack
import com.wellatra.xcrm.model.client.TracePermissionMergeResult
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface ITrackListPresenterView: IBasePresenterView {
    fun setTracks(detailTrack: DetailTrack)
    fun checkTrackPermission(grand: TracePermissionMergeResult?)
    fun setMoreTracks(detailTrack: DetailTrack)
}
