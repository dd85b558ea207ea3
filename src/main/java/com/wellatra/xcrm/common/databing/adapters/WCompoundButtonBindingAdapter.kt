/*
 * Wires CompoundButton attributes for data binding, including two-way binding of android:checked.
 * The inverse declaration pairs android:checked with the android:checkedAttrChanged event.
 * setListeners installs one listener that both notifies the binding and forwards to any user
 * listener. setChecked pushes bound values back into the view.
 */
package com.wellatra.xcrm.common.databing.adapters

import android.widget.CompoundButton
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 *  Description :CompoundButton的checked属性双向绑定适配器
 */
@BindingMethods(
    BindingMethod(
        attribute = "android:buttonTint",
        method = "setButtonTintList",
        type = CompoundButton::class
    ),
    BindingMethod(
        attribute = "android:onCheckedChanged",
        method = "setOnCheckedChangeListener",
        type = CompoundButton::class
    )
)
@InverseBindingMethods(
    InverseBindingMethod(
        attribute = "android:checked",
        type = CompoundButton::class
    )
)
object WCompoundButtonBindingAdapter {


    /**
     * With requireAll false, either argument may be null when only one attribute is bound.
     */
    @BindingAdapter(value = ["android:onCheckedChanged", "android:checkedAttrChanged"], requireAll = false)
    @JvmStatic
    fun setListeners(
        view: CompoundButton, listener: CompoundButton.OnCheckedChangeListener?, attrChange: InverseBindingListener?
    ) {
        // Without two-way binding, the user listener is set directly, and a null listener clears
        // any previous one.
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener)
        } else {
            view.setOnCheckedChangeListener { buttonView, isChecked ->
                attrChange.onChange()
                listener?.onCheckedChanged(buttonView, isChecked)
                // Each checked change is also reported to the Sensors Data SDK as a view click.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        }
    }

    /**
     *  Description : 设置复选按钮选中状态
     */
    @BindingAdapter(value = ["android:checked"])
    @JvmStatic
    fun setChecked(view: CompoundButton, checked: Boolean) {
        // Writing only on a real change means a value echoed back through the two-way binding
        // leaves the button alone.
        if (view.isChecked != checked) {
            view.isChecked = checked
        }
    }
}
