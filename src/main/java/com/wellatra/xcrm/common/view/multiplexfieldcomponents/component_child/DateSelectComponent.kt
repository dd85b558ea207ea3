/*
 * Date field that only displays. editRule shows the text box with its image and hides the switch.
 * setEdit keeps the text box disabled and unfocusable whatever isEdit and isPreview are, so no
 * typed input reaches it.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import android.content.Context
import android.text.TextWatcher
import android.view.View
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexInputEditView

//时间选择
class DateSelectComponent(context: Context) : BaseMultiplexInputEditView(context) {

    override fun editRule() {
        mEditText.visibility = View.VISIBLE
        mImageView.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE
    }

    override fun setEdit(isEdit: Boolean, isPreview: Boolean) {
        // Both flags are ignored here, and unlike the other fields, mIsEdit is not updated.
        mEditText.isFocusableInTouchMode = false
        mEditText.isFocusable = false
        mEditText.isEnabled = false
        mEditText.isClickable = false
        mImageView.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE
    }

    override fun setCustomPlaceholder(placeholder: String) {
        mEditText.hint = placeholder
    }

    override fun setPlaceholder(isMust: Boolean) {
        if (isMust) {
            mEditText.hint = "必填，请选择"
        } else {
            mEditText.hint = "请选择"
        }
    }

    /**
     * Both watcher methods are no-ops: the text box is never editable, so there is no typing to
     * watch.
     */
    override fun addTextChangedListener(watcher: TextWatcher?) {
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
    }
}
