/*
 * Holds one product entry: its amount with unit and currency code, period, goods and SKU ids,
 * specification, quantity, name, category and status. Every property is a nullable var defaulting
 * to null, so an instance can be built empty and filled in later.
 */
package com.wellatra.xcrm.model.product

import com.wellatra.xcrm.model.base.BaseModel

/**
 * As a data class, equals, hashCode, copy and toString cover all eleven constructor properties.
 */
data class ThirdProductInfo(var amount:Long?=null,//产品金额
                                 var period:String?=null,//产品周期
                                 var unit:String?=null,//产品金额单位
                                 var curreny:Long?=null,//货币
                                 var goodsId:Long?=null,//产品id
                                 var specificationProperty:String?=null,//规格属性
                                 var num:Long?=null,//产品数量
                                 var productName:String?=null,//产品名称
                                 var skuId:Long?=null,//SKU的ID
                                 var goodsType:Long?=null,//产品分类
                                 var status:Long?=null//状态
                                  ):BaseModel()
