/*
 * Opens a native province/city/area picker for a web page request, preselects any levels the
 * request supplies, and sends the chosen levels back to the page. The request arrives parsed as
 * AddressPickerOption through the type from getType. Defaults are pushed into
 * AddressPickerDialogWrapper before show, and the listener builds the reply map when the picker
 * reports a result.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.view.picker.address.AddressPickerDialogWrapper
import com.wellatra.xcrm.common.view.picker.address.model.AddressBean
import com.wellatra.xcrm.modules.web.router.action.pojo.AddressInfo
import com.wellatra.xcrm.modules.web.router.action.pojo.AddressPickerOption
import java.lang.reflect.Type

class AddressPickerAction : BaseWebAction<AddressPickerOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val option = webBaseObject?.data
        // The context is cast to LifecycleOwner, so the action has to be started from a context
        // that is one, such as an activity.
        val dialog = AddressPickerDialogWrapper(context, context as LifecycleOwner)
        // 赋值默认值
        if (option != null) {
            val province = option.province
            // A level is preselected only when its code is non-empty, and a name without a code
            // selects nothing. A null level or blank code leaves that column at the picker's own
            // default.
            if (!province?.code.isNullOrEmpty()) {
                dialog.setDefaultProviceAddressBean(AddressBean(province?.name, province?.code))
            }
            val city = option.city
            if (!city?.code.isNullOrEmpty()) {
                dialog.setDefaultCityAddressBean(AddressBean(city?.name, city?.code))
            }

            val area = option.area
            if (!area?.code.isNullOrEmpty()) {
                dialog.setDefaultAreaAddressBean(AddressBean(area?.name, area?.code))
            }
        }
        // 设置监听
        dialog.onAddressPickerListener = object : AddressPickerDialogWrapper.OnAddressPickerListener {
            override fun onResult(provinceBean: AddressBean?, cityBean: AddressBean?, areaBean: AddressBean?) {
                // Keys appear only for non-null levels. Getting back just a province and a city
                // yields a two-entry map with no area key.
                val resultMap = HashMap<String, Any?>()
                provinceBean?.let {
                    resultMap["province"] = AddressInfo(provinceBean.value, provinceBean.label)
                }

                cityBean?.let {
                    resultMap["city"] = AddressInfo(cityBean.value, cityBean.label)
                }

                areaBean?.let {
                    resultMap["area"] = AddressInfo(areaBean.value, areaBean.label)
                }
                // 回调
                callBackJs(0, null, resultMap)
            }

        }

        dialog.show()
    }

    /**
     * The anonymous subclass keeps the full generic type WebBaseObject<AddressPickerOption>
     * readable at runtime through its superclass signature, which a plain class literal would
     * lose.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<AddressPickerOption>>() {
        }.type
    }
}
