/*
 * Supplies a ViewPager with one zoomable PhotoView page for each image path in the list, loading
 * each page through ImageLoader with CENTER_INSIDE scaling. instantiateItem adds the new view to
 * the container and returns that view as the page's key object. isViewFromObject matches that key
 * by identity, and destroyItem removes it again.
 */
package com.wellatra.xcrm.common.activity.client.preimageactivity.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.imageloader.assist.ImageScaleType
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.photoview.PhotoView

class CustomPhotoAdapter  (context: Context,  images: ArrayList<String>) : PagerAdapter() {
    private var mContext = context
    private var dataList = images

    override fun getCount(): Int {
        return if (dataList == null || dataList.isEmpty()) 0 else dataList!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val options = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application)
                .actualImageScaleType(ImageScaleType.CENTER_INSIDE)
                .build()
        val view = PhotoView(mContext)
        val `object` = dataList?.get(position)
        ImageLoader.getInstance().displayImage(`object`, view, options)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Returning POSITION_NONE treats every page as changed when notifyDataSetChanged is called, so
     * the pager destroys and recreates all pages instead of keeping them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }
}
