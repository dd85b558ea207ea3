/*
 * Renders one contact row: an avatar that is either a loaded image or a text fallback, a stack of
 * text lines built from the contact's data list, and a checkbox icon. setData fills everything and
 * ends with switchSelectStatus, which the adapter also calls on its own after a tap so that only
 * the icon changes. Text line views are created on demand and reused across binds, and surplus
 * ones are hidden rather than removed. The views, image options, inflater and both checkbox
 * drawables are resolved once in init.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact.adapter.viewHolder

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.xcrm.common.view.charavatarview.CharAvatarView
import com.wellatra.xcrm.model.ClientContactInfo
import com.wellatra.xcrm.model.ClientContactTextInfo
import com.wellatra.xcrm.modules.client.R

/**
 * 联系人列表ViewHolder
 */
class RelationContactViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    private val inflater: LayoutInflater
    var itemContantLayout: LinearLayout
    var itemContantImage: CharAvatarView
    var itemContantContent: LinearLayout
    var checkboxImgView: ImageView
    val imageOptions: DisplayImageOptions

    private var onItemClickListener: OnItemClickListener? = null
    private val unSelectedDrawable: Drawable?
    private val selectedDrawable: Drawable?

    interface OnItemClickListener {
        /**
         * RecyclerView 列表item点击事件
         */
        fun onItemClick(id: String, name: String)
    }

    /**
     * Shows the selected icon only when the contact has a non-empty id that is a key in the shared
     * map. Every other case shows the unselected icon.
     */
    fun switchSelectStatus(
        selectedMap: ArrayMap<String, ClientContactInfo>,
        clientContactInfo: ClientContactInfo
    ) {
        if (clientContactInfo.id.isNullOrEmpty()) {
            checkboxImgView.setImageDrawable(unSelectedDrawable)
            return
        }

        if (selectedMap.containsKey(clientContactInfo.id)) {
            checkboxImgView.setImageDrawable(selectedDrawable)
        } else {
            checkboxImgView.setImageDrawable(unSelectedDrawable)
        }
    }

    /**
     * Reuses existing child views by index and inflates a new one only when that index has none.
     * For example, with 4 children and 2 entries, children 0 and 1 are filled and children 2 and 3
     * are set to GONE.
     */
    private fun addContent(dataList: List<ClientContactTextInfo>) {
        val childLen: Int = itemContantContent.childCount
        for (i in dataList.indices) {
            val assocField = dataList[i]
            var childView: View? = itemContantContent.getChildAt(i)
            if (childView == null) {
                childView = inflater.inflate(
                    R.layout.adapter_client_content_item,
                    itemContantContent, false
                )
                itemContantContent.addView(childView)
            }
            // Made visible again because an earlier bind with fewer entries may have hidden this
            // reused child.
            childView!!.visibility = View.VISIBLE
            val contentText = childView as TextView
            var layoutParams: LinearLayout.LayoutParams =
                contentText.getLayoutParams() as LinearLayout.LayoutParams
            val content = assocField.content ?: ""
            // The first line is bold and has no top margin, while later lines sit 6dp apart.
            if (i == 0) {
                contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                // 上间距置为0
                layoutParams.topMargin = 0
            } else {
                layoutParams.topMargin = DensityUtil.dp2px(6f)
            }
            // Content is parsed as HTML, and null content is treated as an empty string.
            contentText.setText(Html.fromHtml(content, false))
        }
        if (dataList.size < childLen) {
            for (i in dataList.size until childLen) {
                val childView: View? = itemContantContent.getChildAt(i)
                childView?.visibility = View.GONE
            }
        }
    }

    fun setData(
        selectedMap: ArrayMap<String, ClientContactInfo>,
        clientContactInfo: ClientContactInfo
    ) {
        // With an icon URL, the avatar is reset and then loaded using the shared options.
        // Otherwise, the first data entry's value is shown as text.
        if (!TextUtils.isEmpty(clientContactInfo.iconUrl)) {
            itemContantImage.reset()
            ImageLoader.getInstance().displayImage(
                clientContactInfo.iconUrl, itemContantImage, imageOptions
            )
        } else {
            // This is null when dataList is null or empty, and it is passed to setText unchanged.
            val tempText: String? = clientContactInfo.dataList?.firstOrNull()?.value
            itemContantImage.setText(tempText)
        }

        // 联系人数据源
        if (clientContactInfo.dataList.isNullOrEmpty()) {
            itemContantContent.visibility = View.GONE
        } else {
            itemContantContent.visibility = View.VISIBLE
            addContent(clientContactInfo.dataList!!)
        }

        // Runs last so the checkbox matches the map for this contact, since a recycled holder may
        // still show the previous row's state.
        switchSelectStatus(selectedMap, clientContactInfo)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    init {
        itemContantLayout = view.findViewById(R.id.itemContantLayout)
        itemContantImage = view.findViewById(R.id.itemContantImage)
        itemContantContent = view.findViewById(R.id.itemContantContent)
        checkboxImgView = view.findViewById(R.id.checkboxImgView)
        // The placeholder and the failure image both use the same drawable from the common module.
        imageOptions = DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().getApplication())
            .failureImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
            .placeholderImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
            .build()
        inflater = LayoutInflater.from(view.context)

        // Both drawables are loaded once per holder and swapped into checkboxImgView by
        // switchSelectStatus. Either may be null, because getDrawable returns a nullable value.
        unSelectedDrawable = ContextCompat.getDrawable(view.context, R.drawable.btn_checkbox_normal)
        selectedDrawable = ContextCompat.getDrawable(view.context, R.drawable.btn_checkbox_selected)
    }
}
