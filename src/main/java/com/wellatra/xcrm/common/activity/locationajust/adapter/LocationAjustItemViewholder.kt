/*
 * Binds one POI row. The title and snippet are shown when the item has coordinates; otherwise the
 * content is hidden and the no-address text is shown. The check mark is drawn from the status map
 * that the adapter passes in, so it matches the selection the adapter holds.
 */
package com.wellatra.xcrm.common.activity.locationajust.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.wellatra.xcrm.common.R

class LocationAjustItemViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var listener: OnStateChangeListener? = null
    private val SELECT_ITEM_KEY = "SELECT_KEY"
    private val adressTitle: TextView =itemView.findViewById(R.id.adressTitle)
    private val adressContent: TextView =itemView.findViewById(R.id.adressContent)
    private val radioImg: ImageView =itemView.findViewById(R.id.radioImg)
    var rootLayout: LinearLayout =itemView.findViewById(R.id.rootLayout)
    private val itemContentLayout: LinearLayout =itemView.findViewById(R.id.itemContentLayout)
    private val noDisplayAddressText: TextView =itemView.findViewById(R.id.noDisplayAddressText)

    fun setPoiItemInfo(poiItem: PoiItem?,positon:Int,selectPoiItemStatus :HashMap<Int,Boolean>,selectPoiItemMap :HashMap<String, PoiItem>) {
        // A null item returns early, so the row keeps whatever it showed for the item it was last
        // bound to.
        if(poiItem==null){
            return
        }
        if (poiItem!!.latLonPoint != null) {
            itemContentLayout.visibility= View.VISIBLE
            noDisplayAddressText.visibility=View.GONE
            adressTitle.setText(poiItem.title)
            adressContent.setText(poiItem.snippet)
        }else{
            // INVISIBLE, unlike GONE, keeps the content area's space in the layout while the
            // no-address text is shown.
            itemContentLayout.visibility= View.INVISIBLE
            noDisplayAddressText.visibility=View.VISIBLE
        }

        // A position with no entry counts as unchecked, because null == true is false.
        if (selectPoiItemStatus[positon] == true) {//显示
            radioImg.setImageResource(R.drawable.address_select)
        }else{
            // The image is cleared rather than left alone, so a recycled view that was checked for
            // another row loses its mark.
            radioImg.setImageDrawable(null)
        }
    }

    fun setStateChageListener(listener: OnStateChangeListener){
        this.listener=listener
    }

    public interface OnStateChangeListener {
         fun notifyChange()
    }
}
