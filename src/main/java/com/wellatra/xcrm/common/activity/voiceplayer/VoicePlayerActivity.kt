/*
 * Defines the voice player screen. The class body only supplies the layout. The presenter, UI
 * model and view model are named through the class annotations rather than created here, so any
 * behaviour beyond the layout comes from BaseMvpvmActivity and those annotated classes.
 */
package com.wellatra.xcrm.common.activity.voiceplayer

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.voiceplayer.presenter.VoicePlayerPresenter
import com.wellatra.xcrm.common.activity.voiceplayer.uimodel.VoicePlayerUIModel
import com.wellatra.xcrm.common.activity.voiceplayer.viewmodel.VoicePlayerViewModel
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels

@KPresenter(VoicePlayerPresenter::class)
@KUiModels(VoicePlayerUIModel::class)
@KViewModels(VoicePlayerViewModel::class)
class VoicePlayerActivity: BaseMvpvmActivity(){

    /**
     * This is the only override here, so all other screen behaviour is inherited.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_voice_player
    }
}
