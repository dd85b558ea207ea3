/*
 * A list adapter that shows each HotSpotInfo's newsTitle in one TextView per row. The adapter
 * reuses row views through a ViewHolder kept in each view's tag.
 */
package com.wellatra.xcrm.modules.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.modules.main.R

class MorningPostCarouseAdapter(context: Context?, var hotCategory: HotCategory?) :
    CustomBaseAdapter<HotSpotInfo>(context) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A new row is inflated without attaching it to parent, and its holder is stored in the
        // tag. A recycled convertView gets its holder back from the tag, so findViewById runs only
        // once per row view.
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(R.layout.adapter_item_home_morning_post, parent, false)
            holder.txtView = view.findViewById(R.id.txtView)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val item = getItem(position)
        holder.txtView.text = item.newsTitle
        return view
    }

    class ViewHolder {
        lateinit var txtView: TextView
    }

}
