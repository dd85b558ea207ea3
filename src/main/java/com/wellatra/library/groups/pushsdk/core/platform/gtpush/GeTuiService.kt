package com.wellatra.library.groups.pushsdk.core.platform.gtpush

import com.igexin.sdk.PushService

/**
 * 个推后台推送服务
 */
class GeTuiService : PushService()
