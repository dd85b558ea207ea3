/*
 * Empty subclass of Getui's PushService that adds no behaviour of its own.
 */
package com.wellatra.library.groups.pushsdk.platform.getui

import com.igexin.sdk.PushService

class GeTuiService : PushService()
