package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 可筛选，可新增选项的基本类
 */
class ClientFilterInfo (var apiName: String? = null,
                        var fieldName: String? = null,
                        var parentApiName: String? = null,
                        var fieldType: Int? = null,
                        var allowDelete: Boolean? = null,
                        var subApiName: String? = null,
                        var associationStage: String? = null,
                        var associationApiName: String? = null,
                        var associationStageName: String? = null,
                        var default: Boolean? = null,
                        var editType: Int? = 0,
                        var editTipInfo: String? = null,
                        var list: List<ClientFilterItemInfo>? = null) : BaseModel()
