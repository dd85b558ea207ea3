package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

/**
 * 二维码替换图信息
 */
class QrCodeImageInfo(
    var qrCodeImageList:ArrayList<DecorateImageInfo>?=null,/*可替换图片*/
    var isTransparent:Boolean?=null,// 二维码透明：true: 是 false 否
    var mediaId:String?=null,
    var mediaUrl:String?=null
):BaseModel()
