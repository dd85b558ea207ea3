package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldComponentEditText
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.SearchResultListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.manager.uiSearchWindowManager.UISearchWindowManager
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.manager.uiSearchWindowManager.vo.UISearchWindowInfo
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import java.util.UUID

/**
 * RecyclerView view holder for one text field. When validation is on, typed text goes to
 * UISearchWindowManager, and matching CompanyBusinessCheckInfoVo results come back through
 * onResult. isTransform picks how results appear: a count badge plus a popup anchored to
 * componentContentLay, or a popup under componentLine. setMultiplexInfo must run before any text
 * change or onResult, because multiplexfieldInfo is lateinit.
 */
class MultiplexfieldSearchViewHolder(itemView: View, context: Context, val isTransform: Boolean = false) : BaseRecyclerViewHolder(itemView, context), SearchResultListener {

    /**
     * Recomputed in initView as customerNameValidation == 1. It decides whether edits start a
     * search and whether the badge and icon click handlers are installed.
     */
    private var isValidation = true
    /**
     * Holds the last search results. It is cleared to null when text drops below two characters or
     * after a pick in the badge flows. showCount reads its size and shows 0 when it is null.
     */
    var companyInfos: List<CompanyBusinessCheckInfoVo>? = null
    /**
     * Read by textWatcher and onResult. Reaching either before setMultiplexInfo throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var multiplexfieldInfo: MultiplexfieldInfo
    /**
     * Set from outside this class. The validate button sends id and stage as route params, and
     * either may be null.
     */
    var id: String? = null
    var stage: String? = null
    var layout: FrameLayout = itemView.findViewById(R.id.layout)
    private var componentTitle: TextView = itemView.findViewById(R.id.component_title)
    private var componentContent: FieldComponentEditText = itemView.findViewById(R.id.item_input_text)
    private var componentSearchResultCount: RelativeLayout = itemView.findViewById(R.id.componentSearchResultCount)
    private var componentSearchResultCountText: TextView = itemView.findViewById(R.id.componentSearchResultCountText)
    private var componentContentLay: LinearLayout = itemView.findViewById(R.id.ll_component)
    private var verificationIcon: ImageView = itemView.findViewById(R.id.verificationIcon)
    private var componentLine: View = itemView.findViewById(R.id.component_line)
    private var validateArea: LinearLayout = itemView.findViewById(R.id.validateArea)
    private var validateText: TextView = itemView.findViewById(R.id.validateText)
    private var validateButton: TextView = itemView.findViewById(R.id.validateButton)

    /**
     * Stores the results, with null turned into an empty list, and builds the popup info from the
     * current field text. The popup is offered only when the stored first value has more than one
     * character: "ab" qualifies, while "a" or an empty valueStr removes the guide view instead.
     */
    override fun onResult(infos: List<CompanyBusinessCheckInfoVo>?) {
        val resultInfos = infos ?: emptyList()
        companyInfos = resultInfos
        val uiSearchWindowInfo = createUISearchWindowInfo(resultInfos, componentContent.text.toString())

        // Transform mode shows the badge first. If a window is already open, it is replaced by one
        // anchored to componentContentLay and the badge is hidden.
        if (isTransform) {
            if (multiplexfieldInfo.valueStr?.isNotEmpty() == true && multiplexfieldInfo.valueStr!![0].length > 1) {
                showCount()
                if (UISearchWindowManager.getInstance().isShow) {
                    hideCount()
                    UISearchWindowManager.getInstance().showIfNeed(
                            uiSearchWindowInfo,
                            componentContentLay,
                            object : UISearchWindowManager.OnItemClickListener {
                                // Dismissing brings the badge back so the user can reopen the
                                // list.
                                override fun onDismissListener() {
                                    showCount()
                                }

                                // A pick writes the DPID and notifies the listener. Clearing
                                // companyInfos stops a later showCount from reporting a stale
                                // count.
                                override fun onItemClick(index: Int, infoVo: CompanyBusinessCheckInfoVo) {
                                    setValueTextWithOutListener(infoVo)
                                    companyInfos = null
                                    hideCount()
                                }

                                // Forwards the field's current text, not the input argument.
                                override fun onIsDepthQuery(input: String?) {
                                    mOnBackfillListener?.onDepthQueryResult(componentContent.text.toString())
                                }
                            },
                            false
                    )
                }
                // Runs the badge listener set in initView, which hides the badge and opens the
                // window with companyInfos. That listener only exists if isValidation was true at
                // bind time.
                componentSearchResultCount.performClick()
            } else {
                // The value is too short, so results, guide view and badge are all cleared.
                companyInfos = null
                UISearchWindowManager.getInstance().removeCurrGuideView()
                hideCount()
            }
        } else {
            // Non-transform mode anchors the popup under componentLine. A pick here leaves
            // companyInfos and the badge as they are.
            if (multiplexfieldInfo.valueStr?.isNotEmpty() == true && multiplexfieldInfo.valueStr!![0].length > 1) {
                UISearchWindowManager.getInstance().showIfNeed(
                        uiSearchWindowInfo,
                        componentLine,
                        object : UISearchWindowManager.OnItemClickListener {
                            override fun onDismissListener() {
                                showCount()
                            }

                            override fun onItemClick(index: Int, infoVo: CompanyBusinessCheckInfoVo) {
                                setValueTextWithOutListener(infoVo)
                            }

                            override fun onIsDepthQuery(input: String?) {
                                mOnBackfillListener?.onDepthQueryResult(componentContent.text.toString())
                            }
                        },
                        false
                )
            } else {
                UISearchWindowManager.getInstance().removeCurrGuideView()
            }
        }
    }

    /**
     * Builds the popup title with the result count inside bold colored markup; for example, 3
     * results put "3" in the font tag. text is carried along as the search text.
     */
    private fun createUISearchWindowInfo(companyInfos: List<CompanyBusinessCheckInfoVo>, text: String): UISearchWindowInfo {
        return UISearchWindowInfo(
                "匹配到工商信息 <strong><font color=\"#4F7AFD\">" + companyInfos.size + "</font></strong>",
                companyInfos,
                text
        )
    }

    /**
     * The listener is stored before initView so the click handlers created there can reach it.
     */
    fun setMultiplexInfo(multiplexfieldInfo: MultiplexfieldInfo, iOnBackfillListener: IOnBackfillListener) {
        this.multiplexfieldInfo = multiplexfieldInfo
        mOnBackfillListener = iOnBackfillListener
        initView(multiplexfieldInfo)
    }

    private fun initView(multiplexfieldInfo: MultiplexfieldInfo) {
        // The watcher is detached before setText so filling the field from the model does not fire
        // afterTextChanged. That callback would clear DPID and start a search.
        componentContent.removeTextChangedListener(textWatcher)
        componentTitle.text = multiplexfieldInfo.fieldName
        // Only editDisplay == 0 gives an editable field. Null or any other value takes the
        // read-only branch.
        if (multiplexfieldInfo.editDisplay != null && multiplexfieldInfo.editDisplay == 0) {
            if (multiplexfieldInfo.valueStr?.isNotEmpty() == true) {
                // The first stored value is rendered as HTML.
                val spanned = Html.fromHtml(multiplexfieldInfo.valueStr!![0], true)
                componentContent.setText(spanned)
            } else {
                componentContent.setText("")
            }
            // editFillFlag == 1 selects the first hint; anything else, including null, selects the
            // second.
            if (multiplexfieldInfo.editFillFlag != null && multiplexfieldInfo.editFillFlag == 1) {
                componentContent.hint = "必填，请输入"
            } else {
                componentContent.hint = "请输入"
            }
            // When isValidator is false, the validation area with validateTxt is shown, and the
            // badge and popup are closed.
            if (multiplexfieldInfo.isValidator) {
                validateArea.visibility = View.GONE
            } else {
                validateArea.visibility = View.VISIBLE
                hideCount()
                UISearchWindowManager.getInstance().removeCurrGuideView(false)
            }
            validateText.text = Html.fromHtml(multiplexfieldInfo.validateTxt, false)
            // Routes with DPID, id and stage only when businessValidationBo and its DPID are both
            // non-null. Otherwise the click does nothing.
            validateButton.setOnClickListener {
                val businessValidationBo = multiplexfieldInfo.businessValidationBo
                if (businessValidationBo != null) {
                    val dpid = businessValidationBo.DPID
                    if (dpid != null) {
                        val params = hashMapOf<String, Any?>()
                        params["DPID"] = dpid
                        params["id"] = id
                        params["stage"] = stage
                        WRouter.getInstance().build(RoutePath.withParam("/action/client/combusiness", params)).navigation()
                    }
                }
            }

            // isEnable chooses between the grey hint color and the red one.
            if (multiplexfieldInfo.isEnable) {
                componentContent.setHintTextColor(context.resources.getColor(R.color.color_cccccc))
            } else {
                componentContent.setHintTextColor(context.resources.getColor(R.color.color_ff5050))
            }
            // Editing is re-enabled explicitly because a recycled holder may still carry the
            // disabled state left by the read-only branch.
            componentContent.setSingleLine()
            componentContent.isEnabled = true
            componentContent.isFocusable = true
            componentContent.isFocusableInTouchMode = true

            if (multiplexfieldInfo.editFillFlag != null && multiplexfieldInfo.editFillFlag == 1) {
                // setCompoundDrawables needs bounds already set; without setBounds the star would
                // have zero size.
                val drawable = context.resources.getDrawable(R.drawable.ic_red_star_icom)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                componentTitle.setCompoundDrawables(null, null, drawable, null)
            } else {
                componentTitle.setCompoundDrawables(null, null, null, null)
            }
        } else {
            // Read-only mode shows the first value as a darker hint and disables focus and input.
            componentContent.setHintTextColor(context.resources.getColor(R.color.color_4c4b5e))
            if (multiplexfieldInfo.valueStr?.isNotEmpty() == true) {
                componentContent.hint = multiplexfieldInfo.valueStr!![0]
            }
            componentContent.isFocusableInTouchMode = false
            componentContent.isFocusable = false
            componentContent.isEnabled = false
        }

        // Only an exact 1 enables validation; a null businessValidationBo gives false.
        isValidation = multiplexfieldInfo.businessValidationBo?.customerNameValidation == 1

        // Removing before adding keeps a single watcher attached across rebinds.
        componentContent.removeTextChangedListener(textWatcher)
        componentContent.addTextChangedListener(textWatcher)
        // Losing focus posts the current text to MultiplexfieldCheckoutManage.
        componentContent.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                MultiplexfieldCheckoutManage.getInstance().postCheckout(componentContent.text.toString())
            }
        }
        // Without validation, the icon is hidden and the row's right margin becomes 7dp. The
        // margin is changed only when the layout params are LinearLayout.LayoutParams.
        if (!isValidation) {
            verificationIcon.visibility = View.GONE
            if (componentContentLay.layoutParams is LinearLayout.LayoutParams) {
                val params = componentContentLay.layoutParams as LinearLayout.LayoutParams
                params.rightMargin = DensityUtil.dp2px(7f)
                componentContentLay.layoutParams = params
            }
        } else {
            // An empty or null DPID shows unIconUrl. Otherwise iconUrl is shown and the badge is
            // hidden.
            if (multiplexfieldInfo.businessValidationBo?.DPID.isNullOrEmpty()) {
                ImageLoader.getInstance().displayImage(multiplexfieldInfo.businessValidationBo?.unIconUrl, verificationIcon, null)
            } else {
                ImageLoader.getInstance().displayImage(multiplexfieldInfo.businessValidationBo?.iconUrl, verificationIcon, null)
                hideCount()
            }
            // The badge opens the popup with companyInfos, or an empty list when it is null,
            // anchored to componentContentLay.
            componentSearchResultCount.setOnClickListener {
                val list = companyInfos ?: emptyList()
                if (list != null) {
                    hideCount()
                    UISearchWindowManager.getInstance().showIfNeed(
                            createUISearchWindowInfo(list, componentContent.text.toString()),
                            componentContentLay,
                            object : UISearchWindowManager.OnItemClickListener {
                                override fun onDismissListener() {
                                    showCount()
                                }

                                override fun onItemClick(index: Int, infoVo: CompanyBusinessCheckInfoVo) {
                                    setValueTextWithOutListener(infoVo)
                                    companyInfos = null
                                    hideCount()
                                }

                                override fun onIsDepthQuery(input: String?) {
                                    mOnBackfillListener?.onDepthQueryResult(componentContent.text.toString())
                                }
                            },
                            false
                    )
                }
            }
            // Acts only when DPID is non-empty. It opens the register-info route with fixed
            // showType 1 and pageType 2, a new random dataKey on each click, and request code
            // 2020.
            verificationIcon.setOnClickListener {
                if (!multiplexfieldInfo.businessValidationBo?.DPID.isNullOrEmpty()) {
                    WRouter.getInstance().build(RoutePath.withParam(
                            "/h5/treasure/enterprise-register-info",
                            hashMapOf<String, Any>(
                                    "DPID" to multiplexfieldInfo.businessValidationBo?.DPID!!,
                                    "showType" to 1,
                                    "pageType" to 2,
                                    "dataKey" to UUID.randomUUID().toString()
                            )
                    )).withRequestCode(2020).withActivityEventListener(object : IActivityEventListener {
                        // Acts only for request 2020 with a non-null webData extra. The DPID is
                        // then reported again with force set to true; the extra's content is not
                        // read.
                        override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
                            if (requestCode == 2020 && intent?.getStringExtra("webData") != null) {
                                multiplexfieldInfo.businessValidationBo?.DPID?.let { mOnBackfillListener?.onSelectResult(it, true) }
                            }
                        }
                    }).navigation()
                }
            }
        }
    }


    /**
     * A property initializer, so it exists once construction finishes. initView, which attaches
     * it, is only reached later through setMultiplexInfo.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // If the new text equals the stored first value, the DPID and validation state are
            // kept.
            if (multiplexfieldInfo.valueStr?.isNotEmpty() == true && multiplexfieldInfo.valueStr?.isNotEmpty() == true && s.toString() == multiplexfieldInfo.valueStr?.get(0)) {
                // Text still equals the stored value, so the validation state is kept
            } else {
                // Any other edit clears the DPID, dropping the previous company link. With
                // validation on, the icon is reset and a search starts with this holder as
                // listener, which later leads to onResult.
                multiplexfieldInfo.businessValidationBo?.DPID = ""
                if (isValidation) {
                    ImageLoader.getInstance().displayImage(multiplexfieldInfo.businessValidationBo?.unIconUrl, verificationIcon, null)
                    UISearchWindowManager.getInstance().setSearchText(context, s.toString(), this@MultiplexfieldSearchViewHolder)
                }
                // Editing also clears any earlier validation failure and hides its message.
                multiplexfieldInfo.isValidator = true
                multiplexfieldInfo.validateTxt = ""
                validateArea.visibility = View.GONE
            }

            // Below two characters, for example "a", results, badge and popup are cleared. This
            // matches the length > 1 check in onResult.
            if (s.toString().length < 2 && isValidation) {
                companyInfos = null
                hideCount()
                UISearchWindowManager.getInstance().removeCurrGuideView(false)
            }
            // A new one-element list goes into both value and valueStr. Because this runs after
            // the comparison above, that comparison always tests against the previous text.
            val list = arrayListOf<String>()
            list.add(s.toString())
            multiplexfieldInfo.value = list
            multiplexfieldInfo.valueStr = list
        }
    }

    /**
     * onDepthQueryResult receives the field text. onSelectResult receives a DPID: force is true
     * from the detail page, and false with the chosen info from the popup.
     */
    interface IOnBackfillListener {
        fun onDepthQueryResult(input: String)
        fun onSelectResult(dpid: String, force: Boolean, checkInfo: CompanyBusinessCheckInfoVo? = null)
    }

    /**
     * Null until setMultiplexInfo runs; every call on it uses ?.
     */
    private var mOnBackfillListener: IOnBackfillListener? = null
    /**
     * Shows the badge and line, with a grey bold count taken from companyInfos, or 0 when it is
     * null.
     */
    private fun showCount() {
        componentSearchResultCount.visibility = View.VISIBLE
        componentLine.visibility = View.VISIBLE
        componentSearchResultCountText.text =
                Html.fromHtml("匹配到工商信息 <strong><font color=\"#333333\"> ${companyInfos?.size ?: 0}</font></strong>", false)
    }

    /**
     * Hides the badge and line and empties the count text.
     */
    private fun hideCount() {
        componentSearchResultCount.visibility = View.GONE
        componentLine.visibility = View.GONE
        componentSearchResultCountText.text = ""
    }

    /**
     * Writes the DPID to the model without touching the EditText, so the watcher does not fire.
     * The icon switches to iconUrl only when companyName is non-null. The listener is notified
     * only when the picked DPID is non-null.
     */
    private fun setValueTextWithOutListener(infoVo: CompanyBusinessCheckInfoVo) {
        multiplexfieldInfo.businessValidationBo?.DPID = infoVo.DPID
        if (infoVo.companyName != null) {
            ImageLoader.getInstance().displayImage(multiplexfieldInfo.businessValidationBo?.iconUrl, verificationIcon, null)
        }
        infoVo.DPID?.let { mOnBackfillListener?.onSelectResult(it, false, infoVo) }
    }
}
