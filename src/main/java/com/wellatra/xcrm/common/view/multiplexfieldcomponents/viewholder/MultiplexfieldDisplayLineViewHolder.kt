/*
 * Binds one MultiplexfieldInfo into a read-only display row of a RecyclerView. setMultiplexInfo
 * stores the page context and resets the row's views to a non-editable text state. It then picks
 * visibility and text color from the field type, position, route and validate rules, and calls
 * initView to fill the title, the content, the switch state and the drop warning. setContentText
 * renders the display string as HTML into both text views, masking type 8 values when a public sea
 * id is set. A long press copies the visible text, and a tap routes by field type using the state
 * stored by the last setMultiplexInfo call.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.CRMHTMLUtil
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.CRMToastUtil
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldComponentEditText
import com.wellatra.xcrm.common.view.switchview.UISwitchView
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

/**
 * Holders are reused across rows, so every bind rewrites visibility, colors, enabled state and the
 * long-press listener instead of relying on their initial values.
 */
class MultiplexfieldDisplayLineViewHolder(itemView: View, context: Context, var itemType: Int?) : BaseRecyclerViewHolder(itemView, context), View.OnClickListener {
    private val mComponent: LinearLayout = itemView.findViewById(R.id.ll_component)
    private val mlLayout: LinearLayout = itemView.findViewById(R.id.ll_item_input)
    private val mEditText: FieldComponentEditText = itemView.findViewById(R.id.item_input_text)
    private val mTextView: TextView = itemView.findViewById(R.id.item_text)
    private val mSwitchView: UISwitchView = itemView.findViewById(R.id.item_switch)
    private val componentTitle: TextView = itemView.findViewById(R.id.component_title)

    /**
     * These are typed nullable, so a layout without these ids leaves them null; the drop warning
     * code reaches them only through safe calls.
     */
    private val mDropWarn: TextView? = itemView.findViewById(R.id.drop_warn)
    private val mClDropWarn: ConstraintLayout? = itemView.findViewById(R.id.cl_drop_warn)

    /**
     * Bind-time state that onClick and setContentText read later; while multiplexfieldInfo is
     * still null, onClick does no navigation and only tracks the click.
     */
    private var multiplexfieldInfo: MultiplexfieldInfo? = null
    private var mIsCreateUser = false
    private var pageId: String? = null
    private var pageStage: String? = null
    private var mPublicSeaId: String? = null
    /**
     * Set from outside; only its sourceId and sourceStage are read, for the call route, and they
     * go into the map as null when this is null.
     */
    var clientDetailRoutePageInfo: ClientDetailRoutePageInfo? = null

    fun setMultiplexInfo(multiplexfieldInfo: MultiplexfieldInfo, pageId: String?, pageStage: String?, isCreateUser: Boolean, publicSeaId: String?) {
        this.multiplexfieldInfo = multiplexfieldInfo
        mIsCreateUser = isCreateUser
        this.pageId = pageId
        this.pageStage = pageStage
        mPublicSeaId = publicSeaId

        // Reset to the default state of a read-only, right-aligned edit text, undoing whatever an
        // earlier bind of this holder showed.
        mlLayout.visibility = View.VISIBLE
        mSwitchView.visibility = View.GONE

        mlLayout.gravity = Gravity.END
        mEditText.setTextColor(context.resources.getColor(R.color.color_333333))
        mEditText.isFocusableInTouchMode = false
        mEditText.isFocusable = false
        mEditText.isEnabled = false
        mEditText.isClickable = false
        mEditText.visibility = View.VISIBLE
        mTextView.visibility = View.GONE
        val resultValueStr = multiplexfieldInfo.resultValueStr
        // Type 10 shows the plain TextView instead, and any IS_URL rule with value 1 gives it the
        // link color.
        if (multiplexfieldInfo.fieldType == 10) {
            mEditText.visibility = View.GONE
            mTextView.visibility = View.VISIBLE
            if (multiplexfieldInfo.validateRuleList != null) {
                for (multiplexfieldRule in multiplexfieldInfo.validateRuleList!!) {
                    if ("IS_URL" == multiplexfieldRule.validateRuleKey) {
                        if (multiplexfieldRule.value == 1) {
                            mTextView.setTextColor(context.resources.getColor(R.color.color_4F7AFD))
                        }
                    }
                }
            }
        }

        //去除特有的格式，高亮地址，邮箱，网站，手机号
        if (multiplexfieldInfo.position == 2) {
            //position为2时保持默认颜色
        } else if (multiplexfieldInfo.fieldType != 8 && multiplexfieldInfo.route.isNullOrEmpty()) {
            // Reached only when position isn't 2, the type isn't 8 and the route is null or empty;
            // for type 10 the now hidden edit text gets the link color too.
            if (multiplexfieldInfo.fieldType == 10) {
                if (multiplexfieldInfo.validateRuleList != null) {
                    for (multiplexfieldRule in multiplexfieldInfo.validateRuleList!!) {
                        if ("IS_URL" == multiplexfieldRule.validateRuleKey) {
                            if (multiplexfieldRule.value == 1) {
                                mEditText.setTextColor(context.resources.getColor(R.color.color_4F7AFD))
                            }
                        }
                    }
                }

            } else if(multiplexfieldInfo.fieldType == 13){
                // Type 13 swaps the text row for a disabled switch; initView sets the switch's
                // checked state only because it is visible here.
                mlLayout.visibility = View.GONE
                mSwitchView.visibility = View.VISIBLE
                mSwitchView.isSwitchEnabled = false
            } else {
                // Other types with no route are drawn in grey3.
                mEditText.setTextColor(context.resources.getColor(R.color.grey3))
            }
        } else {
            // A route is set or the type is 8, so the link color applies only when there is a
            // first value other than "--"; for ["--"] the color stays color_333333 from the reset.
            if (resultValueStr != null
                    && resultValueStr.isNotEmpty()
                    && resultValueStr[0] != "--"
                    && multiplexfieldInfo.position != 2) {
                mEditText.setTextColor(context.resources.getColor(R.color.color_4F7AFD))
            }
        }

        // Type 12 with a non-empty first value gets a "%" end text, colored #FE781F when isChanged
        // is true and passed a null color otherwise.
        if (multiplexfieldInfo.fieldType == 12) {
            if (resultValueStr != null && resultValueStr.isNotEmpty() && resultValueStr[0].isNotEmpty()) {
                val suffixColor = if (true == multiplexfieldInfo.isChanged) "#FE781F" else null

                mEditText.withEndText("%", suffixColor).drawText()
            } else {
                // Clears the compound drawables in every other case, so a reused row shows none
                // from an earlier bind.
                mEditText.setCompoundDrawablesRelative(null, null, null, null)
            }
        } else {
            mEditText.setCompoundDrawablesRelative(null, null, null, null)
        }
        // This must run after the visibility setup above, because initView checks whether the
        // switch is visible.
        initView(multiplexfieldInfo)
    }

    /**
     * Fills the title, sets up long-press, writes the content text and shows or hides the drop
     * warning.
     */
    private fun initView(multiplexfieldInfo: MultiplexfieldInfo) {
        componentTitle.text = multiplexfieldInfo.fieldName
        initLongClick(multiplexfieldInfo.fieldType)
        if (multiplexfieldInfo.fieldType == 16) {
            try {
                val valueStr = multiplexfieldInfo.valueStr
                if (valueStr != null && valueStr.isNotEmpty() && valueStr.size > 1) {
                    multiplexfieldInfo.valueStr = arrayListOf<String>().apply { add(valueStr.get(5)) }
                }

                val valueAfterStr = multiplexfieldInfo.valueAfterStr
                if (valueAfterStr != null && valueAfterStr.isNotEmpty() && valueAfterStr.size > 1) {
                    multiplexfieldInfo.valueAfterStr = arrayListOf<String>().apply { add(valueAfterStr.get(5)) }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Several display values are joined with "、", for example ["a","b","c"] gives "a、b、c", and
        // no raw value is passed on.
        var resultValueStr = multiplexfieldInfo.resultValueStr
        var resultValue = multiplexfieldInfo.resultValue

        if (null != resultValueStr && resultValueStr.isNotEmpty()) {
            if (resultValueStr.size > 1) {
                var sb = StringBuilder()
                for (i in 0 until resultValueStr.size) {
                    if (i == resultValueStr.size - 1) {
                        sb.append(resultValueStr[i])
                    } else {
                        sb.append(resultValueStr[i]).append("、")
                    }
                }
                setContentText(multiplexfieldInfo.fieldType, sb.toString(), "")
            } else {
                // The switch is checked exactly when the first raw value equals "0".
                if (multiplexfieldInfo.fieldType != null && multiplexfieldInfo.fieldType == 13 && mSwitchView.visibility == View.VISIBLE) {
                    if( null != resultValue && resultValue.isNotEmpty() && !TextUtils.isEmpty(resultValue[0])){
                        mSwitchView.setChecked("0" == resultValue[0])
                    }
                }
                // A single value is passed along with its first raw value, which setContentText
                // uses as originValue for type 8.
                setContentText(multiplexfieldInfo.fieldType, resultValueStr[0], if (!resultValue.isNullOrEmpty()) resultValue[0] else "")
            }
            // Taps are handled only for rows with at least one display value.
            mComponent.setOnClickListener(this)

        } else {
            // With no value, both text views are set to empty text.
            setContentText(multiplexfieldInfo.fieldType, "")
        }

        // The warning row is shown only for non-blank text.
        if (multiplexfieldInfo.dropWarn.isNullOrBlank()) {
            mClDropWarn?.visibility = View.GONE
        } else {
            mClDropWarn?.visibility = View.VISIBLE
            mDropWarn?.setText(multiplexfieldInfo.dropWarn)
        }

    }

    //初始化长按
    private fun initLongClick(fieldTypeEnum: Int?) {
        // Every non-null type except 13 gets long-press copy; null or 13 removes any listener left
        // from an earlier bind.
        if (fieldTypeEnum != null && fieldTypeEnum != 13) {
            mComponent.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    var key: String = ""
                    var view: TextView? = null
                    // The edit text is preferred whenever it is visible; type 10 rows fall through
                    // to the TextView.
                    if (mEditText.visibility == View.VISIBLE && mEditText.text != null) {
                        key = mEditText.text.toString()
                        view = mEditText
                    } else if (mTextView.visibility == View.VISIBLE && mTextView.text != null) {
                        key = mTextView.text.toString()
                        view = mTextView
                    }

                    // Returning false when there is nothing to copy leaves the long press
                    // unconsumed.
                    if (!key.isNullOrEmpty() && null != view) {
                        doCopy(key, view)
                    } else {
                        return false
                    }
                    return true
                }
            })
        } else {
            mComponent.setOnLongClickListener(null)
        }
    }

    /**
     * Flashes the copied view's background for 1000 ms, puts the text on the clipboard as plain
     * text and shows a success toast.
     */
    private fun doCopy(content: String, view: TextView) {
        view.setBackgroundColor(Color.parseColor("#EDEDED"))
        view.postDelayed({
            view.setBackgroundColor(Color.parseColor("#00000000"))
        }, 1000)
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("simple text copy", content)
        cmb.primaryClip = clipData
        CRMToastUtil.showCopyToast("复制成功", true, true)
    }

    /**
     * Only type 8 is changed before rendering. Without a public sea id, it is rebuilt by
     * CRMHTMLUtil.getDisplayHTML from originValue. With one, it is masked by phoneDesen, keeping
     * the input when that returns null.
     */
    fun setContentText(type: Int?, mSubTitle: String, originValue: String = "") {
        var mSubTitle = mSubTitle
        //处理手机号脱敏，不可跳拨，Html解析等问题
        if (mPublicSeaId.isNullOrEmpty()) {
            if (type == 8) {
                mSubTitle = CRMHTMLUtil.getDisplayHTML(originValue, mSubTitle, true)
            }
        } else {
            if (type == 8) {
                mSubTitle = CRMPhone.getInstance().phoneDesen(mSubTitle, mPublicSeaId) ?: mSubTitle
            }
        }
        // The same parsed HTML goes into both views, so whichever one is visible shows the same
        // content.
        val obj = Html.fromHtml(mSubTitle, false)

        mEditText.setText(obj)
        mTextView.text = obj
    }

    override fun onClick(view: View) {
        multiplexfieldInfo?.let {
            val resultValueStr = it.resultValueStr
            val resultValue = multiplexfieldInfo?.resultValue
            when (it.fieldType) {
                // Each IS_URL rule with value 1 opens the first display value, converted from HTML
                // to plain text (empty if that yields null), in the web page route. It navigates
                // once for each such rule.
                10 -> {
                    if (it.validateRuleList != null && it.validateRuleList!!.size > 0) {
                        for (multiplexfieldRule in it.validateRuleList!!) {
                            if (multiplexfieldRule.validateRuleKey != null && multiplexfieldRule.validateRuleKey!!.isNotEmpty()) {
                                if ("IS_URL" == multiplexfieldRule.validateRuleKey) {
                                    if (multiplexfieldRule.value == 1) {
                                        if (resultValueStr != null && resultValueStr.size > 0) {
                                            val url = Html.fromHtml(resultValueStr!![0], true)?.toString()
                                                    ?: ""
                                            val map = HashMap<String?, Any>()
                                            map["url"] = url
                                            WRouter.getInstance().build(RoutePath.withParam("/webhttp/index", map)).navigation()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // These types navigate to the field's own route whenever it is non-null.
                1,
                9,
                12,
                4,
                2,
                3,
                14,
                200 -> if (it.route != null) {
                    WRouter.getInstance().build(it.route).navigation()
                }
                // The call route needs pageId, pageStage, a non-empty first display value and a
                // first raw value other than "--". The phone sent is the raw value, not the
                // possibly masked display text.
                8 -> if (pageId != null && pageStage != null && resultValueStr != null && resultValueStr.size > 0 && !resultValueStr[0].isEmpty() && resultValue?.isNotEmpty() == true && resultValue!![0] != "--") {
                    val map = HashMap<String?, Any?>()
                    map["id"] = pageId!!
                    map["stage"] = pageStage!!
                    map["sourceId"] = clientDetailRoutePageInfo?.sourceId
                    map["sourceStage"] = clientDetailRoutePageInfo?.sourceStage
                    map["phone"] = resultValue!![0]
                    WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/callphone", map)).navigation()
                }
            }
        }

        // Tracking runs on every tap, including taps that navigate nowhere.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
