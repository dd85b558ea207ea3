/*
 * Result model for a call ability check, holding one capability flag, guidance texts with two
 * AlertButtonOption buttons, hard-phone extension and number fields, display flags, a call id, and
 * xcall account data with an optional DxInfo.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel
import com.wellatra.xcrm.model.call.DxInfo

/**
 * The nullable Booleans start from different defaults: callAbilityFlag and gatewayXCallFlag are
 * null, needCreateCallInfoFlag and needTip are false, and localNumber is true. Callers must
 * therefore tell a missing value apart from false. needToast is the only Boolean that cannot be
 * null.
 */
class CallAbilityInfo(var callAbilityFlag: Boolean? = null, // 坐席通话能力匹配结果
                      var callFailedMessage: String? = null, //未开启语音功能 呼叫失败的引导文案
                      var hardPhoneLockTitle: String? = null, //硬电话已锁定的引导文案
                      var leftBtn: AlertButtonOption? = null, //左侧按钮
                      var rightBtn: AlertButtonOption? = null, //右侧按钮

                      var bindCode: String? = null, //硬电话：分机码
                      var midNumber: String? = null, //硬电话：给客户展示的电话
                      var needCreateCallInfoFlag: Boolean? = false, // 是否需要新建或者编辑通讯档案弹窗提示

                      var dotType: Int? = null,
                      var needTip: Boolean? =false,
                      var needToast: Boolean = false,
                      var localNumber: Boolean? =true,
                      var callId: String? = null,
                      // xcall
                      var comHelperAccountId: String? = null,
                      var comHelperAccountToken: String? = null,
                      var dxInfo: DxInfo? = null,
                      var gatewayXCallFlag: Boolean? = null


) : BaseModel()
