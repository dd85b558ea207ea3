/*
 * Reuses PayItemInfo's members unchanged under a separate type, adding nothing.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.pay.pojo.PayItemInfo

class PayOption : PayItemInfo()
