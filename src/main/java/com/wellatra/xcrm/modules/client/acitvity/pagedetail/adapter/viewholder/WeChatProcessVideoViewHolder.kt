/*
 * Shows a chat-record video message as a thumbnail with a play overlay under a sender/time header.
 * Tapping either image opens the video in an external viewer. setDate colors and fills the header,
 * then loads frameUrl through ImageLoader, or shows a default drawable when frameUrl is null or
 * blank. Both click listeners pass the video url to jumpToPlayer, which builds an ACTION_VIEW
 * intent whose type comes from the url's file extension.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.imageloader.assist.ImageScaleType
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R

class WeChatProcessVideoViewHolder(itemView: View, context: Context) :
    WeChatProcessBaseViewHolder(itemView, context) {

    val wechatProcessVideo=itemView.findViewById<ImageView>(R.id.wechatProcessVideo)
    val wechatProcessVideoPlay=itemView.findViewById<ImageView>(R.id.wechatProcessVideoPlay)
    var titleTimeText: TextView=itemView.findViewById(R.id.title_time_text)

    fun setDate(info: WeChatProcessInfo?, unionId: String?) {
        if (info == null) {
            return
        }
        if (info.from==unionId){
            titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_4161c5))
        }else{
            titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
        }

        titleTimeText.text=info.fromname+"  "+info.msgtime
        val weChatProcessVideoInfo = info.video
        // With no video data, the thumbnail and both click listeners are left as they are and only
        // the header is updated.
        if (weChatProcessVideoInfo != null) {
            if (weChatProcessVideoInfo.frameUrl.isNullOrBlank()) {
                wechatProcessVideo.setImageResource(R.drawable.ic_media_frame_image_default)
            } else {
                // If loading fails, the loader shows ic_media_frame_image_load_error02 scaled with
                // CENTER_INSIDE instead of the frame.
                ImageLoader.getInstance().displayImage(
                        weChatProcessVideoInfo.frameUrl,
                        wechatProcessVideo,
                        DisplayImageOptions.Builder(context)
                                .failureImageScaleType(ImageScaleType.CENTER_INSIDE)
                                .failureImage(R.drawable.ic_media_frame_image_load_error02)
                                .build()
                )
            }
            // Each lambda captures this bind's video info, so binding the holder again replaces
            // both listeners with ones for the new url.
            wechatProcessVideo.setOnClickListener{
                jumpToPlayer(weChatProcessVideoInfo.url)
            }
            wechatProcessVideoPlay.setOnClickListener{
                jumpToPlayer(weChatProcessVideoInfo.url)
            }
        }
    }
    /**
     * The MIME type is derived from the url's extension. For example, a url ending in .mp4 gives
     * the extension mp4 and the type video/mp4. With no recognizable extension,
     * getMimeTypeFromExtension yields null and the intent carries only the data Uri with no type.
     */
    private fun jumpToPlayer(url: String?) {
        val extData = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extData)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(Uri.parse(url), mimeType)
        context.startActivity(intent)
    }
}
