/*
 * Binds one entry of a client's behaviour track to its row. The row has date and year labels, a
 * title, body lines, bottom lines and an optional collapsible form with one attachment.
 * setProcessInfo sorts the entry's detailContents by contentType into a body list, the
 * bottomContentList field and, for form entries, a FormV2 built by dealFormJson, which also fills
 * bottomContentList. It then renders each part, using renderMedia and getFileIcon for the
 * attachment and navigationPage for links and taps. The caller sets day, year and connector
 * visibility through separate methods, and it learns of expand taps through the doExpandForm
 * callback.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.client.BehaviorForm
import com.wellatra.xcrm.model.client.DetailContent
import com.wellatra.xcrm.model.client.DetailTrackInfoV2
import com.wellatra.xcrm.model.client.FormMedia
import com.wellatra.xcrm.model.client.FormV2
import com.wellatra.xcrm.modules.client.R

class DetailTrackListViewHolderV2(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {

    private var dateText = itemView.findViewById<TextView>(R.id.processDateDay)
    private var dateContent = itemView.findViewById<TextView>(R.id.processDateTime)
    private var processViewLine = itemView.findViewById<View>(R.id.processViewLine)
    private val processYear = itemView.findViewById<TextView>(R.id.process_year)

    private val normalTitle = itemView.findViewById<TextView>(R.id.normalTitle)
    private var normalContent = itemView.findViewById<TextView>(R.id.normalContent)

    private val formTitle = itemView.findViewById<TextView>(R.id.fromTitle)
    private val formContent = itemView.findViewById<TextView>(R.id.formContent)
    private val mediaName = itemView.findViewById<TextView>(R.id.mediaName)
    private val mediaIcon = itemView.findViewById<ImageView>(R.id.mediaIcon)
    private val groupMedia = itemView.findViewById<Group>(R.id.groupMedia)
    private val formLayout = itemView.findViewById<ConstraintLayout>(R.id.form)
    private val expandForm = itemView.findViewById<TextView>(R.id.expandForm)
    private val pageReferrer = itemView.findViewById<TextView>(R.id.pageReferrer)
    private val operator = itemView.findViewById<TextView>(R.id.operator)
    /**
     * Arrow icons for the expand toggle: down while the form is collapsed, up while it is
     * expanded.
     */
    val drawArrowDown: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_client_track_form_arrow_down)
    val drawArrowUp: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_client_track_form_arrow_up)

    /**
     * Lines of contentType 3 for the current entry, rendered into operator. It is cleared at the
     * start of every bind because the holder is reused, and both setProcessInfo and dealFormJson
     * fill it.
     */
    private val bottomContentList = ArrayList<String>()

    /**
     * position and doExpandForm are captured in the expand toggle's click listener, so the caller
     * is told which row was tapped. A null entry changes no view and leaves what the previous bind
     * showed.
     */
    fun setProcessInfo(detailTrackInfo: DetailTrackInfoV2?, position: Int, doExpandForm: (position: Int) -> Unit) {
        detailTrackInfo?.let {
            bottomContentList.clear()
            // A null year hides the label, but a non-null year only sets the text; making the
            // label visible again is left to setHideYear.
            if (it.trackYear == null) {
                processYear.visibility = View.GONE
            } else {
                processYear.text = it.trackYear
            }
            // A blank day keeps whatever text the reused view already shows.
            if (!it.trackDay.isNullOrBlank()) {
                dateText.text = it.trackDay
            }
            dateContent.text = it.trackTime
            val normalList = arrayListOf<String>()
            var marketingResourceId = ""
            normalTitle.text = ""
            if (!it.detailContents.isNullOrEmpty()) {
                // The title is the first contentType 1 item; without one, or with no contents at
                // all, it stays empty.
                normalTitle.text = it.detailContents?.firstOrNull { it.contentType == 1 }?.content ?: ""
                if (it.isFormType == true) {
                    // 表单类行为轨迹
                    if (it.form == null) {
                        // The form is stored on the entry itself, so its expand flag survives
                        // rebinds; dealFormJson overwrites title, content and file but not expand.
                        it.form = FormV2("", false, null, null)
                    }
                    it.form = dealFormJson(it.detailContents!!, it.form!!)
                } else {
                    // 其他类行为轨迹
                    if (it.customerDynamicType != 16) {
                        // For entries other than type 16, contentType 2 items become body lines
                        // and contentType 3 items become bottom lines; other content types are
                        // ignored.
                        for (content in it.detailContents ?: arrayListOf()) {
                            when (content.contentType) {
                                2 -> {
                                    normalList.add(content.content ?: "")
                                }
                                3 -> {
                                    bottomContentList.add(content.content ?: "")
                                }
                            }
                        }
                    } else {
                        for (content in it.detailContents ?: arrayListOf()) {
                            when (content.contentType) {
                                3 -> {
                                    bottomContentList.add(content.content ?: "")
                                }
                            }

                            // Type 16 entries do not show contentType 2 text; the first non-blank
                            // one becomes marketingResourceId for the chat record link.
                            if (marketingResourceId.isBlank() && content.contentType == 2) {
                                marketingResourceId = content.content ?: ""
                            }
                        }
                    }
                }
            }
            // Styling is reset on every bind for non-16 entries, because a reused view may still
            // carry the link styling, arrow and listener of a type 16 row.
            if (it.customerDynamicType != 16) {
                normalContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                normalContent.setTextColor(Color.parseColor("#666666"))
                normalContent.setOnClickListener(null)
            } else {
                // Type 16 entries replace any body lines with one fixed label, styled as a link
                // with a right arrow.
                val arrowDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_arrow_right)
                normalList.clear()
                normalList.add("会话详情")
                normalContent.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null)
                normalContent.setTextColor(Color.parseColor("#4F7AFD"))
                normalContent.setOnClickListener {
                    // Tapping does nothing without login info; otherwise it opens the chat record
                    // page with the user's pid and the marketingResourceId captured at bind time.
                    val loginInfo = DubboAdapter.get(ILoginInfo::class.java)?.loginInfo
                    if (loginInfo == null) {
                        return@setOnClickListener
                    }
                    WRouter.getInstance().build("/h5/client/chat-record".addRouteParam("marketingResourceId", marketingResourceId).addRouteParam("pid", loginInfo.pid!!)).navigation()
                }
            }
            if (normalList.isNotEmpty()) {
                // Lines are joined with <br/> into HTML. The callback given to Html.fromHtml
                // forwards each source it receives to navigationPage, and LinkMovementMethod lets
                // links inside the text take taps.
                normalContent.movementMethod = LinkMovementMethod.getInstance()
                normalContent.text = Html.fromHtml(normalList.joinString("<br/>"), { _, source ->
                    navigationPage(source)
                }, false)
                normalContent.visibility = View.VISIBLE
            } else {
                normalContent.visibility = View.GONE
            }
            // Bottom lines get the same HTML and link handling as the body; with none, the
            // operator view is hidden.
            if (bottomContentList.isEmpty()) {
                operator.visibility = View.GONE
            } else {
                operator.movementMethod = LinkMovementMethod.getInstance()
                operator.text = Html.fromHtml(bottomContentList.joinString("<br/>"), { _, source ->
                    navigationPage(source)
                }, false)
                operator.visibility = View.VISIBLE
            }


            // 表单内容是否收缩
            if (it.form == null) {
                formLayout.visibility = View.GONE
            } else {
                // 收起时只显示前两行，展开时不限制
                val expandOrShrink = if (it.form?.expand ?: false) -1 else 2
                var formRowCount = it.form?.content?.size ?: 0
                // The attachment counts as one extra row. Example: two fields plus a file give 3,
                // so the toggle appears; while collapsed, the two fields show and the file is
                // hidden.
                formRowCount += it.form?.file?.run { 1 } ?: 0
                if (formRowCount > 2) {
                    if (expandOrShrink > 0) {
                        // 收起状态
                        expandForm.visibility = View.VISIBLE
                        expandForm.text = "展开全部"
                        expandForm.setCompoundDrawablesWithIntrinsicBounds(null, null, drawArrowDown, null)
                        expandForm.setOnClickListener {
                            doExpandForm(position)
                        }
                        // While collapsed, the attachment is hidden by passing null.
                        renderMedia(null)
                    } else {
                        // 展开状态
                        expandForm.visibility = View.VISIBLE
                        expandForm.text = "收起"
                        expandForm.setCompoundDrawablesWithIntrinsicBounds(null, null, drawArrowUp, null)
                        expandForm.setOnClickListener {
                            doExpandForm(position)
                        }
                        renderMedia(it.form)
                    }
                } else {
                    // With at most two rows nothing needs hiding, so the toggle and its listener
                    // are removed.
                    renderMedia(it.form)
                    expandForm.visibility = View.GONE
                    expandForm.setOnClickListener(null)
                }
                // 表单内容
                if (!it.form?.content.isNullOrEmpty()) {
                    // The form block is shown only when there are field lines, so a form with just
                    // an attachment keeps formLayout gone. Example: collapsed fields [a, b, c]
                    // render as "a\nb".
                    val formContentText = it.form?.content?.joinString("\n", expandOrShrink)
                    if (formContentText != null) {
                        formLayout.visibility = View.VISIBLE
                        formContent.text = formContentText
                        formTitle.text = it.form?.title
                    }
                } else {
                    formLayout.visibility = View.GONE
                }
            }

        }
    }

    /**
     * The caller controls day, year and connector visibility separately from setProcessInfo.
     */
    fun setHideDay(hideDay: Boolean) {
        dateText.visibility = if (hideDay) View.GONE else View.VISIBLE
    }


    /**
     * The hideDay parameter here controls the year label.
     */
    fun setHideYear(hideDay: Boolean) {
        processYear.visibility = if (hideDay) View.GONE else View.VISIBLE
    }

    /**
     * true hides the connector line below this row.
     */
    fun setLastItem(b: Boolean) {
        processViewLine.visibility = if (b) View.GONE else View.VISIBLE
    }

    /**
     * Each contentType 2 item with text is parsed as BehaviorForm JSON. A null parse result skips
     * the item, and any thrown error is logged and skipped, leaving formData as far as it was
     * filled. Later items overwrite earlier items' title, content and file.
     */
    private fun dealFormJson(detailContents: ArrayList<DetailContent>, formData: FormV2): FormV2 {
        if (!detailContents.isNullOrEmpty()) {
            detailContents.forEach {
                val content = it.content ?: ""
                if (it.contentType == 2 && content.isNotBlank()) {

                    try {
                        val form = WJSON.parseObject(content, BehaviorForm::class.java) ?: return@forEach
                        formData.title = form.visitorFromName ?: ""
                        val formList = arrayListOf<String>()
                        val content = form.visitorFromContent
                        if (!content.isNullOrEmpty()) {
                            content.forEach {
                                // A field named 附件 with a value is parsed as a FormMedia list, and
                                // only its first element becomes the file. Every other field,
                                // including an attachment field with an empty value, becomes a
                                // "name：value" line.
                                if (!it.fieldValue.isNullOrEmpty() && it.fieldName == "附件") {
                                    val media = WJSON.parseObject<ArrayList<FormMedia>>(it.fieldValue, object : WTypeReference<ArrayList<FormMedia>>() {})

                                    if (!media.isNullOrEmpty()) {
                                        formData.file = media[0]
                                    }
                                } else {
                                    formList.add("${it.fieldName}：${it.fieldValue}")
                                }
                            }
                            // content is replaced only when the parsed form has fields, so a form
                            // with none keeps the content it already held.
                            formData.content = formList
                        }
                    } catch (e: Throwable) {
                        L.d("行为轨迹表单类型发生异常：${e.message}")
                    }
                } else if (it.contentType == 3) {
                    // Bottom lines of form entries are collected here, because setProcessInfo's
                    // own sorting loop does not run for form entries.
                    bottomContentList.add(content)
                }
            }

        }
        return formData
    }

    /**
     * With no file, the media group is hidden and nothing else changes.
     */
    private fun renderMedia(form: FormV2?) {
        val file = form?.file ?: kotlin.run {
            groupMedia.visibility = View.GONE
            return
        }
        groupMedia.visibility = View.VISIBLE
        // Click listeners go on every view the Group references, not on the Group itself. They are
        // attached in a runnable posted to itemView, so they are set after this bind returns.
        itemView.post {
            groupMedia.referencedIds.forEach {
                itemView.findViewById<View>(it).setOnClickListener {
                    navigationPage(RoutePath.withParam("/action/preview/file", file))
                }
            }
        }

        mediaName.text = file.name
        // A null file name returns before the icon is set, so the icon from an earlier bind stays.
        mediaIcon.setImageResource(getFileIcon(file.name ?: return))
    }

    /**
     * Names are matched by case-insensitive suffix, so "Plan.PPTX" gives the ppt icon; unknown
     * endings fall back to the txt icon.
     */
    private fun getFileIcon(name: String): Int {
        return when {
            name.endsWith("pdf", true) -> R.drawable.ic_file_pdf
            name.endsWith("ppt", true) || name.endsWith("pptx", true) -> R.drawable.ic_file_ppt
            name.endsWith("xls", true) || name.endsWith("xlsx", true) -> R.drawable.ic_file_excel
            name.endsWith("doc", true) || name.endsWith("docx", true) -> R.drawable.ic_file_word
            else -> R.drawable.ic_file_txt
        }
    }

    private fun navigationPage(route: String?) {
        // Routes starting with http, which covers https, open in the web page route with the URL
        // as a parameter; anything else is built as a router path.
        if (route?.startsWith("http") == true || route?.startsWith("https") == true) {
            WRouter.getInstance()
                    .build("/webhttp/index".addRouteParam("url", route))
                    .navigation()
        } else {
            WRouter.getInstance().build(route).navigation()
        }
    }


    /**
     * 用 preFix 拼接各项；limit > 0 时只拼接前 limit 项
     */
    private fun ArrayList<String>.joinString(preFix: String, limit: Int = -1): String {
        // Trace with [a, b, c]: no limit gives "a<sep>b<sep>c". Limit 2 appends a, the separator,
        // then b, and leaves apply at count 2, giving "a<sep>b". The separator never trails, and
        // an empty list gives an empty string.
        var count = 0
        return StringBuilder().apply {
            this@joinString.forEachIndexed { index, it ->
                count++
                if (index != this@joinString.size - 1 && count != limit) {
                    append(it).append(preFix)
                } else {
                    append(it)
                }
                if (limit > 0 && count == limit) {
                    return@apply
                }
            }
        }.toString()
    }
}
