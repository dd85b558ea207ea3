package com.wellatra.xcrm.model.product

import com.alibaba.fastjson.JSONObject
import com.wellatra.xcrm.model.base.BaseModel

/**
 * @desc: 商品信息
 */
data class ProductInfo(
    var discount: Double? = null, //折扣
    var number: Int? = null, //商品数量
    var productCode: String? = null, //商品编号
    var productName: String? = null, //商品名称
    var productUniqueNo: String? = null, //唯一编码
    var remark: String? = null, //商品描述
    var sellingPrice: Double? = null, //商品价格
    var specificationProperty: String? = null, //规格属性
    var standardPrice: Double? = null, //标准价格
    var state: Int? = null, //状态
    var subtotal: Double? = null, //单品总价
    var unit: String? = null, //单位
    var version: String? = null, //版本号

    var imageUrl: String? = null, //商品图片
    var activityInfoVoList: List<ActivityInfoVo>? = null, //活动优惠券列表信息
    var thirdProductInfo: JSONObject?
) : BaseModel()
