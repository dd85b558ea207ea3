/*
 * Bundles customer-name validation switches, stored as nullable Int flags, with icon paths, a DPID
 * and a sharing flag; nothing here limits the Int values to a fixed range.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class BusinessValidatorBo(
    //请求验证数据是否正确，若有问题即无法对数据进行新建、编辑、保存操作。
    var customerNameValidation: Int? = null,
    //客户编辑时,关闭了保存时验证客户名称配置，可以不调用客户查重接口，以及编辑的客户名称有变化再去验证唯一性，（客户简单对象生效）
    var customerNameValidationSave: Int? = null,

    var iconUrl: String? = null,

    var DPID: String? = null,
    //是否开启对外数据分享权限
    var isShow: Int? = null,
    //非选中图标路径
    var unIconUrl: String? = null
) : BaseModel()
