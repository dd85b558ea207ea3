/*
 * Binds one DetailHistoryInfo to a timeline row. The row shows the date, a detail link, an options
 * button, the title and HTML content, and a block built from info.relevant with rolling text, tag
 * chips, audio players, an image grid, attached files and a check-in address. A bottom list shows
 * source fields. All child views are looked up once when the holder is built and reused on every
 * bind, so setProcessInfo sets the visibility of each section it handles on every call and clears
 * containers before refilling them. setHideDay and setLastItem toggle only the day label and the
 * connector line, separately from the data bind.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.html.span.VerticalImageSpan
import com.wellatra.library.groups.uis.pullrefresh.GridViewNoScroll
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.FollowOptionDialogEvent
import com.wellatra.xcrm.common.view.audioplayview.AudioPlayView
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.prefilescustomview.PreFilesCustomView
import com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextInfo
import com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextView
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.ProcessImageAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.impl.CallRecordAudioPlayImpl
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.model.client.IntelligentTag

/**
 * Row holder for a timeline entry; setProcessInfo fills it from data, while the two setters at the
 * end depend on the row's position.
 */
class DetailProcessDateTitleViewHolder(
    itemView: View,
    context: Context
) : BaseRecyclerViewHolder(itemView, context) {
    private val dateText = itemView.findViewById<TextView>(R.id.processDateDay)
    private val dateContent = itemView.findViewById<TextView>(R.id.processDateTime)
    private val processDataTitle = itemView.findViewById<TextView>(R.id.processDataTitle)
    private val processDataTitleContent = itemView.findViewById<TextView>(R.id.processDataTitleContent)
    private val processVerticalTextViewTop =
        itemView.findViewById<VerticalTextView>(R.id.processVerticalTextViewTop)
    private val processRegisterText = itemView.findViewById<TextView>(R.id.processRegisterText)
    private val processTextViewTop = itemView.findViewById<TextView>(R.id.processTextViewTop)
    private val processVerticalTextViewdown =
        itemView.findViewById<VerticalTextView>(R.id.processVerticalTextViewdown)
    private val processViewLine = itemView.findViewById<View>(R.id.processViewLine)
    /**
     * Cast to LinearLayout because audio players are added to it with LinearLayout.LayoutParams.
     */
    private val aPVTops = itemView.findViewById<View>(R.id.aPVTops) as LinearLayout
    private val fieldGird = itemView.findViewById<GridViewNoScroll>(R.id.fieldimagegrid)
    private val detailBtn = itemView.findViewById<TextView>(R.id.detailBtn)
    private val moreBtn = itemView.findViewById<ImageView>(R.id.moreBtn)
    private val flexView = itemView.findViewById<FlexboxLayout>(R.id.flexView)
    private val preFilesCustomView = itemView.findViewById<PreFilesCustomView>(R.id.preFilesCustomView)
    /**
     * Built on the first bind that has images and reused by every later bind of this holder, which
     * only swaps its data list.
     */
    private val processImageAdapter: ProcessImageAdapter by lazy {
        ProcessImageAdapter(context)
    }

    fun setProcessInfo(info: DetailHistoryInfo) {
        // When splitDay or splitTime is null, the matching label keeps whatever text it already
        // had.
        info.splitDay?.let {
            dateText.text = info.splitDay
        }
        info.splitTime?.let {
            dateContent.text = info.splitTime
        }
        if (info.detailInfo == null) {
            detailBtn.visibility = View.GONE
        } else {
            val dinfo = info.detailInfo
            detailBtn.visibility = View.VISIBLE
            detailBtn.text = dinfo!!.content
            // The listener captures this bind's detailInfo; navigation happens only for a
            // non-empty route, while the click is reported to the tracker in every case.
            detailBtn.setOnClickListener { v ->
                if (!dinfo.route.isNullOrEmpty()) {
                    WRouter.getInstance().build(dinfo.route).navigation()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        // The options button appears only when opType is 8 and buttonList has entries; otherwise
        // it is hidden.
        if (info.opType == 8
            && !info.buttonList.isNullOrEmpty()
        ) {
            moreBtn.visibility = View.VISIBLE
            // A tap posts a FollowOptionDialogEvent carrying the whole entry to RxBus instead of
            // acting here.
            moreBtn.setOnClickListener { v ->
                RxBus.getInstance().post(FollowOptionDialogEvent(info))
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } else {
            moreBtn.visibility = View.GONE
        }
        if (!info.content.isNullOrEmpty()) {
            processDataTitle.visibility = View.VISIBLE
            processDataTitle.text = info.content
        } else {
            processDataTitle.visibility = View.GONE
        }
        if (!info.contentName.isNullOrEmpty()) {
            processDataTitleContent.visibility = View.VISIBLE
            // The movement method lets link spans produced from the HTML receive taps; each link's
            // url is handed to WRouter by the callback given to Html.fromHtml.
            processDataTitleContent.movementMethod = LinkMovementMethod.getInstance()
            processDataTitleContent.text =
                Html.fromHtml(info.contentName, { _, url ->
                    WRouter.getInstance().build(url).navigation()
                }, false)
            // A tap elsewhere on the text opens info.route; with no route the listener is set to
            // null, so a handler left from an earlier bind of this recycled view does not fire.
            if (!info.route.isNullOrEmpty()) {
                processDataTitleContent.setOnClickListener { view ->
                    WRouter.getInstance().build(info.route).navigation()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            } else {
                processDataTitleContent.setOnClickListener(null)
            }
        } else {
            processDataTitleContent.visibility = View.GONE
        }
        // Hidden up front because the branch for a null relevant never touches the audio
        // container; it is shown again only when audio is present.
        aPVTops.visibility = View.GONE
        if (info.relevant != null) {
            if (!info.relevant!!.content.isNullOrEmpty()) {
                processVerticalTextViewTop.visibility = View.VISIBLE
                processVerticalTextViewTop.setTextSize(13)
                processVerticalTextViewTop.setTextColor(R.color.grey6)
                processVerticalTextViewTop.setTextList(info.relevant!!.content)
            } else {
                processVerticalTextViewTop.visibility = View.GONE
            }
            val tags = info.relevant!!.tags
            val intelligentTagList = info.relevant!!.intelligentTag
            // Chips show when either custom tags or intelligent tags exist; for example, two tags
            // and one intelligent tag yield three chips, custom ones first.
            if (tags.isNullOrEmpty() && intelligentTagList.isNullOrEmpty()) {
                flexView.visibility = View.GONE
            } else {
                flexView.visibility = View.VISIBLE
                // Chips from the previous bind are removed before new ones are added.
                flexView.removeAllViews()
                //处理自定义标签
                var inflater: LayoutInflater? = null
                if (!tags.isNullOrEmpty()) {
                    inflater = LayoutInflater.from(context)
                    for (item in tags) {
                        val textView =
                            inflater.inflate(R.layout.tag_call_item, flexView, false) as TextView
                        textView.text = item
                        flexView.addView(textView)
                    }
                }
                //处理智能标签
                val intelligentTagList: List<IntelligentTag>? =
                    info.relevant!!.intelligentTag
                if (!intelligentTagList.isNullOrEmpty()) {
                    if (inflater == null) {
                        inflater = LayoutInflater.from(context)
                    }
                    for (item in intelligentTagList) {
                        val textView =
                            inflater!!.inflate(R.layout.tag_call_item, flexView, false) as TextView
                        textView.text = item.tag
                        // Colours come from the tag's own strings; Color.parseColor throws
                        // IllegalArgumentException for a string it cannot parse, and a null or
                        // empty value keeps the layout's default style.
                        if (!item.backgroundColor.isNullOrEmpty()) {
                            val getColor = Color.parseColor(item.backgroundColor)
                            val drawable = PaintDrawable(getColor)
                            // The background is a PaintDrawable with 2 dp rounded corners.
                            drawable.setCornerRadius(DensityUtil.dp2px(2f).toFloat())
                            textView.background = drawable
                        }
                        if (!item.color.isNullOrEmpty()) {
                            textView.setTextColor(Color.parseColor(item.color))
                        }
                        flexView.addView(textView)
                    }
                }
            }
            if (!info.relevant!!.audioText.isNullOrEmpty()) {
                processTextViewTop.visibility = View.VISIBLE
                processTextViewTop.text = info.relevant!!.audioText
            } else {
                processTextViewTop.visibility = View.GONE
            }
            val audio = info.relevant!!.audio
            if (!audio.isNullOrEmpty()) {
                aPVTops.visibility = View.VISIBLE
                // Players are rebuilt on each bind; each one gets full width and a 4 dp top
                // margin.
                aPVTops.removeAllViews()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, DensityUtil.dp2px(4f), 0, 0)
                for (mt in audio) {
                    val aPV = AudioPlayView(context)
                    // Each clip receives the entry's call, id, visit and business identifiers plus
                    // opType; speech-to-text support defaults to false when unset.
                    aPV.setAudioData(
                        mt, info.callId, info.id, info.visitKey, info.bizId,
                        info.opType, info.isSupportVoiceToText ?: false
                    )
                    // For opType 51 the player shows a fixed caption, enables the text action only
                    // when callId is not blank, and plays through a CallRecordAudioPlayImpl built
                    // from this entry; other types always enable the text action.
                    if (info.opType == 51) {
                        aPV.setTransformText("查看详情")
                        aPV.setTextViewTransform(!info.callId.isNullOrBlank())
                        aPV.setAudioPlay(CallRecordAudioPlayImpl(info))
                    } else {
                        aPV.setTextViewTransform(true)
                    }
                    aPVTops.addView(aPV, params)
                }
            } else {
                aPVTops.visibility = View.GONE
            }
            if (!info.relevant!!.imgurl.isNullOrEmpty()) {
                fieldGird.visibility = View.VISIBLE
                // The grid is given the shared adapter again on each bind, and the adapter
                // receives the new url list.
                fieldGird.adapter = processImageAdapter
                val urlList: List<String> = info.relevant!!.imgurl!!
                processImageAdapter.setDataList(urlList)
            } else {
                fieldGird.visibility = View.GONE
            }

            if (!info.relevant!!.fileEntity.isNullOrEmpty()) {
                preFilesCustomView.visibility = View.VISIBLE
                // The fold state is read from relevant.isUnfold, which counts as true when unset,
                // and the callback writes the user's choice back into it, so a later bind of the
                // same entry restores it.
                info.relevant?.fileEntity?.let {
                    preFilesCustomView.setDatas(
                        it,
                        info.relevant?.isUnfold ?: true,
                        object : PreFilesCustomView.OnMoreClick {
                            override fun onMoreClick(isUnfold: Boolean) {
                                info.relevant?.isUnfold = isUnfold
                            }
                        }
                    )
                }
            } else {
                preFilesCustomView.visibility = View.GONE
            }
            // The check-in line is hidden when there is no address or its name is null or empty.
            if (info.relevant!!.address == null || info.relevant!!.address?.name.isNullOrEmpty()) {
                processRegisterText.visibility = View.GONE
            } else {
                processRegisterText.visibility = View.VISIBLE
                // The two leading spaces leave room for the map icon.
                val text = "  签到位置:" + info.relevant!!.address?.name
                val spannableString = SpannableString(text)
                val drawable = context.resources.getDrawable(R.drawable.pic_maplocation)
                drawable.setBounds(
                    0, 0,
                    DensityUtil.dp2px(9f),
                    DensityUtil.dp2px(9f)
                )
                // The end index works out to 1 (text.length minus itself plus one), so the 9 dp
                // map icon replaces only the first character, a space, and the label follows it.
                spannableString.setSpan(
                    VerticalImageSpan(drawable), 0, text.length - text.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                processRegisterText.text = spannableString
            }
        } else {
            // Without relevant, every section it feeds is hidden; the audio container was already
            // hidden above.
            processVerticalTextViewTop.visibility = View.GONE
            flexView.visibility = View.GONE
            processTextViewTop.visibility = View.GONE
            processRegisterText.visibility = View.GONE
            fieldGird.visibility = View.GONE
            preFilesCustomView.visibility = View.GONE
        }
        // Five source fields in a fixed order; null or empty ones are skipped, so with only
        // userName and sourceStageName set, the list holds those two in that order.
        val buttonArr = arrayListOf(
            info.followStr,
            info.fromSourceName,
            info.userName,
            info.fromSourceVisitor,
            info.sourceStageName
        )
        val buttonDatas: MutableList<VerticalTextInfo> = arrayListOf()
        for (string in buttonArr) {
            if (!string.isNullOrEmpty()) {
                buttonDatas.add(VerticalTextInfo(string, null))
            }
        }
        // The bottom list is hidden when none of the five fields has text.
        if (buttonDatas.isNotEmpty()) {
            processVerticalTextViewdown.visibility = View.VISIBLE
            processVerticalTextViewdown.setTextSize(12)
            processVerticalTextViewdown.setTextColor(R.color.grey9)
            processVerticalTextViewdown.setVerticalInfoList(buttonDatas)
        } else {
            processVerticalTextViewdown.visibility = View.GONE
        }
    }

    /**
     * Shows the day label only when isLastDateView is false; the time label is not touched here.
     */
    fun setHideDay(isLastDateView: Boolean) {
        dateText.visibility = if (isLastDateView) View.GONE else View.VISIBLE
    }

    /**
     * Hides the connector line for the last row and shows it for every other row.
     */
    fun setLastItem(isLastItem: Boolean) {
        processViewLine.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }
}
