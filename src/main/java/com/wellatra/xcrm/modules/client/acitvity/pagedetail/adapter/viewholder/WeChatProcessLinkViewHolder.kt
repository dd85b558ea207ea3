/*
 * Binds one link message into a list row: setDate fills the sender and time header and shows the
 * link's title, description and thumbnail. It also makes the row open the link URL through the
 * "/web/index" route. As in the other rows, views are looked up once in init and rebound on each
 * call.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R

class WeChatProcessLinkViewHolder(itemView: View, context: Context) :
    WeChatProcessBaseViewHolder(itemView, context) {
    var processComposeLayout: LinearLayout
    var processComposeImage: ImageView
    var processComposeTitle: TextView
    var processComposeSubTitle: TextView
    var titleTimeText: TextView

    init {
        processComposeLayout =
            itemView.findViewById<View>(R.id.processComposeLayout) as LinearLayout
        processComposeImage = itemView.findViewById<View>(R.id.processComposeImage) as ImageView
        processComposeTitle = itemView.findViewById<View>(R.id.processComposeTitle) as TextView
        processComposeSubTitle =
            itemView.findViewById<View>(R.id.processComposeSubTitle) as TextView
        titleTimeText = itemView.findViewById<View>(R.id.title_time_text) as TextView
    }

    /**
     * Returns at once on null info. The header colour uses the same sender test as the file row:
     * color_4161c5 when from equals unionId, otherwise color_666666.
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
        // The default link icon is set on every bind before the link is read, so a reused holder
        // does not keep a previous thumbnail when the new link has none.
        processComposeImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.image_wechat_link
            )
        )
        info.link?.let {
            processComposeTitle.setText(it.title)
            processComposeSubTitle.setText(it.description)
            // A null or empty image_url keeps the default icon.
            if (!it.image_url.isNullOrEmpty()) {
                ImageLoader.getInstance().displayImage(it.image_url, processComposeImage, null)
            }
            // The click captures this bind's link and passes its link_url under the "url" key;
            // when link is null, no new listener is set.
            processComposeLayout.setOnClickListener { _ ->
                WRouter.getInstance().build("/web/index")
                    .withBundle(Bundle().apply {
                        putString(
                            "url",
                            it.link_url
                        )
                    })
                    .navigation()
            }
        }
    }
}
