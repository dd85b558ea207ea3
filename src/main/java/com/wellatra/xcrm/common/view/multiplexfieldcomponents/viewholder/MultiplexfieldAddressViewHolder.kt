/*
 * Binds one region field in a RecyclerView list: a province/city/area picker line plus a free-text
 * detail line. The field's data lives in the bound MultiplexfieldInfo, where `value` holds codes
 * and `valueStr` holds display labels; initView collapses each into a one-element list of the form
 * "left@#detail". After that, picker results go through refreshAddress and detail edits go through
 * onTextChanged, and each rewrites both lists in that same format. setMultiplexInfo must run
 * before either path, because it sets the lateinit info and installs the click, watcher and focus
 * listeners.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldComponentEditText
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.MultiplexfieldTextWatcher
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage
import com.wellatra.xcrm.common.view.picker.address.AddressPickerDialogWrapper
import com.wellatra.xcrm.common.view.picker.address.model.AddressBean
import com.wellatra.xcrm.model.client.AreaInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

/**
 * 多样化组件 ---区域
 */
class MultiplexfieldAddressViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context),
    DialogInterface.OnDismissListener, AddressPickerDialogWrapper.OnAddressPickerListener,
    MultiplexfieldTextWatcher {
    /**
     * Lateinit and only assigned in setMultiplexInfo; onResult and onTextChanged read it, and both
     * can only fire through listeners that initView installs.
     */
    private lateinit var multiplexfieldInfo: MultiplexfieldInfo
    /**
     * initView overwrites this from editDisplay, so a value passed to setIsCanEdit only lasts
     * until the next setMultiplexInfo.
     */
    private var mIsEdit: Boolean = false
    private var mFromDetail: Boolean? = false

    /**
     * Created on the first click of the picker line. The context is cast to LifecycleOwner there,
     * so a context that is not one throws at that moment. This holder receives both the dismiss
     * and the result callbacks.
     */
    private val addressPickerDialogWrapper: AddressPickerDialogWrapper by lazy {
        AddressPickerDialogWrapper(context, (context as LifecycleOwner), null).apply {
            this.areaMustNeed = false
            this.onDismissListener = this@MultiplexfieldAddressViewHolder
            onAddressPickerListener = this@MultiplexfieldAddressViewHolder
        }
    }
    var layout: FrameLayout = itemView.findViewById(R.id.layout)
    var componentTitle: TextView = itemView.findViewById(R.id.component_title)
    var componentContent: TextView = itemView.findViewById(R.id.component_content)
    var componentContentLayout: LinearLayout = itemView.findViewById(R.id.ll_component)
    var addressDetailContent: FieldComponentEditText = itemView.findViewById(R.id.addressDetailContent)
    var mLine: View = itemView.findViewById(R.id.component_line_bottom)
    var addrDetailGroup: Group = itemView.findViewById(R.id.addrDetailGroup)

    fun setIsCanEdit(isEdit: Boolean) {
        mIsEdit = isEdit
    }

    fun setFromDetail(mFromDetail: Boolean?) {
        this.mFromDetail = mFromDetail
    }

    fun setMultiplexInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        this.multiplexfieldInfo = multiplexfieldInfo
        initView(multiplexfieldInfo)
    }

    private fun initView(info: MultiplexfieldInfo) {
        // An editDisplay of 0 means editable; any other value, or a recycled state, makes the
        // field read-only.
        mIsEdit = info.editDisplay == 0
        componentTitle.text = info.fieldName
        // An editFillFlag of 1 gets the required hint; any other value or null gets the plain
        // hint.
        info.editFillFlag?.also {
            when (it) {
                1 -> componentContent.hint = "必选，区域请选择"
                else -> componentContent.hint = "区域请选择"
            }
        } ?: kotlin.run {
            componentContent.hint = "区域请选择"
        }

        addressDetailContent.hint = "请填写"

        // A positive refFieldType overrides both hints set above, whatever editFillFlag was.
        info.refFieldType?.let {
            if (it > 0) {
                componentContent.hint = "自动生成"
                addressDetailContent.hint = "自动生成"
            }
        }
        // An isLocation of 1 hides the detail group, leaving only the picker line.
        if (info.isLocation == 1) {
            this.addrDetailGroup.visibility = View.GONE
        } else {
            this.addrDetailGroup.visibility = View.VISIBLE
        }
        if (info.isEnable) {
            componentContent.setHintTextColor(context.resources.getColor(R.color.color_cccccc))
        } else {
            componentContent.setHintTextColor(context.resources.getColor(R.color.color_ff5050))
        }
        if (info.editFillFlag == 1) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set
            // to its own minimum size first.
            val drawable = context.resources.getDrawable(R.drawable.ic_red_star_icom)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) // 设置边界

            componentTitle.setCompoundDrawables(null, null, drawable, null)
        } else {
            componentTitle.setCompoundDrawables(null, null, null, null)
        }
        if (!info.isGrounpLastItem) {
            mLine.visibility = View.VISIBLE
        } else {
            mLine.visibility = View.GONE
        }

        // Rebuilds the picker defaults from a still-uncollapsed `value` (index 0 province, 1 city,
        // 2 area). This must run before the collapse below, which reduces `value` to one element.
        if (info.areaInfo == null) {
            info.value?.takeIf { it.isNotEmpty() }?.takeIf { it.size > 1 }?.let { addresses ->
                info.areaInfo = AreaInfo(
                    addresses.get(2).takeUnless { it.isNullOrEmpty() },
                    addresses.get(1).takeUnless { it.isNullOrEmpty() },
                    addresses.get(0).takeUnless { it.isNullOrEmpty() }
                )
            }
        }

        // Removing before adding keeps a rebound holder from stacking duplicate watchers on the
        // same EditText.
        addressDetailContent.removeTextChangedListener(this@MultiplexfieldAddressViewHolder)
        addressDetailContent.addTextChangedListener(this@MultiplexfieldAddressViewHolder)

        addressDetailContent.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On losing focus, posts the current combined "code@#detail" string, or "" when
                // `value` is null.
                MultiplexfieldCheckoutManage.getInstance().postCheckout(info.value?.getOrElse(0) { "" } ?: "")
            }
        }

        addressDetailContent.isEnabled = mIsEdit

        // A tap is ignored when read-only. Otherwise the picker opens preset to the stored codes,
        // or reset when no areaInfo exists yet.
        componentContentLayout.setOnClickListener {
            if (!mIsEdit) return@setOnClickListener
            info.areaInfo?.also {
                addressPickerDialogWrapper.setDefaultProviceAddressBean(
                    AddressBean(
                        value = it.proviceCode
                    )
                )
                addressPickerDialogWrapper.setDefaultCityAddressBean(
                    AddressBean(
                        value = it.cityCode
                    )
                )
                addressPickerDialogWrapper.setDefaultAreaAddressBean(
                    AddressBean(
                        value = it.areaCode
                    )
                )
            } ?: kotlin.run {
                addressPickerDialogWrapper.reset()
            }
            addressPickerDialogWrapper.show()
        }
        // Multi-element display values collapse into "level1/level2/level3@#detail"
        info.valueStr?.takeIf { it.isNotEmpty() }?.takeIf { it.size > 1 }?.also { addresses ->
            val level1 = if (addresses.get(0).isNullOrEmpty()) "" else addresses.get(0)
            // Example: ["P","C","","D"] gives "P" + "/C" + "" = "P/C", so valueStr becomes
            // ["P/C@#D"].
            val level2 = if (addresses.get(1).isNullOrEmpty()) "" else "/" + addresses.get(1)
            val level3 = if (addresses.get(2).isNullOrEmpty()) "" else "/" + addresses.get(2)
            info.valueStr = arrayListOf(level1 + level2 + level3 + "@#" + addresses.get(3))
        }
        // Multi-element codes collapse into "most specific code@#detail"
        info.value?.takeIf { it.isNotEmpty() }?.takeIf { it.size > 1 }?.also { addresses ->
            val code = if (!addresses.get(2).isNullOrEmpty()) {
                addresses.get(2)
            } else if (!addresses.get(1).isNullOrEmpty()) {
                addresses.get(1)
            } else if (!addresses.get(0).isNullOrEmpty()) {
                addresses.get(0)
            } else {
                ""
            }
            info.value = arrayListOf(code + "@#" + addresses.get(3))
        }

        // Guarantees one-element lists, so later get(0) calls and onTextChanged always find an
        // element.
        if(info.value.isNullOrEmpty()) info.value = arrayListOf("")
        if(info.valueStr.isNullOrEmpty()) info.valueStr = arrayListOf("")

        // Cleared first so a recycled holder does not keep the previous field's length limit. When
        // several MAX_LENGTH rules exist, the last one wins.
        this.addressDetailContent.filters = arrayOf<InputFilter>()
        info.validateRuleList?.also {
            it.forEach {
                if (it.validateRuleKey == "MAX_LENGTH") {
                    it.value?.also {
                        this.addressDetailContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
                    }
                }
            }
        }
        // Splits the label at "@#": the left part goes to the picker line and the right part to
        // the detail box. Without a separator both are cleared. setText here fires onTextChanged,
        // which rewrites both lists again.
        info.valueStr?.takeIf {
            it.isNotEmpty()
        }?.get(0)?.also {
            val split = it.split("@#")
            if (split.size > 1) {
                componentContent.text = split.get(0)
                addressDetailContent.setText(split.get(1))
            } else {
                componentContent.text = ""
                addressDetailContent.setText("")
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {

    }

    /**
     * The lists are updated first, so the post below carries the newly chosen code.
     */
    override fun onResult(provinceBean: AddressBean?, cityBean: AddressBean?, areaBean: AddressBean?) {
        refreshAddress(provinceBean, cityBean, areaBean)
        MultiplexfieldCheckoutManage.getInstance().postCheckout(multiplexfieldInfo.value?.getOrElse(0){""} ?: "")
    }

    /**
     * Does nothing unless both province and city are present; area is optional. Example: labels
     * P/C/A with codes 1/2/3 and value ["9@#Rm"] give valueStr ["P/C/A@#Rm"] and value ["3@#Rm"].
     */
    fun refreshAddress(provinceBean: AddressBean?, cityBean: AddressBean?, areaBean: AddressBean?) {
        var bean = ""
        if (provinceBean != null && cityBean != null) {
            bean = "${provinceBean.label}/${cityBean.label}"
            areaBean?.also {
                bean = "${bean}/${it.label}"
            }
        }
        if (bean.isEmpty()) {
            return
        }
        multiplexfieldInfo.areaInfo = AreaInfo(
            areaBean?.value,
            cityBean?.value,
            provinceBean?.value
        )
        // The detail text is taken from the right side of the old `value` entry, so picking a new
        // region keeps what was typed.
        val text = multiplexfieldInfo.value?.takeIf {
            it.isNotEmpty()
        }?.get(0)?.split("@#")?.getOrElse(1) { "" } ?: ""
        multiplexfieldInfo.valueStr = "${bean}@#${text}".let {
            arrayListOf(it)
        }
        // The stored code is the area code when an area was picked, otherwise the city code.
        multiplexfieldInfo.value = "${areaBean?.value ?: cityBean?.value}@#${text}".let {
            arrayListOf(it)
        }
        componentContent.text = bean
    }

    /**
     * Keeps the code part and replaces only the detail. If `value` is still multi-element, index 2
     * is used as the code. Example: ["1101@#old"] with typed "new" becomes ["1101@#new"]; clearing
     * the text gives ["1101@#"].
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        multiplexfieldInfo.value = "${multiplexfieldInfo.value?.takeIf {
            it.isNotEmpty()
        }?.let {
            if (it.size > 1) {
                it.get(2)
            } else {
                it.get(0)?.split("@#")?.getOrElse(0) { "" } ?: ""
            }
        } ?: ""}@#${s.takeUnless { it.isNullOrEmpty() }?.toString() ?: ""}".let {
            arrayListOf(it)
        }
        // Rewrites valueStr the same way, keeping the label part left of "@#".
        multiplexfieldInfo.valueStr = "${multiplexfieldInfo.valueStr?.takeIf {
            it.isNotEmpty()
        }?.let {
            val split = it.get(0)?.split("@#")
            split?.getOrElse(0) { "" } ?: ""
        } ?: ""}@#${s.takeUnless { it.isNullOrEmpty() }?.toString() ?: ""}".let {
            arrayListOf(it)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
