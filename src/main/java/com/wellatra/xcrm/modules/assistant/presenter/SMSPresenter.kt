/*
 * Drives the compose-and-send SMS screen. It fills the recipient list from the launching route, a
 * contact picker, a search page or a task's clue list. It keeps the editor's segment count and the
 * send-button highlight current, and it inserts customer-name and link tokens into the editor.
 * Sending has two stages: rightClick validates the input and asks the view model for personal
 * details, then setUserName runs sendSms, and sendMsgResult turns the reply into a dialog that can
 * resend with confirmation. contactList, smsNum, templateId, taskId, bizChannelType and the sign
 * text are the shared state that sendSms reads.
 */
package com.wellatra.xcrm.modules.assistant.presenter

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.ModelUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.ContactsListInfo
import com.wellatra.xcrm.model.CorporateWebsiteInfo
import com.wellatra.xcrm.model.InsertInfo
import com.wellatra.xcrm.model.MsgSurplusInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.model.SMSCopyInfo
import com.wellatra.xcrm.model.SMSResultInfo
import com.wellatra.xcrm.model.SMSSignInfo
import com.wellatra.xcrm.model.SMSTemplateInfo
import com.wellatra.xcrm.model.SendSMSInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.assistant.databinding.ActivitySmsBinding
import com.wellatra.xcrm.modules.assistant.presenter.views.ISMSView
import com.wellatra.xcrm.modules.assistant.view.SMSSignPopwindow
import com.wellatra.xcrm.modules.assistant.view.dialog.DiyUrlDialog
import com.wellatra.xcrm.modules.assistant.view.dialog.SMSBottomDialog
import com.wellatra.xcrm.modules.assistant.view.dialog.SMSTemplateDialog
import com.wellatra.xcrm.modules.assistant.viewmodel.SMSViewModel
import com.wellatra.xcrm.modules.assistant.viewmodel.TemplateDataViewModel

class SMSPresenter: BasePresenter<ActivitySmsBinding>(), ISMSView {

    /**
     * Time of the last accepted send click, used by rightClick to drop clicks that come less than
     * 500 ms apart.
     */
    private var lastClickTime = 0L

    /**
     * Holds the rule and billing texts shown by showBottomDialog; it stays null until
     * setCopywritintData runs, and the dialogs show empty text until then.
     */
    private var smsCopyInfo: SMSCopyInfo? = null

    private var insertHintDialog: UIAlertDialog? = null

    private lateinit var smsViewModel: SMSViewModel

    /**
     * Recipients that sendSms turns into SendSMSInfo entries; every selection path replaces its
     * contents and then calls updateReceiverTitle.
     */
    private var contactList = ArrayList<SMSContactsPhoneInfo>()

    /**
     * Set to false once recipients come from the route or a task, so selectAddressee no longer
     * opens the picker.
     */
    private var canSelectContact: Boolean = true

    private var smsSignView: SMSSignPopwindow? = null

    private var templateDataViewModel: TemplateDataViewModel? = null

    private var smsTemplateDialog: SMSTemplateDialog? = null

    /**
     * Template id of the last applied template or history entry, forwarded to requestSend; it is
     * null when the user typed the text freely.
     */
    private var templateId: Long? = null

    /**
     * Filled by setUserName just before sendSms runs, so sendSms relies on that call having
     * happened first.
     */
    private var userName: String? = null///用户姓名

    private var EDIT_MAX = 500///编辑框的最大字数

    /**
     * Size of each segment after the first. handleContentNums uses it together with
     * firstNumberPieces, and setCopywritintData can replace both values.
     */
    private var numberPieces: Int = 67///每条短信的最大长度默认是67

    private var firstNumberPieces: Int = 70///每条短信的最大长度默认是70

    /**
     * Channel type sent with the request: it stays 3 by default, and initData switches it to 2
     * when the page opens for a task.
     */
    private var bizChannelType = 3

    /**
     * Filled from the first clue in setExcellentClueList and sent along with the request; it stays
     * empty for ordinary sends.
     */
    private var taskId = ""

    /**
     * Segment count per recipient, kept by handleContentNums and multiplied by the recipient count
     * in sendSms.
     */
    private var smsNum = 1

    /**
     * Becomes true when the user confirms a delayed send, which turns the flag passed to
     * requestSend from -1 into 1.
     */
    private var confirmSend = false

    val baseSP: BaseSP by lazy { BaseSP() }

    /**
     * Login info used in handleTemplateData to insert the user's own phone for placeholder code 5.
     */
    private var iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun onCreate(owner: LifecycleOwner?) {
        super.onCreate(owner)
        // The view model must exist before initData, because initData may call excellentClueList
        // and set uiModel.
        smsViewModel = getViewModel(SMSViewModel::class.java)
        initData()
        initTextChangeListener()

        // The tips and sign list are loaded once per page, while the balance is reloaded in
        // onResume.
        smsViewModel.requestMessageTips()
        smsViewModel.requestSMSSign()
    }

    override fun onResume(owner: LifecycleOwner?) {
        super.onResume(owner)
        // Refreshes the remaining-message balance each time the page returns to the foreground,
        // for example after the pay page. The pv call here pairs with pvOut in onPause.
        smsViewModel.requestMsgSurplus()
        StatisticsUtil.pv(context, "_sms_send")
    }

    override fun onPause(owner: LifecycleOwner?) {
        super.onPause(owner)
        StatisticsUtil.pvOut(context, "_sms_send")
    }

    private fun initTextChangeListener() {
        // editContent stays hidden while empty, so a fresh page takes typing in editContent2: it
        // goes on in editContent, which the watcher below then shows and the send reads.
        databinding.editContent2.doAfterTextChanged {
            if (!it.isNullOrEmpty()) {
                databinding.editContent.append(it)
                it.clear()
                databinding.editContent.requestFocus()
            }
        }
        databinding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit recomputes the segment count and the send-button highlight, then shows
                // the content area only while editContent holds text.
                handleContentNums()
                setRightTextHighLight()
                if(s != null && s.toString().isNotEmpty()) {
                    smsViewModel.showContentArea(true)
                } else {
                    smsViewModel.showContentArea(false)
                }
            }
        })
    }

    /**
     * 编辑框字数
     */
    private fun handleContentNums(){
        // The length comes from the editor's own getTextLength, and its value is also what
        // rightClick later parses back from textNum for the 500 limit.
        val textLength = databinding.editContent.getTextLength()

        databinding.textNum.text = textLength.toString()


        // The first segment holds firstNumberPieces characters and each further one numberPieces.
        // With 70/67: a length of 70 gives 1, a length of 137 leaves 67 over and gives 67/67+1 =
        // 2, and a length of 138 leaves 68 over and gives 68/67+2 = 3.
        if (textLength <= firstNumberPieces){
            smsNum = 1
        }else{///超过一条
            val overflowLength = textLength-firstNumberPieces
            if (overflowLength%(numberPieces) == 0){
                smsNum = overflowLength/(numberPieces) +1
            }else{
                smsNum = overflowLength/(numberPieces) +2
            }
        }


        databinding.smsNum.text = smsNum.toString()
    }

    fun initData() {
        (context as Activity).intent?.run {
            // A ContactsListInfo in the route either carries a ready contact list or only a
            // taskId. In both cases the addressee row is disabled and its arrow hidden.
            val contactsListInfo = RouteParamUtil.parseRouteParam (this, ContactsListInfo::class.java)
            contactsListInfo?.let {
                databinding.addresseeTitle.setEnabled(false)
                databinding.addresseeRightArrow.visibility = View.GONE

                if (!contactsListInfo.contactList.isNullOrEmpty()) {///选择客户
                    canSelectContact = false
                    // The route's list object itself becomes contactList, and
                    // canSelectContact=false keeps the picker closed.
                    contactList = contactsListInfo.contactList as ArrayList<SMSContactsPhoneInfo>
                    updateReceiverTitle()
                } else {
                    val taskId = contactsListInfo.taskId
                    if(!taskId.isNullOrEmpty()) {
                        bizChannelType = 2
                        // For a task the recipients arrive later through setExcellentClueList,
                        // which also locks selection and sets taskId.
                        smsViewModel.excellentClueList(taskId)
                    }
                }

            }

        }
        smsViewModel.uiModel.apply {
            // The send button starts dimmed, since there are no recipients and no text yet.
            rightTxtAlpha = 0.5f
        }

        initTopTip()
    }

    /**
     * 文案提示
     */
    private fun initTopTip() {
        // The tip wording depends on the app model: in INIT_MODEL recipients are customers and
        // their contacts, and otherwise leads and opportunities are included too.
        val contentTip: String =
            if (ModelUtil.getAppModel() === ModelUtil.INIT_MODEL) "收信人包括客户、客户关联联系人的手机号码"
            else "收信人包括线索、客户、商机关联联系人的手机号码"

        databinding.toptip.text = contentTip
    }

    override fun rightClick(view: View?) {
        super.rightClick(view)

        // Debounce: a click at 1300 ms after one accepted at 1000 ms is ignored, and only accepted
        // clicks move lastClickTime.
        var currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime < 500){
            return
        }
        lastClickTime = currentTimeMillis
        // Empty recipients or empty text end the click silently, which matches the dimmed button
        // state set by setRightTextHighLight.
        if (contactList.size == 0) {
            return
        }
        if(databinding.editContent.text.toString().isEmpty()) {
            return
        }
        ///超字数
        if (databinding.textNum.text.toString().toInt() > 500){
            ToastUtil.showCenter("最多输入500字")
            return
        }
        // Nothing is sent here. sendSms runs from setUserName, which needs the user name to be
        // present, and again from the delayed-send confirmation in sendMsgResult.
        smsViewModel.requestPersonalDetail()
    }

    private fun sendSms() {
        val sendSMSInfoList = ArrayList<SendSMSInfo>()
        for (clueInfo in contactList) {
            // A missing or empty contactsId is sent as 0; any other value must parse as a Long.
            val id = if ((clueInfo.contactsId == null || clueInfo.contactsId == "")) {
                0L
            } else {
                clueInfo.contactsId!!.toLong()
            }
            val e = SendSMSInfo(clueInfo.stage,id,clueInfo.name, clueInfo.phone,clueInfo.id?:"")
            sendSMSInfoList.add(e)
        }

        // The editor supplies the submitted text and the key map of inserted tokens separately
        // from what is displayed, and both go to the request.
        val sholdSubmit = databinding.editContent.getTrueConent()
        val keyMap = databinding.editContent.getKeyMap()
        L.v("短信,真实内容", sholdSubmit)
        smsViewModel.requestSend(
            databinding.signText.text.toString(),
            sholdSubmit,
            sendSMSInfoList, bizChannelType, smsNum * sendSMSInfoList.size,  userName!!, taskId, if(confirmSend) 1 else -1,templateId,keyMap
        )
        StatisticsUtil.tap(context, "_sms_send", "send")
    }

    fun selectAddressee(view: View) {
        if (!canSelectContact) {
            return
        }

        // Request code 10081 ties the result back to this call. Only a RESULT_OK reply with a
        // non-empty contactList extra replaces the recipients, so cancelling keeps the old list.
        WRouter.getInstance().build("/client/select/sms").withRequestCode(10081).withActivityEventListener(object:IActivityEventListener{
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == 10081 && resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getSerializableExtra("contactList") != null) {
                        val serializableExtra =
                            data.getSerializableExtra("contactList") as ArrayList<SMSContactsPhoneInfo>?
                        if (serializableExtra!!.size > 0) {
                            contactList.clear()
                            contactList.addAll(serializableExtra)
                            updateReceiverTitle()
                        }
                    }
                }
            }

        }).navigation()
    }

    fun selectaddresseeFromSearch(view: View) {
        // Opens the client search page with complexCheck=true and dataKey=sms. The page answers
        // with RESULT_CODE_SET_DATA and a JSON list in the webData extra, which replaces the
        // recipients when it is not empty.
        WRouter.getInstance().build(addRouteParam(addRouteParam("/h5/search-client/list", "complexCheck", true), "dataKey", "sms")).withRequestCode(10023).withActivityEventListener(object:IActivityEventListener{
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == 10023 && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && data != null) {
                    val webData = data.getStringExtra("webData")
                    if (!webData.isNullOrEmpty()){
                        val clientList = WJSON.parseObject<java.util.ArrayList<SMSContactsPhoneInfo>>(webData,object: WTypeReference<java.util.ArrayList<SMSContactsPhoneInfo>>(){})
                        if (clientList != null && clientList.size > 0){
                            contactList.clear()
                            contactList.addAll(clientList)
                            updateReceiverTitle()
                        }
                    }
                }
            }

        }).navigation()
    }

    /**
     * 更新收信人文案
     */
    fun updateReceiverTitle(){
        // One recipient shows the full name. Several show the first three characters of the first
        // name plus the count: with three contacts, a first name of "Alexander" becomes
        // "Ale等3个人,3个号码", where people and numbers both count contactList entries.
        if (contactList.size > 0){
            val stringBuilder = StringBuilder()
            stringBuilder.append(contactList[0].name?:"")
            var name = contactList[0].name
            var shortName = name
            if (name!= null){
                if (name.length > 3){
                    shortName = name.subSequence(0,3).toString()+(if (contactList.size == 1)  "..." else "")
                }
            }
            if(contactList.size == 1) {
                databinding.addresseeTitle.text = stringBuilder.toString()
            } else {
                databinding.addresseeTitle.text = shortName + "等" + contactList.size + "个人," + contactList.size + "个号码"
            }
            // Refreshes the send button, since a recipient change can enable or disable it.
            setRightTextHighLight()
        }
    }

    fun setRightTextHighLight() {
        var alpha = 0.5f
        // The button is fully opaque only when there is at least one recipient and some text.
        // notifyChange makes the binding pick up the new alpha.
        if (contactList.size > 0 && databinding.editContent.text.toString().isNotEmpty()) {
            alpha = 1.0f
        }
        smsViewModel.uiModel.apply {
            rightTxtAlpha = alpha
            notifyChange()
        }
    }

    fun signClick(view: View) {
        if (smsSignView == null) {
            smsSignView = SMSSignPopwindow(context)
        }
        // Posting waits until the view has been laid out, so both widths are known. A 300-pixel
        // view and a 200-pixel popup give xOffset 50, which centres the popup under the view.
        view.post(Runnable {
            val xOffset = (view.width - smsSignView!!.getWidth()) / 2
            smsSignView?.showAsDropDown(view, xOffset, 0)
        })
    }

    fun clientNameClick(view: View) {
        // Type 1 with the customer tag is the same mapping handleTemplateData uses for placeholder
        // code 1, so both paths produce the same token.
        databinding.editContent.insert(
            InsertInfo(
            "客户姓名",
            "<customer>客户名称</customer>",
            1,""
        )
        )
    }

    fun showInsertHintDialog() {
        // The dialog is built once and reused; the left button gets empty text and only the right
        // button closes it.
        if (insertHintDialog == null) {
            insertHintDialog = UIAlertDialog(context).run {

                title("注意")
                message("发送时，将按照实际客户姓名与链接长度计算短信字数")
                leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                    txt = ""
                })

                rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                    txt = "我知道了"
                    setOnClick { view->
                        this@run.dismiss()
                    }
                })
                this
            }
        }
        insertHintDialog?.show()
    }


    fun inserlUrlClcik(view: View) {
        val titleList = ArrayList<SelectMenuInfo>()
        // The order matters: handleH5Data uses the item position, so 0 is the corporate site and 1
        // the poster. "diyUrl" is a marker that opens DiyUrlDialog instead of a route.
        titleList.add(SelectMenuInfo("企业官网", "/h5/sms/corporate-website"))
        titleList.add(SelectMenuInfo("名片海报", "/h5/sms/card-poster"))
        titleList.add(SelectMenuInfo("自定义链接", "diyUrl"))


        UIOptionListDialog.createDefaultDialog(context, titleList ).hideCancelView().apply {
            setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener{
                override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {

                    if (menuInfo.target != "diyUrl") {
                        // The chosen H5 page is opened with dataKey=1 and request code 10001, and
                        // its webData reply is decoded by handleH5Data.
                        WRouter.getInstance().build(addRouteParam(menuInfo.target as String, "dataKey", "1")).withRequestCode(10001).withActivityEventListener(object:IActivityEventListener{

                            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                if (requestCode == 10001 && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && data != null) {
                                    handleH5Data(data.getStringExtra("webData")?:"", pos)
                                }
                            }

                        }).navigation()
                    } else {
                        DiyUrlDialog(this@SMSPresenter.context, object : DiyUrlDialog.RightClickLintener {
                            override fun onClick(content: String, urlType: Int) {
                                // The custom link is always passed as position 2, together with
                                // the link type picked in the dialog.
                                handleH5Data(content, 2, urlType)
                            }

                        }).show()
                    }
                }

            })
        }.title("请选择链接形式").show()
    }

    /**
     * Turns a chosen link into an InsertInfo: urlShow is the label shown in the editor, urlTrue
     * the tagged form that is submitted, and insertType 2, 3 or 4 marks site, poster or custom
     * link. A position outside 0..2 inserts empty values with type 0.
     */
    fun handleH5Data(content: String, pos: Int, urlType: Int? = 1){
        var urlShow = ""
        var urlTrue = ""
        var url = ""
        var insertType = 0
        var pageName = ""
        when (pos) {
            0 -> {///企业官网

                // The reply is a JSON list, and only its first entry is used.
                val companyNames = WJSON.parseObject<ArrayList<CorporateWebsiteInfo>>(
                    content, object : WTypeReference<ArrayList<CorporateWebsiteInfo>>() {})
                val representuttativeCorporateNames: ArrayList<CorporateWebsiteInfo> = companyNames as ArrayList<CorporateWebsiteInfo>

                url = representuttativeCorporateNames[0].urlData.url
                urlTrue = "<url>" + representuttativeCorporateNames[0].urlData.url + "</url>"
                pageName = representuttativeCorporateNames[0].pageName

                //展示到编辑框
                if (representuttativeCorporateNames[0].pageName.length > 4) {
                    // Long page names are shortened for display: "ABCDEFG" becomes "ABCD...".
                    pageName = representuttativeCorporateNames[0].pageName.substring(0, 4) + "..."

                }
                urlShow = "链接：$pageName"
                insertType = 2
            }
            1 -> {//名片海报
                val companyNames = RouteParamUtil.parseWJSONObject (
                    content)
                // A reply without posterUrl gives an empty URL inside the url tag.
                val posterUrl = companyNames?.getString("posterUrl") ?: ""
                urlTrue = "<url>" + posterUrl + "</url>"
                urlShow = "链接：名片海报"
                url = posterUrl
                insertType = 3
            }
            2 -> {///自定义链接
                urlTrue = "<diyUrl>" + content + "</diyUrl>"
                val diyUrlLength = databinding.editContent.getDiyUrlLength()
                // The label includes the editor's custom-link count: 0 gives "链接：自定义链...", and 2
                // gives "链接：自定义链2...".
                if (diyUrlLength == 0){
                    urlShow = "链接：自定义链..."
                }else{
                    urlShow = "链接：自定义链" + diyUrlLength + "..."
                }
                url = content
                insertType = 4

            }
        }

        //展示到编辑框
        databinding.editContent.insert(InsertInfo(urlShow, urlTrue, insertType, url, urlType))

    }

    fun goBuy(view: View) {
        // checkBuyAbility reports through the callback. True opens the pay page with pluginType 6,
        // and false explains that a sign and template must be approved first.
        smsViewModel.checkBuyAbility {
            if (it) {
                WRouter.getInstance().build(addRouteParam("/h5/common/pay", "pluginType", 6)).navigation()
            } else {
                showTipDialog()
            }
        }
    }

    private fun showTipDialog() {
        UIAlertDialog(context).run{

            title("提醒")
            message("为了保障短信服务的正常使用，购买前请先至PC端编辑并申请审核短信签名和模版。")
            // The left button gets empty text, and the dialog can also be closed by back or by
            // touching outside.
            leftButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                txt = ""
            })

            rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                txt = "我知道了"
                setOnClick { view ->
                    this@run.dismiss()
                }
            })

            setCancelable(true)
            setCanceledOnTouchOutside(true)
            show()
            this
        }
    }

    fun showBottomDialog(type: Int) {
        SMSBottomDialog(context).run {
            // Type 2 shows the content rules; any other value shows the billing rules.
            if (type == 2) {
                setContent("短信内容规范", smsCopyInfo?.contentRuleTip?:"")
            } else {
                setContent("短信计费规则", smsCopyInfo?.contentCountTip?:"")
            }
            show()
        }
    }

    fun showTemplateAndHistoryDialog(view: View) {
        try {
            // The dialog and its LiveData observer are created only once, so repeated opens do not
            // register a second observer. Any failure to show it is logged, not thrown.
            if (smsTemplateDialog == null) {
                val smsTemplateDialog = SMSTemplateDialog()
                smsTemplateDialog.create((context as FragmentActivity)!!.supportFragmentManager, "SMSTemplateDialog")

                this@SMSPresenter.smsTemplateDialog = smsTemplateDialog
                initLiveData()
            }

            smsTemplateDialog?.showNow((context as FragmentActivity)!!.supportFragmentManager, "SMSTemplateDialog")
        } catch (e: Exception) {
            L.e("弹窗失败1", e.message)
        }

    }




    override fun setMsgSurplus(msgSurplusInfo: MsgSurplusInfo) {

        // When both the company and the account balance are present and zero, the title changes
        // and the account count is hidden. Otherwise both counts are shown.
        if (msgSurplusInfo.corpMsg != null && msgSurplusInfo.corpMsg?.msgSurplus == 0 &&
            msgSurplusInfo.accountMsg != null && msgSurplusInfo.accountMsg?.msgSurplus == 0) {
            databinding.buyNumsTitle.text = "剩余短信条数："
            databinding.surplusNumsTitle.visibility = View.INVISIBLE
            databinding.surplusNums.visibility = View.INVISIBLE
        } else {
            databinding.buyNums.text = msgSurplusInfo.corpMsg?.msgSurplus.toString() ?: ""
            databinding.surplusNums.text = msgSurplusInfo.accountMsg?.msgSurplus.toString() ?: ""
        }
    }

    override fun sendMsgResult(baseResponse: BaseResponse<SMSResultInfo>) {
        val contentStr: String
        // These defaults are used by the codes that do not override them: 30022 keeps the title
        // and the buy button, and 30007 keeps the title.
        var confirmStr = "立即购买"   // 确认按钮文字
        var cancelStr = "我知道了" //取消按钮文字
        var alertTitle = "余额不足"

        // Every branch below assigns contentStr and clickListener exactly once. The else branch
        // shows a toast and returns before any dialog is built.
        val clickListener: ((view: View)-> Unit)?
        UIAlertDialog(context).run {

            when (baseResponse.errcode) {
                0L -> {
                    if (baseResponse.data.status == 1) {
                        alertTitle = "短信发送完成"
                        contentStr = "请在发送记录查看发送状态"
                        confirmStr = "去查看"
                        // Status 1 means sent: the button opens the send record list and closes
                        // this screen.
                        clickListener = fun(view: View){
                            WRouter.getInstance().build("/h5/sms/record-list").navigation()
                            (this@SMSPresenter.context as Activity).finish()
                        }

                    } else if (baseResponse.data.status == 0) {
                        alertTitle = "短信将延迟发送"
                        contentStr = baseResponse.data.confirmTip?:""
                        confirmStr = "确认发送"
                        cancelStr = "取消"
                        // Status 0 means delayed: confirming sets confirmSend and sends the same
                        // content again with flag 1.
                        clickListener = fun(view: View){
                            confirmSend = true //二次确认
                            sendSms()
                            this@run.dismiss()

                        }
                    } else {
                        alertTitle = ""
                        contentStr = ""
                        confirmStr = ""
                        cancelStr = ""
                        clickListener = null
                    }
                }
                30006L -> {
                    alertTitle = "注意"
                    contentStr = baseResponse.errmsg
                    confirmStr = "我知道了"
                    cancelStr = ""
                    clickListener = null
                }
                30022L -> {    ///余额
                    contentStr = baseResponse.errmsg
                    cancelStr = "暂不充值"
                    // The balance and limit codes route to the pay page with pluginType 6, the
                    // same page goGuy-style buying uses in goBuy.
                    clickListener = fun(view: View){
                        WRouter.getInstance().build(addRouteParam("/h5/common/pay", "pluginType", 6)).navigation()
                    }
                }
                30007L -> {
                    contentStr = baseResponse.errmsg
                    confirmStr = "立即充值"
                    cancelStr = "取消"

                    clickListener = fun(view: View){
                        WRouter.getInstance().build(addRouteParam("/h5/common/pay", "pluginType", 6)).navigation()
                    }
                }
                30018L -> {
                    alertTitle = "已到达每日发送上限"
                    contentStr = baseResponse.errmsg
                    cancelStr = "取消"
                    clickListener = fun(view: View){
                        WRouter.getInstance().build(addRouteParam("/h5/common/pay", "pluginType", 6)).navigation()
                    }
                }
                30019L -> {
                    alertTitle = "已到达每月发送上限"
                    contentStr = baseResponse.errmsg
                    cancelStr = "取消"
                    clickListener = fun(view: View){
                        WRouter.getInstance().build(addRouteParam("/h5/common/pay", "pluginType", 6)).navigation()
                    }
                }else -> {
                    ToastUtil.showCenter(baseResponse.errmsg)
                    return
                }
            }


            title(alertTitle)
            message(contentStr)

            leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                txt = cancelStr
            })

            rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                txt = confirmStr
                // Without a listener the right button only dismisses the dialog.
                setOnClick (if (clickListener == null) fun(it: View){
                    this@run.dismiss()
                } else clickListener)
            })

            show()

            this
        }
    }

    override fun setExcellentClueList(uncheckedList: ArrayList<SMSContactsPhoneInfo>) {
        // An empty result keeps the current recipients and leaves selection open.
        if(uncheckedList.isEmpty()) return

        // The received list becomes contactList directly. taskId is taken from its first entry and
        // later goes to requestSend.
        contactList = uncheckedList
        if (contactList.isNotEmpty()) {
            canSelectContact = false
        }
        taskId = uncheckedList[0].taskId!!
        updateReceiverTitle()
    }

    override fun setUserName(userName: String) {
        this.userName = userName
        // This is the second stage of rightClick: the send runs only once the name is stored.
        sendSms()
    }

    override fun setCopywritintData(smsCopyInfo: SMSCopyInfo) {
        this.smsCopyInfo = smsCopyInfo
        // Null fields from the server fall back to 70 for the first segment and 67 for later ones.
        this.numberPieces = smsCopyInfo.numberPieces ?: 67
        this.firstNumberPieces = smsCopyInfo.firstNumberPieces ?: 70
    }

    private fun initLiveData() {
        // The view model is scoped to the activity, so everything taking it from the same activity
        // shares one instance and its smsTemplateInfo.
        templateDataViewModel = ViewModelProviders.of((context as AppCompatActivity)).get(
            TemplateDataViewModel::class.java)
        templateDataViewModel?.smsTemplateInfo?.observe(context as AppCompatActivity, Observer<SMSTemplateInfo>{
            // Each chosen template or history entry closes the dialog first, then replaces the
            // editor content.
            smsTemplateDialog?.dialog?.dismiss()
            if (it != null) {
                handleTemplateData(it)
            }
        })
    }

    /**
     * 初始化短信模板/历史记录的数据
     */
    private fun handleTemplateData(value: SMSTemplateInfo) {
        databinding.editContent.clear()
        // templateText is preferred, and content is the fallback. History entries take their id
        // from templateId, templates from id.
        val content: String = if (value.templateText != null) {
            value.templateText ?: ""
        } else {
            value.content ?: ""
        }
        templateId = if (value.isHistory == true) {
            value.templateId
        } else {
            value.id
        }

        databinding.editContent.setText(content)
        var editable = databinding.editContent.text ?: return

        // Without a key map the text stays as set, braces included.
        if(value.keyMap.isNullOrEmpty()) return

        // Each pass removes the first "{...}" pair and puts a token in its place. For "Hi
        // {name}!", startIndex is 3 and endIndex 8: the text becomes "Hi !", and the token for
        // "{name}" goes in at 3. The loop ends when either brace is gone.
        while (editable.indexOf("{") != -1 && editable.indexOf("}") != -1) {
            val startIndex = editable.indexOf("{")
            val endIndex = editable.indexOf("}")
            // The key map matches on the placeholder including its braces, so the name is compared
            // as "{name}".
            val inputString: String = editable.subSequence(IntRange(startIndex + 1, endIndex - 1)).toString()
            val inputStringWithBrackets = "{" + inputString + "}"
            editable = editable.replace(startIndex, endIndex + 1, "")
            databinding.editContent.setText(editable)

            if (value.keyMap != null) {
                for (inputInfo in value.keyMap!!) {
                    if (inputInfo.name == inputStringWithBrackets) {
                        val pageName = when (inputInfo.code) {
                            1 -> {////"<customer>客户名称</customer>"
                                "<customer>客户名称</customer>"
                            }
                            2, 3 -> {
                                "<url>${inputInfo.url}</url>"
                            }
                            4 -> {
                                "<diyUrl>${inputInfo.url}</diyUrl>"
                            }
                            else -> {
                                ""
                            }
                        }

                        // Codes 1–4 become InsertInfo tokens with the same tags handleH5Data and
                        // clientNameClick produce. Code 5 inserts the logged-in user's phone as
                        // plain text, and an empty string when it is unknown.
                        if (inputInfo.code != 5) {
                            databinding.editContent.insert(
                                InsertInfo(
                                    inputString,
                                    pageName,
                                    inputInfo.code,
                                    inputInfo.url
                                ),
                                startIndex
                            )
                        } else {
                            databinding.editContent.insert(iLoginInfo.loginInfo?.phone?:"", startIndex)
                        }
                    }
                }
            }
            // The text is read again after the inserts, so the next search sees the updated
            // content.
            editable = databinding.editContent.text ?: return

        }
    }

    override fun setMsgSign(signList: ArrayList<SMSSignInfo>) {
        if (smsSignView == null) {
            smsSignView = SMSSignPopwindow(context)
        }
        smsSignView?.setDataList(signList)
        // Picking an item writes the signature into signText, which sendSms reads when sending.
        smsSignView?.setSignItemClickListener(object : SMSSignPopwindow.SignItemClickListener {
            override fun itemClick(sign: String) {
                databinding.signText.text = sign
            }
        })
        // The initial sign is the first entry marked checked; if none is checked, signText gets
        // null.
        databinding.signText.text = signList.firstOrNull { it.checked == true }?.signature
    }

}
