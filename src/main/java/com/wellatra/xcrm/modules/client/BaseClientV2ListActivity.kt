/*
 * Open base activity that fixes the client-list layout for every subclass, so subclasses only add
 * annotations.
 */
package com.wellatra.xcrm.modules.client

import androidx.annotation.LayoutRes
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity

open class BaseClientV2ListActivity : BaseMvpvmActivity() {

    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.activity_clientv2_list
    }
}
