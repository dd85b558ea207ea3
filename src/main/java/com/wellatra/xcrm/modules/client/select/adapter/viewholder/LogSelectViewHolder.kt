/*
 * Binds one DetailHistoryInfo history entry into a selectable list row: a radio image for its
 * checked state, a plain title, an HTML guide text with routed links, an optional relevant block
 * (tag chips, audio players, image grid, files, sign-in address) and a bottom list of follow-up
 * details. setProcessInfo is the single entry point and must run on every bind, because views are
 * recycled; each section either fills and shows its view or hides it. Selection goes outward
 * through onRadioCheck, and the holder never changes info.checked itself, so the owner must update
 * the data and rebind.
 */
package com.wellatra.xcrm.modules.client.select.adapter.viewholder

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

import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexboxLayout
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.html.span.VerticalImageSpan
import com.wellatra.library.groups.uis.pullrefresh.GridViewNoScroll
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.view.audioplayview.AudioPlayView
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.prefilescustomview.PreFilesCustomView
import com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextInfo
import com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextView
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.ProcessImageAdapter

class LogSelectViewHolder(
    itemView: View,
    context: Context
) : BaseRecyclerViewHolder(itemView, context) {

    /**
     * Called with the currently bound info when clickLayer is tapped; while null, taps do nothing.
     */
    var onRadioCheck: ((DetailHistoryInfo) -> Unit)? = null

    private var processDataTitle: TextView =
        itemView.findViewById(R.id.processDataTitle)

    /**
     * Shows contentName rendered as HTML, with its links routed through WRouter.
     */
    private var processDataTitleContent: TextView =
        itemView.findViewById(R.id.processDataTitleContent)// 动态数据引导文

    // 关联字段
    private var processVerticalTextViewTop: VerticalTextView =
        itemView.findViewById(R.id.processVerticalTextViewTop)

    // 签到位置
    private var processRegisterText: TextView =
        itemView.findViewById(R.id.processRegisterText)

    //录音文字
    private var processTextViewTop: TextView =
        itemView.findViewById(R.id.processTextViewTop)

    /**
     * Bottom list of follow-up details, built at the end of setProcessInfo.
     */
    private var processVerticalTextViewdown: VerticalTextView =
        itemView.findViewById(R.id.processVerticalTextViewdown)

    /**
     * Holds one AudioPlayView per audio entry; emptied before each refill.
     */
    private var aPVTops: LinearLayout =
        itemView.findViewById(R.id.aPVTops)

    private var fieldGird: GridViewNoScroll =
        itemView.findViewById(R.id.fieldimagegrid)

    /**
     * Holds tag chips inflated from tag_call_item; emptied before each refill.
     */
    private var flexView: FlexboxLayout = itemView.findViewById(R.id.flexView)

    private var clickLayer: View = itemView.findViewById(R.id.clickLayer)

    /**
     * Typed as View and cast to ImageView when set; if the layout gives another view type, the
     * icon is silently not changed.
     */
    private var radioImg: View = itemView.findViewById(R.id.radioImg)

    // 用于存放文件
    private var preFilesCustomView: PreFilesCustomView =
        itemView.findViewById(R.id.preFilesCustomView)


    /**
     * Built on first use, so rows that never show images never create it; one adapter per holder
     * is reused across binds.
     */
    private val processImageAdapter: ProcessImageAdapter by lazy {
        ProcessImageAdapter(context)
    }

    fun setProcessInfo(
        info: DetailHistoryInfo
    ) {
        // The listener is replaced on every bind so that it captures this info rather than the one
        // a recycled row showed before.
        clickLayer.setOnClickListener {
            onRadioCheck?.invoke(info)
        }
        // Both null and false give the plain icon; only true gives the focused one.
        var res = R.drawable.ic_circle_check
        if(info.checked == true){
            res = R.drawable.ic_circle_check_focus
        }
        radioImg.let {
            (it as? ImageView)?.setImageResource(res)
        }

        if (!info.content.isNullOrEmpty()) {
            processDataTitle.visibility = View.VISIBLE
            processDataTitle.text = info.content
        } else {
            processDataTitle.visibility = View.GONE
        }

        if (!info.contentName.isNullOrEmpty()) {
            processDataTitleContent.visibility = View.VISIBLE
            // Without a link movement method, taps on link spans inside the HTML text would not
            // reach their handlers.
            processDataTitleContent.setMovementMethod(LinkMovementMethod.getInstance());//开启超链接跳转支持
            // Each link tap passes its route, the callback's second argument, to WRouter for
            // navigation.
            val htmlText =
                Html.fromHtml(info.contentName, { _, route ->
                    WRouter.getInstance().build(route).navigation()
                }, false)
            processDataTitleContent.setText(htmlText)
            // A tap anywhere on the text also navigates to info.route; the listener is cleared
            // otherwise so a recycled row does not keep an earlier route.
            if (!info.route.isNullOrEmpty()) {
                processDataTitleContent.setOnClickListener {
                    WRouter.getInstance().build(info.route).navigation()
                }
            } else {
                processDataTitleContent.setOnClickListener(null)
            }
        } else {
            processDataTitleContent.visibility = View.GONE
        }
        // The null-relevant fallback below does not hide aPVTops, so this reset is what hides it
        // when relevant is null.
        aPVTops.visibility = View.GONE //录音默认不展示   防复用
        // 关联字段
        info.relevant?.let { showRelevant ->
            if (!showRelevant.content.isNullOrEmpty()) {
                processVerticalTextViewTop.visibility = View.VISIBLE
                processVerticalTextViewTop.setTextSize(13)
                processVerticalTextViewTop.setTextColor(R.color.grey6)
                processVerticalTextViewTop.setTextList(showRelevant.content)
            } else {
                processVerticalTextViewTop.visibility = View.GONE
            }

            showRelevant.let { json ->
                if (!json.tags.isNullOrEmpty() || !json.intelligentTag.isNullOrEmpty()) {
                    flexView.visibility = View.VISIBLE
                    flexView.removeAllViews()
                    json.tags?.let {
                        var layoutInflater: LayoutInflater? = null
                        it.forEachIndexed { index, data ->
                            if(layoutInflater == null){
                                layoutInflater = LayoutInflater.from(context)
                            }
                            // Inflating with flexView as parent but attachToRoot false gives the
                            // chip FlexboxLayout layout params, while addView below does the
                            // attaching.
                            val view = layoutInflater?.inflate(
                                R.layout.tag_call_item,
                                flexView,
                                false
                            ) as TextView
                            view.text = data
                            flexView.addView(view)
                        }
                    }
                    json.intelligentTag?.let {
                        var layoutInflater: LayoutInflater? = null
                        it.forEachIndexed { index, data ->
                            if(layoutInflater == null){
                                layoutInflater = LayoutInflater.from(context)
                            }
                            val view = layoutInflater?.inflate(
                                R.layout.tag_call_item,
                                flexView,
                                false
                            ) as TextView
                            view.text = data.tag
                            // Color.parseColor accepts forms such as "#FF5722" or "#80FF5722" and
                            // throws IllegalArgumentException on unrecognised strings; the
                            // background gets 2dp rounded corners.
                            if (!data.backgroundColor.isNullOrEmpty()) {
                                val roundColor = Color.parseColor(data.backgroundColor)
                                val drawable: PaintDrawable = PaintDrawable(roundColor)
                                drawable.setCornerRadius(DensityUtil.dp2px(2f).toFloat())
                                view.background = drawable
                            }
                            if (!data.color.isNullOrEmpty()) {
                                // Same colour string rules as the background; without a colour the
                                // chip keeps the layout's text colour.
                                val color = Color.parseColor(data.color)
                                view.setTextColor(color)
                            }
                            flexView.addView(view)
                        }
                    }
                } else {
                    flexView.visibility = View.GONE
                }
            }

            // 电销描述
            if (!showRelevant.audioText.isNullOrEmpty()) {
                processTextViewTop.visibility = View.VISIBLE
                processTextViewTop.setText(showRelevant.audioText)
            } else {
                processTextViewTop.visibility = View.GONE
            }
            //录音
            if (!showRelevant.audio.isNullOrEmpty()) {
                aPVTops.visibility = View.VISIBLE
                // Clearing first stops rebinding from stacking extra players; all players share
                // one layout params object with a 4dp top margin.
                aPVTops.removeAllViews()
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, DensityUtil.dp2px(4f), 0, 0)
                showRelevant.audio!!.forEachIndexed { index, data ->
                    val audioPlayView = AudioPlayView(context)
                    // Every player gets the same call, record, visit, business and operation ids
                    // from info; a null isSupportVoiceToText counts as false.
                    audioPlayView.setAudioData(
                        data,
                        info.callId,
                        info.id,
                        info.visitKey,
                        info.bizId,
                        info.opType,
                        info.isSupportVoiceToText ?: false
                    )
                    audioPlayView.setAudioViewBackground(
                        ContextCompat.getDrawable(context, R.drawable.bg_gray_round4)
                    )
                    aPVTops.addView(audioPlayView, lp)
                }
            } else {
                aPVTops.visibility = View.GONE
            }
            // 图片
            if (!showRelevant.imgurl.isNullOrEmpty()) {
                fieldGird.visibility = View.VISIBLE
                // The adapter is set again on every bind, but it is always the same lazily created
                // instance.
                fieldGird.adapter = processImageAdapter
                processImageAdapter.setDataList(showRelevant.imgurl!!)
            } else {
                fieldGird.visibility = View.GONE
            }
            // 文件
            if (!showRelevant.fileEntity.isNullOrEmpty()) {
                preFilesCustomView.visibility = View.VISIBLE
                showRelevant.fileEntity?.let {
                    // The more-click callback writes the expand state back into
                    // showRelevant.isUnfold, so the next bind of the same data passes it back in
                    // and the file list keeps its folded or unfolded state across recycling.
                    preFilesCustomView.setDatas(
                        it,
                        showRelevant.isUnfold, object : PreFilesCustomView.OnMoreClick {
                            override fun onMoreClick(isMore: Boolean) {
                                showRelevant.isUnfold = isMore
                            }
                        })
                }
            } else {
                preFilesCustomView.visibility = View.GONE
            }
            if (showRelevant.address != null && !(showRelevant.address?.name.isNullOrEmpty())) {
                processRegisterText.visibility = View.VISIBLE
                // The string starts with two spaces because the image span below covers index 0 to
                // 1; for name "A" the text is "  签到位置:A", the first space draws as the map icon
                // and the second leaves a gap before the label.
                val addTypeDita = "  签到位置:" + showRelevant.address?.name
                val spannableString = SpannableString(addTypeDita)
                val drawable =
                    ContextCompat.getDrawable(context, R.drawable.pic_maplocation)
                // The icon is sized to a 9dp square before being wrapped in the span.
                drawable?.setBounds(0, 0, DensityUtil.dp2px(9f), DensityUtil.dp2px(9f))
                if (drawable == null) {
                    return
                }
                val imageSpan = VerticalImageSpan(drawable)
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                processRegisterText.text = spannableString
            } else {
                processRegisterText.visibility = View.GONE
            }
        } ?: run {
            // Hides every relevant-block view when relevant is null; aPVTops was already hidden
            // before the block.
            processVerticalTextViewTop.visibility = View.GONE
            flexView.visibility = View.GONE
            processTextViewTop.visibility = View.GONE
            processRegisterText.visibility = View.GONE
            fieldGird.visibility = View.GONE
            preFilesCustomView.visibility = View.GONE
        }

        // 底部信息列表
        val arrayList: MutableList<VerticalTextInfo> = ArrayList()
        // Entries are added in a fixed order: followStr, fromSourceName, userName,
        // fromSourceVisitor, then sourceStageName; null fields are skipped, but empty strings are
        // still added.
        info.followStr?.let { arrayList.add(VerticalTextInfo(it, null)) }
        info.fromSourceName?.let { arrayList.add(VerticalTextInfo(it, null)) }
        info.userName?.let { arrayList.add(VerticalTextInfo(it, null)) } // 跟进人
        info.fromSourceVisitor?.let { arrayList.add(VerticalTextInfo(it, null)) }
        info.sourceStageName?.let {// 阶段，可带跳转链接
            val sourceStageRoute = info.sourceStageRoute
            // Only the stage entry carries a route, which may be null; this local info shadows the
            // parameter inside the lambda.
            val info = VerticalTextInfo(it, sourceStageRoute)
            arrayList.add(info)
        }
        // If all five fields are null the list stays empty and the bottom view is hidden.
        if (arrayList.isNotEmpty()) {
            processVerticalTextViewdown.visibility = View.VISIBLE
            processVerticalTextViewdown.setTextSize(12)
            processVerticalTextViewdown.setTextColor(R.color.grey9)
            processVerticalTextViewdown.setVerticalInfoList(arrayList)
        } else {
            processVerticalTextViewdown.visibility = View.GONE
        }
    }
}
