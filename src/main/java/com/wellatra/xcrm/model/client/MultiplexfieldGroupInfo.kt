/*
 * Describes one field group: its fields, inner title, stage items, button labels and close flags,
 * plus a source and WeChat user data. MultiplexfieldInfo, StageItemInfo, FromSource and
 * WechatIntroductionInfo supply its lists and nested objects, while listMap keeps extra data as a
 * raw fastjson JSONObject.
 */
package com.wellatra.xcrm.model.client

import com.alibaba.fastjson.JSONObject
import com.wellatra.xcrm.model.base.BaseModel
import java.util.ArrayList

/**
 * defaultCloseButton defaults to 1, editFillFlag to 0 and selectKeyDisabled to false, though all
 * three stay nullable; display and isWeChatImport are non-null and default to false; every other
 * property defaults to null.
 */
class MultiplexfieldGroupInfo(var fieldList: ArrayList<MultiplexfieldInfo>? = null, var innerTitle: String? = null, var isClose: Int? = null, var ModelKey: String? = null, var fieldType: Int? = null, var name: String? = null, var apiName: String? = null, var objectKey: String? = null, var list: ArrayList<StageItemInfo>? = null, var listMap: JSONObject? = null, var salesStageType: Int? = null,
        var buttonName: String? = null, var exisCoustomer: ArrayList<MultiplexfieldInfo>? = null, var closeButton: Int? = null, var closeAssoccontactButton: Int? = null, var closeText: String? = null,
        var componentType: Int? = null, var fromSource: FromSource? = null, var backButtonName: String? = null, var defaultCloseButton: Int? = 1,
        var display: Boolean = false, var onClickAddFollow: Int? = null, var isWeChatImport: Boolean = false, var editFillFlag: Int? = 0, var selectKeyDisabled: Boolean? = false, var appWeChatUserInfo: WechatIntroductionInfo? = null) : BaseModel()
