/*
 * Intercepts routes to the accessory preview H5 page and sends them to a native screen chosen by
 * the attachment's file extension. proceed reads the fileElement object from the route's JSON
 * param query value, and itemDo then picks a branch. Images and mp4 videos rewrite the same route
 * meta and continue it. Other supported documents go to the file previewer after a permission
 * check, mp3 and archive files only show a notice dialog, and unknown types open a separate
 * version tip page. Routes with any other path continue unchanged.
 */
package com.wellatra.xcrm.modules.client.router

import android.view.View
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import java.util.Locale

/**
 * 附件跳转拦截器
 */
class ClientAccessoryRedirectRouterIntercept : IWRouterInterceptor {

    /**
     * Matched case-sensitively against the text after the last dot, so an upper-case extension
     * such as JPG is not treated as an image here.
     */
    private val imageTypes = listOf("png", "jpg", "jpeg", "bmp", "gif")

    override fun proceed(
        wRouteMeta: WRouteMeta,
        wRouterInterceptoCallback: IWRouterInterceptorCallback
    ) {
        // A null path skips all handling and continues the route as is.
        wRouteMeta.path?.let {
            if (!it.startsWith("/h5/client/accessory-preview")) {
                wRouterInterceptoCallback.onContinue()
                return
            }
            // Only when the param holds a fileElement object is anything done; its name and url
            // drive the branch choice.
            parseParam(wRouteMeta.path).getJSONObject("fileElement")?.run {
                val name = getString("name")
                val url = getString("url")
                itemDo(name, url, wRouteMeta, wRouterInterceptoCallback)
            }
        } ?: wRouterInterceptoCallback.onContinue()
    }


    /**
     * 参数解析
     */
    private fun parseParam(uri: String?): WJSONObject {
        if (uri.isNullOrEmpty()) return WJSONObject()
        // A missing or blank param, or one that fails to parse, yields an empty object, so callers
        // always get a non-null result.
        val paramStr = UriV2Util.getUrlParam(uri, true)["param"] as String?
        if (!paramStr.isNullOrEmpty()) {
            try {
                return WJSON.parseWJSONObject(paramStr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return WJSONObject()
    }

    /**
     * 拦截跳转
     */
    private fun itemDo(
        fileName: String,
        url: String,
        wRouteMeta: WRouteMeta,
        wRouterInterceptoCallback: IWRouterInterceptorCallback
    ) {
        // The extension is everything after the last dot; with no dot, lastIndexOf gives -1 and
        // the whole url is taken. For example, a/b/photo.JPG gives JPG. That misses imageTypes and
        // the mp3, mp4 and archive checks, but it passes checkSupportList after lowercasing, so it
        // opens in the file previewer.
        val index = url.lastIndexOf('.')
        val fileType = if (index < url.length) url.substring(index + 1, url.length) else ""
        // Branch order matters: images are tested first, then audio, video and archives by
        // case-insensitive suffix, and only the rest reach the support list.
        if (imageTypes.contains(fileType)) {
            gotoImage(fileName, url, wRouteMeta, wRouterInterceptoCallback)  //添加 图片 的处理逻辑
        } else if (url.endsWith(".mp3", true)) {
            gotoMp3(fileName, url, wRouteMeta, wRouterInterceptoCallback)    //添加  mp3  文件的处理逻辑
        } else if (url.endsWith(".mp4", true)) {
            gotoMp4(fileName, url, wRouteMeta, wRouterInterceptoCallback)
        } else if (url.endsWith(".rar", true) || url.endsWith(".zip", true)) {
            // Archives, like mp3, only get the notice dialog, and the interceptor callback is not
            // called on this path.
            showDialog()
        } else {
            //否则检查非特殊文件列表的附件预览
            if (checkSupportList(url)) gotoPreView(fileName, url, wRouteMeta, wRouterInterceptoCallback) else gotoUpGrade()
        }
    }

    /**
     * 图片预览
     */
    private fun gotoImage(
        fileName: String,
        url: String,
        wRouteMeta: WRouteMeta,
        wRouterInterceptoCallback: IWRouterInterceptorCallback
    ) {
        wRouteMeta.also {
            // The route is redirected in place to the image viewer, with the url as a one-item
            // picList starting at position 0, and then continued.
            val targetPath = addRouteParam("/client/pre-image", "pos", 0)
            val newPath = addRouteParam(targetPath, "picList", listOf(url))
            it.withPath(newPath)
        }
        wRouterInterceptoCallback.onContinue()
    }

    /**
     * 附件预览
     */
    private fun gotoPreView(
        fileName: String,
        url: String,
        wRouteMeta: WRouteMeta,
        wRouterInterceptoCallback: IWRouterInterceptorCallback
    ) {
        // Nothing happens unless both name and url are non-empty.
        if (fileName.isNotEmpty() && url.isNotEmpty()) {
            // The route is rewritten and continued only from the success lambda, so the previewer
            // path and its fileUrl and fileName bundle are passed on only once the read-file
            // permission check succeeds.
            SystemPermission.getInstance().check(
                PermissionConfig.SCENE_FOLLOW_RECORD_READ_FILE,
                {
                    wRouteMeta.also {
                        it.withPath("/common/prefile").withBundle(Bundle().apply {
                            putString("fileUrl", url)
                            putString("fileName", fileName)
                        })
                    }
                    wRouterInterceptoCallback.onContinue()
                },
                null
            )
        }
    }

    /**
     * 处理mp4
     */
    private fun gotoMp4(
        fileName: String,
        fileAddress: String,
        wRouteMeta: WRouteMeta,
        wRouterInterceptoCallback: IWRouterInterceptorCallback
    ) {
        SystemPermission.getInstance().check(
            PermissionConfig.SCENE_FOLLOW_RECORD_READ_FILE,
            {
                wRouteMeta.also {
                    // The video url travels as the resourceUrl query parameter of the player path,
                    // and continuing is again gated on the permission check.
                    val param = hashMapOf(Pair("resourceUrl", fileAddress))
                    it.withPath(RoutePath.withParam("/common/videoplayer", param))
                }
                wRouterInterceptoCallback.onContinue()
            },
            null
        )
    }

    /**
     * mp3 暂不支持，弹窗提示
     */
    private fun gotoMp3(
        fileName: String,
        fileAddress: String,
        wRouteMeta: WRouteMeta,
        wRouterInterceptoCallback: IWRouterInterceptorCallback
    ) {
        showDialog()
    }

    private fun gotoUpGrade() {
        // Opens the version tip page as a new navigation rather than redirecting the intercepted
        // route, which gets no callback here.
        WRouter.getInstance().build("/h5/common/version-tip").navigation()
    }

    /**
     * 附件预览的类型
     */
    private fun checkSupportList(url: String): Boolean {
        // Compared after lowercasing with the default locale, so unlike imageTypes this check
        // ignores case.
        val support = mutableListOf("txt", "png", "jpg", "jpeg", "bmp", "gif", "png", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "mp3", "mp4", "zip", "rar")
        val index = url.lastIndexOf('.')
        val fileType = if (index < url.length) url.substring(index + 1, url.length) else ""
        return support.contains(fileType.lowercase(Locale.getDefault()))
    }

    /**
     * 不支持的文件类型提示弹窗
     */
    private fun showDialog() {
        // With no top activity there is nothing to host the dialog, so it is skipped without
        // notice.
        val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity ?: return
        val dialog = UIAlertDialog(topActivity)
        dialog.title("温馨提示")
        dialog.message("移动端暂不支持下载/浏览mp3、zip、rar文件，请前往PC端下载查看~")
        dialog.leftButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
            this.txt = "好的"
            this.onClick = View.OnClickListener {
                dialog.dismiss()
            }
        })
        // The right button is given no text; only the left button has a click handler, and it just
        // dismisses the dialog.
        dialog.rightButton(UIAlertDialog.BUTTON_STYLE_RED_BG.clone().apply {
            this.txt = null
        })
        dialog.show()
    }

}
