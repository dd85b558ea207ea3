/*
 * Turns a web page's file-preview request into a native action chosen by file extension. The base
 * action fills webBaseObject using the type from getType, doActionInternal hands its data to
 * doPreFile, and doPreFile tests the cases in a fixed order: the URL's suffix for images, then the
 * file name for mp3, mp4 and rar/zip, then a support list, and finally a version-tip page. Images
 * open the photo viewer, mp4 opens a video player after a permission check, mp3/rar/zip show a
 * dialog pointing to the PC client, and other supported names go to the cloud preview route.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.modules.web.router.action.pojo.PreFileOption
import java.lang.reflect.Type
import java.util.HashMap

class PreFileAction : BaseWebAction<PreFileOption>() {

    /**
     * Matched against the lowercased suffix of the URL, not the file name, and checked before any
     * name-based case.
     */
    private val imageTypes: List<String> = listOf("png", "jpg", "jpeg", "bmp", "gif")

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        val preFile = webBaseObject?.data
        // Requests without data or without a fileUrl are dropped here with no callback or message.
        if (preFile != null && preFile.fileUrl != null) {
            doPreFile(preFile)
        }
    }

    private fun doPreFile(preFileOption: PreFileOption?) {
        if (preFileOption == null) {
            return
        }
        val fileName = preFileOption.fileName;
        if (fileName.isNullOrEmpty()) {
            return
        }
        val filePath = preFileOption.fileUrl;
        if (filePath.isNullOrEmpty()) {
            return
        }

        // The suffix is the text after the last dot: for ".../files/a.JPG" the index points at
        // that dot, so suffix is "JPG", which is lowercased to "jpg".
        val index = filePath.lastIndexOf('.')
        val suffix = if (index < filePath.length) {
            filePath.substring(index + 1, filePath.length)
        }else{
            ""
        }

        val lowCaseSuffix = suffix.lowercase()
        if (imageTypes.contains(lowCaseSuffix)) {
            gotoImage(fileName, filePath)
            return
        }

        // From here on the file name's extension decides the route, ignoring case, so a name
        // ending in .mp3, .mp4, .rar or .zip never reaches checkSupportList.
        if (fileName.endsWith(".mp3", ignoreCase = true)) {
            // 终端点击MP3暂时需引导PC端使用
            gotoMp3(fileName,filePath)
            return
        }

        if (fileName.endsWith(".mp4", ignoreCase = true)) {
            // MP4，支持预览
            gotoMp4(fileName,filePath)
            return
        }

        if (fileName.endsWith(".rar", ignoreCase = true) ||
            fileName.endsWith(".zip", ignoreCase = true)
        ) {
            showDialog()
            // 提示请去PC端下载
            return
        }

        if (checkSupportList(fileName)) {
            // 其它都可云预览
            gotoPreView(fileName, filePath)
            return
        }

        // 提示版本不支持
        gotoUpGrade()
    }

    private fun gotoImage(fileName: String,url:String) {
        // Does nothing when there is no top activity, because the photo viewer is started from it.
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity ?: return
        ShowPhotoActivity.startActivity(
            topActivity,
            listOf(url),
            0,
            1
        )
    }

     /**
      * Passes the file to the "/common/prefile" route in a Bundle under the keys fileUrl and
      * fileName.
      */
     fun gotoPreView(fileName: String?, url: String?) {
        // 终端访问h5云预览，统一使用云预览
        val wMeta = WRouter.getInstance().build("/common/prefile")
        val bundle = Bundle()
        bundle.putString("fileUrl", url)
        bundle.putString("fileName", fileName)
        wMeta.withBundle(bundle).navigation()
    }

    private fun gotoMp4(fileName: String,url: String) {
        val scene = PermissionConfig.SCENE_FOLLOW_RECORD_READ_FILE
        // Navigation to the video player, with the URL as resourceUrl, happens only in this
        // callback, after SystemPermission's check for the scene passes.
        val successCallback: () -> Unit = {
            val wMeta = WRouter.getInstance()
                .build(RoutePath.withParam("/common/videoplayer", hashMapOf("resourceUrl" to url)))
            wMeta.navigation()
        }
        SystemPermission.getInstance().check(scene, successCallback, null)
    }

    private fun gotoMp3(fileName: String,url: String) {
        // MP3，提示需要去到PC端下载
        showDialog()
    }

    /**
     * Splits on every dot and compares the lowercased last piece with the list: "report.PDF" gives
     * ["report", "PDF"] and matches "pdf", while "README" yields one piece and returns false, so
     * doPreFile falls through to gotoUpGrade.
     */
    private fun checkSupportList(fileName: String): Boolean {
        val supportList = mutableListOf<String>()
        supportList.add("txt")
        supportList.add("png")
        supportList.add("jpg")
        supportList.add("jpeg")
        supportList.add("bmp")
        supportList.add("gif")
        supportList.add("png")
        supportList.add("doc")
        supportList.add("docx")
        supportList.add("xls")
        supportList.add("xlsx")
        supportList.add("ppt")
        supportList.add("pptx")
        supportList.add("pdf")
        supportList.add("mp3")
        supportList.add("mp4")
        supportList.add("zip")
        supportList.add("rar")

        val lastIndexList = fileName.split(".")
        if (lastIndexList.size < 2) {
            return false
        }

        val suffix = lastIndexList[lastIndexList.size - 1].lowercase()
        return supportList.contains(suffix)
    }

    private fun gotoUpGrade() {
        WRouter.getInstance().build("/h5/common/version-tip").navigation()
    }

    /**
     * Shows a notice that mp3, zip and rar files can't be downloaded or viewed on mobile; the left
     * button closes it, and the right button gets the red style with no text.
     */
    private fun showDialog() {
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity ?: return
        val dialog = UIAlertDialog(topActivity)
        dialog.title("温馨提示")
        dialog.message("移动端暂不支持下载/浏览mp3、zip、rar文件，" + "请前往PC端下载查看~")
        val clone: UIAlertDialog.ButtonStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        clone.txt = "好的"
        clone.setOnClick {
            dialog.dismiss()
        }
        dialog.leftButton(clone)
        val clone2: UIAlertDialog.ButtonStyle = UIAlertDialog.BUTTON_STYLE_RED_BG.clone()
        clone2.txt =  null
        dialog.rightButton(clone2)
        dialog.show()
    }

    /**
     * The anonymous subclass keeps the generic argument, so the returned Type is
     * WebBaseObject<PreFileOption> rather than the erased class.
     */
    override fun getType(): Type = object : WTypeReference<WebBaseObject<PreFileOption>>() {}.type

}
