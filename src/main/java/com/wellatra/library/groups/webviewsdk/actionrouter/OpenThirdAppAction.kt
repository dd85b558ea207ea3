/*
 * Launches another installed app whose package name arrives in the page's payload as bundleId.
 * Nothing is ever reported back to the page, whether the launch works or not.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.ThirdAppOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

class OpenThirdAppAction : BaseWebAction<ThirdAppOption>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
            doOpenAction(context)

    }

    private fun doOpenAction(context: Context) {
        try {
            val webBaseObject: WebBaseObject<ThirdAppOption>? = getWebBaseObject()
            val thirdAppOption: ThirdAppOption? = webBaseObject?.getData()
            // A missing payload or missing option means no launch is attempted.
            if (thirdAppOption != null) {
                // getLaunchIntentForPackage gives null for a package that is not installed or has
                // no launcher entry, and that case ends in the catch below.
                context.startActivity(context.getPackageManager()
                        .getLaunchIntentForPackage(thirdAppOption.bundleId))
            }
        } catch (e: Throwable) {
            // launch failures are ignored
        }


    }

    /**
     * The anonymous subclass keeps the ThirdAppOption argument in the resolved type.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<ThirdAppOption>>() {

        }.getType()
    }

}
