/*
 * Starts ShowPhotoActivity for a param parsed into a PreviewPhotoOption, passing its picture list
 * and start position as intent extras. doAction only checks the bundle. dealParam parses with a
 * WTypeReference-based type and does nothing when the option, the context or the list is missing.
 * Any Exception thrown while parsing or starting the activity is caught and ignored.
 */
package com.wellatra.xcrm.common.route.action

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.action.option.PreviewPhotoOption

import java.io.Serializable
import java.lang.reflect.Type
import java.util.HashMap

/**
 * ClassName:PreviewPicAction
 * PackageName:com.wellatra.xcrm.common.route.action
 * Description:预览图片的action
 */
class PreviewPicAction : IWRouterAction {
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (bundle == null) return
        dealParam(context, bundle);
    }

    private fun dealParam(context: Context?, bundle: Bundle) {
        try {
            val previewPhotoEntity = WJSON.parseObject<PreviewPhotoOption?>(
                bundle.getString("param"),
                type
            )
            // An empty or null picList, or a null context, means no activity is started.
            if (previewPhotoEntity != null && context != null && previewPhotoEntity.picList != null && !previewPhotoEntity.picList!!.isEmpty()) {
                val intent = Intent(context, ShowPhotoActivity::class.java)
                // The cast throws ClassCastException if the list object is not Serializable, and
                // the catch below swallows it.
                intent.putExtra("imgUrlList", previewPhotoEntity.picList as Serializable)
                intent.putExtra("position", previewPhotoEntity.position ?: 0)
                // Starting an activity from an Application context requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is set only in that case.
                if (context is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each access builds a new anonymous WTypeReference subclass, whose type carries
     * PreviewPhotoOption as the parse target.
     */
    private val type: Type
        get() = object : WTypeReference<PreviewPhotoOption>() {}.type

}
