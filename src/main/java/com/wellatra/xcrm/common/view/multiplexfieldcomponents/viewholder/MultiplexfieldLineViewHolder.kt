/*
 * Wraps a MultiplexfieldComponent found in the row layout and forwards every setter, listener and
 * action straight to it. The holder keeps no state of its own beyond that one reference. The item
 * type reaches the component during construction, before any page, object, edit or info setter can
 * be called. Text watchers are added to and removed from the component itself, so a caller reusing
 * a row can take off the watcher it attached earlier before adding another.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.text.TextWatcher
import android.view.View

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.MultiplexfieldComponent
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldLineViewHolder(itemView: View,
                                   context: Context,
                                   itemType:Int) : BaseRecyclerViewHolder(itemView, context) {
    val multiplefieldcomponent: MultiplexfieldComponent
    init {
        this.context = context
        // The row layout must hold a MultiplexfieldComponent with this id. The non-null property
        // makes construction fail if the lookup returns null.
        multiplefieldcomponent = itemView.findViewById(R.id.multiplefieldcomponent)
        initfieldComponent(itemType)
    }

    private fun initfieldComponent(itemType: Int) {
        this.multiplefieldcomponent.setItemType(itemType)
    }

    fun setPageId(pageId: String?) {
        this.multiplefieldcomponent.setPageId(pageId)
    }

    fun setPageStage(pageStage: String?) {
        this.multiplefieldcomponent.setPageStage(pageStage)
    }
    fun setObjectId(objectId: String?) {
        this.multiplefieldcomponent.setObjectId(objectId)
    }
    /**
     * The whole list is handed over together with the row's own info, unchanged.
     */
    fun setMultiplexfieldInfo(multiplefieldInfo: MultiplexfieldInfo, dataList: List<MultiplexfieldInfo>) {
        this.multiplefieldcomponent.setMultiplexfieldInfo(multiplefieldInfo,dataList)
    }
    fun setIsCanEdit(isCanEdit: Boolean?){
        this.multiplefieldcomponent.setIsCanEdit(isCanEdit)
    }

    fun setFromDetail(isFromDetail: Boolean?){
        this.multiplefieldcomponent.setFromDetail(isFromDetail)
    }

    fun setOnSelectResultListener(onSelectResultListener: MultiplexfieldComponent.IOnSelectListener) {
        this.multiplefieldcomponent.setIOnSelectListener(onSelectResultListener)
    }

    fun setSelectItemCallback(selectItemCallback: MultiplexfieldComponent.ISelectItemCallback?) {
        this.multiplefieldcomponent.setiSelectItemCallback(selectItemCallback)
    }
    fun gotoSelectItemActivity(){
        this.multiplefieldcomponent.gotoSelectItemActivity()
    }
    fun setFromPage(pageRouter:String){
        this.multiplefieldcomponent.setFromPage(pageRouter)
    }

    /**
     * The watcher goes onto the component, so removing it later needs the same instance.
     */
    fun addTextChangedListener(watcher: TextWatcher?) {
        this.multiplefieldcomponent.addTextChangedListener(watcher)
    }

    fun removeTextChangedListener(watcher: TextWatcher?) {
        this.multiplefieldcomponent.removeTextChangedListener(watcher)
    }

    fun setTransformationModel(model: Int) {
        this.multiplefieldcomponent.setTransformationModel(model)
    }
}
