/*
 * Hosts the tag-setting page: its annotations pair it with TagPagePresenter, TagPageUIModel and
 * TagPageViewModel, and the class itself only supplies the layout resource, so the page logic
 * lives in those classes.
 */
package com.wellatra.xcrm.common.activity.tagpage

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.tagpage.presenter.TagPagePresenter
import com.wellatra.xcrm.common.activity.tagpage.uimodel.TagPageUIModel
import com.wellatra.xcrm.common.activity.tagpage.viewmodel.TagPageViewModel
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels

@KPresenter(TagPagePresenter::class)
@KUiModels(TagPageUIModel::class)
@KViewModels(TagPageViewModel::class)
class TagPageActivity : BaseMvpvmActivity() {
    /**
     * The presenter's ActivityLayoutSetTagBinding is the data-binding class generated for this
     * layout.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_layout_set_tag
    }
}
