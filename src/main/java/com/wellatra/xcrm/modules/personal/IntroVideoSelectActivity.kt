package com.wellatra.xcrm.modules.personal

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter
import com.wellatra.xcrm.modules.personal.uimodel.IntroVideoSelectUIModel
import com.wellatra.xcrm.modules.personal.viewmodel.IntroVideoSelectViewModel

/**
 * 自我介绍视频选择 (route /personal/introvideoselect): pick the sales or the manager guide video.
 */
@KPresenter(IntroVideoSelectPresenter::class)
@KUiModels(IntroVideoSelectUIModel::class)
@KViewModels(IntroVideoSelectViewModel::class)
class IntroVideoSelectActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_intro_video_select
    }
}
