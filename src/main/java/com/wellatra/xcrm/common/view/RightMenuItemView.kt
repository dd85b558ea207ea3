/*
 * Renders one right-side menu entry. The layout is inflated once in the constructor, and setData
 * fills in its title and loads its icon from a URL.
 */
package com.wellatra.xcrm.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.model.RightMenuInfo

class RightMenuItemView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_right_menu_item, this)
    }

    /**
     * Finds both views on each call and passes the icon URL to ImageLoader with null options.
     */
    fun setData(info: RightMenuInfo) {
        val tvMenu = findViewById<TextView>(R.id.tv_menu)
        val ivMenu = findViewById<ImageView>(R.id.iv_menu)
        tvMenu.text = info.title
        ImageLoader.getInstance().displayImage(info.iconUrl, ivMenu, null)
    }
}
