/*
 * Activity for the first-level message list. It supplies only its layout, while the annotations
 * name the presenter, UI model and view model for the base activity. MessageFirstListPresenter
 * places MessageMainFragment into this layout's frameLay.
 */
package com.wellatra.xcrm.modules.message.activity

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.message.R
import com.wellatra.xcrm.modules.message.activity.presenter.MessageFirstListPresenter
import com.wellatra.xcrm.modules.message.activity.uimodel.MessageFirstListUIModel
import com.wellatra.xcrm.modules.message.activity.viewmodel.MessageFirstListViewModel

/**
 * 消息会话的第一页（/message/list）
 */
@KPresenter(MessageFirstListPresenter::class)
@KUiModels(MessageFirstListUIModel::class)
@KViewModels(MessageFirstListViewModel::class)
class MessageFirstListActivity : BaseMvpvmActivity() {

    override fun getLayoutResId(): Int {
        // This layout has the frameLay container that holds the list fragment.
        return R.layout.activity_message_first_list
    }
}
