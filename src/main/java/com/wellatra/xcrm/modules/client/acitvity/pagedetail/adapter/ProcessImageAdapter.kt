/*
 * Feeds a list of image URL or path strings to a BaseAdapter and loads each one into an ImageView
 * through ImageLoader with 2dp rounded corners. Rows reuse convertView and keep their
 * ItemViewHolder in the view tag. Tapping an image opens ShowPhotoActivity with the string passed
 * through spliceImgUrl and reports the click to the Sensors Data helper.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.xcrm.modules.client.R

class ProcessImageAdapter(val context: Context) : BaseAdapter() {
    var mDisplayImageOptions: DisplayImageOptions? = null
    var dataList: ArrayList<String> = arrayListOf()

    class ItemViewHolder(view: View) {
        var selectImage: ImageView? = null

        init {
            this.selectImage = view.findViewById(R.id.selectImage)
        }
    }

    /**
     * Built once per adapter and shared by the displayImage call of every row.
     */
    init {
        mDisplayImageOptions = DisplayImageOptions.Builder(context)
            .cornersRadius(DensityUtil.dp2px(2f))
            .build()
    }

    override fun getItem(position: Int): Any = dataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = dataList.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ItemViewHolder
        var view: View
        // With no recycled view, a new one is inflated and its holder is stored in the tag, so
        // later calls fetch it from there instead of looking up selectImage again.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_process_pic, parent, false)
            holder = ItemViewHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as ItemViewHolder
            view = convertView
        }
        ImageLoader.getInstance().displayImage(dataList[position], holder.selectImage, mDisplayImageOptions)
        // The listener is set on every call and replaces the one left from a recycled row, so the
        // captured position matches the row now shown.
        holder.selectImage?.setOnClickListener {
            ShowPhotoActivity.startActivity(context, spliceImgUrl(dataList[position]))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return view
    }

    // Local paths without a scheme are opened as file:// URLs
    private fun spliceImgUrl(originUrl: String?): String? {
        // Null and empty strings are returned unchanged before any prefix check.
        if (originUrl.isNullOrEmpty()) {
            return originUrl
        }
        if (!originUrl.startsWith("http://")
            && !originUrl.startsWith("https://")
            && !originUrl.startsWith("file://")
        ) {
            return "file://$originUrl"
        }
        return originUrl
    }

    fun setDataList(images: List<String>) {
        dataList.clear()
        dataList.addAll(images)
        notifyDataSetChanged()
    }
}
