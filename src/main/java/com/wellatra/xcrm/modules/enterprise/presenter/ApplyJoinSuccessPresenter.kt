/*
 * Binds the join-success screen to the base presenter and adds no behaviour of its own.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityApplyJoinSuccessBinding

class ApplyJoinSuccessPresenter : BasePresenter<ActivityApplyJoinSuccessBinding>() {

}
