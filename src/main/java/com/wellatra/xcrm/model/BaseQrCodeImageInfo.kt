/*
 * Wraps an optional ArrayList of QrCodeImageInfo entries, which defaults to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class BaseQrCodeImageInfo(var qrCodeImageList: ArrayList<QrCodeImageInfo>? = null): BaseModel()
