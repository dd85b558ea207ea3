/*
 * Yes/no field shown only as a switch. editRule hides the text box and image and listens for
 * toggles, and setEdit turns the switch on or off. Each toggle writes a one-element list into both
 * value and valueStr of multiplexfieldInfo. The text-watcher and placeholder methods do nothing,
 * since there is no text to watch or hint.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView

//开关选择
class BooleanSelectComponent(context: Context) : BaseMultiplexInputEditView(context), CompoundButton.OnCheckedChangeListener {

    override fun editRule() {
        mEditText.visibility = View.GONE
        mImageView.visibility = View.GONE
        mSwitchView.visibility = View.VISIBLE
        mSwitchView.setOnCheckedChangeListener(this)
    }

    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        this.mIsEdit = isEdit
        setEditTextStatus(isEdit)
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
    }

    override fun setCustomPlaceholder(placeholder: String) {
    }

    override fun setPlaceholder(isMust: Boolean) {}

    private fun setEditTextStatus(isEdit: Boolean) {
        mSwitchView.isSwitchEnabled = isEdit
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 选中时存 "0"，未选中时存 "1"
        var v= arrayListOf<String>()
        if (isChecked) {
            v.add("0")
        } else {
            v.add("1")
        }
        multiplexfieldInfo.value = v
        multiplexfieldInfo.valueStr = v
        // Reports the toggle to the Sensors Analytics SDK as a view click.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
