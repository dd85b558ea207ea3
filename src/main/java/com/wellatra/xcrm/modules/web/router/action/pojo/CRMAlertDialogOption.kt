package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

/**
 * 公共的alertDialog的参数
 */
class CRMAlertDialogOption(
    var title: String? = null,
    var subTitle: String? = null,
    var leftBtnTxt: String? = null,
    var leftTxtColor: String? = null,

    var leftBgColor: String? = null,
    var rightBtnTxt: String? = null,
    var rightTxtColor: String? = null,
    var rightBgColor: String? = null
) : Serializable
