/*
 * Holds one shared TbsSDK through an enum singleton, starts the QbSdk X5 environment at most once
 * after it succeeds, and routes file URLs and names to a preview screen.
 */
package com.wellatra.library.groups.tbs.sources

import android.os.Bundle

import com.tencent.smtt.sdk.QbSdk
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wrouter.api.WRouter

@Deprecated("")
class TbsSDK {
    companion object {
        val instance: TbsSDK
            get() = Singleton.INSTANCE.tbsSDK
        /**
         * Shared across calls and set only in onViewInitFinished, so calls made before that point
         * start initialization again.
         */
        var isInit: Boolean = false
    }

    private enum class Singleton {
        INSTANCE;

        val tbsSDK: TbsSDK = TbsSDK()
    }

    fun initTbsSdk(initCallback: (() -> Unit)? = null) {
        if (isInit) {
            // When already initialized, the callback runs at once on the caller's thread.
            initCallback?.invoke()
            return
        }
        QbSdk.initX5Environment(ApplicationWrapper.aInstance.application, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                L.v("TbsSDK", " x5内核加载完成")
            }

            override fun onViewInitFinished(b: Boolean) {
                // Marked initialized even when b reports failure.
                isInit = true
                initCallback?.invoke()
                L.v("TbsSDK", " x5内核加载成功？$b")
            }
        })
    }

    fun preFile(fileUrl: String?, fileName: String?) {
        // Null or empty values drop the request without navigating.
        if (fileUrl.isNullOrEmpty() || fileName.isNullOrEmpty()) {
            return
        }
        WRouter.instance.build("/preview/filedisplay")
            .withBundle(
                Bundle().apply {
                    putString("fileUrl", fileUrl)
                    putString("fileName", fileName)
                }
            )
            .navigation()
    }
}
