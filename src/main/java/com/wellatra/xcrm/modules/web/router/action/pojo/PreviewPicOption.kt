/*
 * pos defaults to 0; picList and isEdit have no defaults and must be passed.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import androidx.annotation.Keep
import com.wellatra.library.groups.uikit.base.BaseObject

@Keep
class PreviewPicOption(
    var pos:Int? = 0,
    var picList:ArrayList<String>?,
    var isEdit:Int?,

) : BaseObject()
