/*
 * Supplies ViewPager pages for a list of image strings, each page being an ImageView that
 * ImageLoader fills from the string at its position.
 */
package com.wellatra.xcrm.modules.main.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.adapter.CustomCachePagerAdapter

class UserGuidePagerAdapter : CustomCachePagerAdapter<String> {
    constructor() : super()
    constructor(context: Context?) : super(context)

    override fun instantiateItemWrapped(container: ViewGroup, itemView: View?, position: Int): View? {
        // A cached itemView is reused when supplied, so it must be an ImageView for the cast below
        // to hold.
        val view = itemView ?: ImageView(container.context)
        ImageLoader.getInstance().displayImage(dataList[position], view as ImageView, null)
        return view
    }
}
