/*
 * Abstract base activity that only fixes the layout resource its subclasses inherit, leaving the
 * rest of the screen's behavior to BaseMvpvmActivity and to the subclasses.
 */
package com.wellatra.xcrm.common.activity.client.createfollow

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity

abstract class BaseCreateFollowActivity : BaseMvpvmActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_base_create_follow
    }
}
