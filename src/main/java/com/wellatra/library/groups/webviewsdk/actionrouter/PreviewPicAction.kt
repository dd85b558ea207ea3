/*
 * Shows a list of pictures sent from the web page in ShowPhotoActivity, starting at a requested
 * index. doActionInternal only delegates to previewPic, which reads the parsed PreviewPicOption
 * from webBaseObject, typed through getType, and corrects the index before launching.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.PreviewPicOption
import com.wellatra.library.groups.wjson.WTypeReference

import java.lang.reflect.Type

/**
 * Description：图片预览
 */
class PreviewPicAction : BaseWebAction<PreviewPicOption>() {

    override fun doActionInternal(context: Context, data: Bundle?, extMap: HashMap<String, Any>) {
        previewPic(context)
    }

    private fun previewPic(context: Context) {
        val previewPicOption = webBaseObject?.data ?: return
        val position = previewPicOption.pos
        val picList = previewPicOption.picList
        // No option or a null or empty list ends the action without opening anything or calling
        // back.
        if (picList.isNullOrEmpty()) {
            return
        }
        // 位置是否合法
        if (position == null || position > picList.size - 1 || position < 0) {
            // 如果位置不合法，重置为0
            previewPicOption.pos = 0
        }
        // pos cannot be null here because the check above writes 0 back into the option when it
        // was null or out of range; with three pictures and pos 5, the viewer opens at index 0.
        ShowPhotoActivity.startActivity(context, picList, previewPicOption.pos!!, 1)
    }

    override fun getType(): Type {
        val webBaseDataWTypeReference = object : WTypeReference<WebBaseObject<PreviewPicOption>>() {}
        return webBaseDataWTypeReference.type
    }
}
