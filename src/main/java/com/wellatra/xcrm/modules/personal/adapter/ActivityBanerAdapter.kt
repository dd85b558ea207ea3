package com.wellatra.xcrm.modules.personal.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.IActivityInfo

/**
 * 个人页活动banner: one image page per activity; a tap opens the activity's link.
 * The presenter fills [dataList] and calls notifyDataSetChanged.
 */
class ActivityBanerAdapter : PagerAdapter() {
    val dataList: MutableList<IActivityInfo> = mutableListOf()

    override fun getCount(): Int = dataList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val info = dataList[position]
        val imageView = ImageView(container.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setOnClickListener {
                info.linkUrl?.takeIf { it.isNotEmpty() }?.let { WRouter.getInstance().build(it).navigation() }
            }
        }
        ImageLoader.getInstance().displayImage(info.bannerImg, imageView, null)
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    // Pages are rebuilt after the list is replaced, so stale banners do not stay in the pager.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
