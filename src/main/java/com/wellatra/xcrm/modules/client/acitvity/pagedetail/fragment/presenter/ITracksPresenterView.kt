/*
 * Contract for a tracks page: setTracks receives the first Tracks result, setMoreTracks later
 * loads.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import com.wellatra.xcrm.model.client.Tracks
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface ITracksPresenterView: IBasePresenterView {
    fun setTracks(tracks: Tracks)
    fun setMoreTracks(tracks: Tracks)
}
