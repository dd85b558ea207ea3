/*
 * Reuses ShareItemInfo's members unchanged under a separate type, adding nothing.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.share.pojo.ShareItemInfo

class ShareOption : ShareItemInfo()
