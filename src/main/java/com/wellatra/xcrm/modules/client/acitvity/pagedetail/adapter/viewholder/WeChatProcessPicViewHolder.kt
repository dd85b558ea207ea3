/*
 * Binds one image message into a list row: setDate fills the sender and time header, loads the
 * image URL into the thumbnail and makes a tap open ShowPhotoActivity. The loader receives the URL
 * as stored, while the full-screen viewer receives it through spliceImgUrl, which adds a file
 * scheme to bare paths.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R

class WeChatProcessPicViewHolder(itemView: View, context: Context) :
    WeChatProcessBaseViewHolder(itemView, context) {
    var wechatProcessPic: ImageView
    var titleTimeText: TextView

    init {
        wechatProcessPic = itemView.findViewById<View>(R.id.wechatProcessPic) as ImageView
        titleTimeText = itemView.findViewById<View>(R.id.title_time_text) as TextView
    }

    /**
     * Returns at once on null info. The header is color_4161c5 when from equals unionId and
     * color_666666 otherwise, and a null image leaves the picture and its click listener as they
     * were.
     */
    fun setDate(info: WeChatProcessInfo?, unionId: String?) {
        if (info == null) {
            return
        }
        if (info.from == unionId) {
            titleTimeText.setTextColor(ContextCompat.getColor(context, R.color.color_4161c5))
        } else {
            titleTimeText.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        }
        titleTimeText.setText(info.fromname + "  " + info.msgtime)
        info.image?.let {
            ImageLoader.getInstance().displayImage(it.url, wechatProcessPic, null)
            wechatProcessPic.setOnClickListener { _ ->
                ShowPhotoActivity.startActivity(context, spliceImgUrl(it.url))
            }
        }

    }

    /**
     * 图片url拼接
     */
    private fun spliceImgUrl(originUrl: String?): String? {
        // Null or empty input is returned unchanged.
        if (originUrl.isNullOrEmpty()) {
            return originUrl
        }
        if (!originUrl.startsWith("http://") && !originUrl.startsWith("https://") && !originUrl.startsWith(
                "file://"
            )
        ) {
            return "file://" + originUrl
        }
        return originUrl
    }
}
