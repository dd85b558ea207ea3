/*
 * Holds display state for one corp list item: optional corp data, a circle flag that defaults to
 * true, and a background drawable loaded from application resources whenever an instance is built.
 */
package com.wellatra.xcrm.modules.enterprise.adapter.uimodel

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.modules.enterprise.R

class InvitedCorpUIModel : BaseUIModel() {

    var corpInfo: CorpInfo? = null

    var isCircle = true

    var selectStatusBgDrawable: Drawable? = ContextCompat.getDrawable(ApplicationWrapper.getAInstance().application, R.drawable.rounded_grey_hollow_shape)
}
