package com.wellatra.library.groups.pushsdk.event

import android.net.Uri

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * Description: H5跳转app事件Event
 */
class H5LinkAwakeEvent(
    var uri: Uri? = null,
    var uriStr: String? = null
) : IRxBusEvent
