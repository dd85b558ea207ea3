/*
 * Forwards a log entry from a web page to the remote logger. getType gives the base action the
 * full payload type, so the parsed data is an UploadLogOption. doActionInternal then logs its key
 * and value at info level.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.modules.web.router.action.pojo.UploadLogOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 给Web日志上传使用
 */
@Keep
class WebUploadLogAction : BaseWebAction<UploadLogOption>() {

    override fun getType(): Type {
        // The anonymous subclass keeps the generic argument, which a plain class reference would
        // lose.
        return object : WTypeReference<WebBaseObject<UploadLogOption>>() {}.getType()
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {

        // Nothing is logged when either the parsed object or its data is missing.
        val data = getWebBaseObject()?.data ?: return

        RemoteLogWrapper.logI(data.key, data.value)
    }




}
