/*
 * A full-screen dialog that takes a link typed by the user and passes it, with a type picked from
 * two tabs, to the caller's RightClickLintener. Each tab's tag is copied into urlType when that
 * tab is selected. On confirm, type 1 hands over the raw text at once. Type 2 first sends the text
 * with the login's userWid and pid to generateScheme, then hands over the returned string. The
 * keyboard opens shortly after creation and is hidden in dismiss.
 */
package com.wellatra.xcrm.modules.assistant.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.uis.uikeyboard.util.KeyboardUtil
import com.wellatra.xcrm.common.view.tab.UITabLayout
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.request.modules.home.HotV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class DiyUrlDialog(context:Context, val rightClickLintener: RightClickLintener): Dialog(context, R.style.uis_full_screen_dialog) {

    private lateinit var uiTabLayout: UITabLayout
    private lateinit var tvRtTxt: TextView
    private lateinit var editContent: EditText
    private lateinit var back: ImageView
    private var urlType = 1 // 1 网页 2 小程序
    private lateinit var hotV2NetApi: HotV2NetApi
    private lateinit var iLoginInfo: ILoginInfo

    init {
        hotV2NetApi = NetRepositoryAdapter.create(HotV2NetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.assistant.R.layout.dialog_diyurl)
        uiTabLayout = findViewById(com.wellatra.xcrm.modules.assistant.R.id.uiTabLayout)
        tvRtTxt = findViewById(com.wellatra.xcrm.modules.assistant.R.id.tvRtTxt)
        editContent = findViewById(com.wellatra.xcrm.modules.assistant.R.id.editContent)
        back = findViewById(com.wellatra.xcrm.modules.assistant.R.id.back)

        val tab = uiTabLayout.newTab()
        val tab1 = uiTabLayout.newTab()
        tab.text = "网页"
        // onTabSelected casts these tags to Int and stores them in urlType, so they must stay Int
        // values that match the type codes.
        tab.tag = 1
        tab1.text = "小程序"
        tab1.tag = 2
        uiTabLayout.addTab(tab, true)
        uiTabLayout.addTab(tab1, false)

        uiTabLayout.addOnTabSelectedListener(object :UITabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: UITabLayout.Tab?) {

            }

            override fun onTabSelected(tab: UITabLayout.Tab?) {
               tab?.tag?.let {
                   urlType = it as Int
               }
            }

            override fun onTabUnselected(tab: UITabLayout.Tab?) {

            }

        })
        // urlType already starts at 1, which matches this first tab's tag, so the confirm button
        // starts out in web mode.
        tab.select()

        tvRtTxt.setOnClickListener {
            // This only rejects zero-length input, so text made only of spaces still goes through.
            if (editContent.text.isNullOrEmpty()){
                ToastUtil.show(context,"输入不能为空")
            }else{
                if (urlType == 2){
                    val loginInfo = iLoginInfo.loginInfo
                    // In this branch the callback gets the server's string, not the typed text. If
                    // loginInfo is null, both ids are sent as null.
                    hotV2NetApi.generateScheme(loginInfo?.userWid,loginInfo?.pid,editContent.text.toString()).subscribe(object :NetworkResponseSubscriber<BaseResponse<String?>>(){
                        override fun onSuccess(t: BaseResponse<String?>) {
                            super.onSuccess(t)
                            // If the response has null data, the dialog stays open and the
                            // callback is not called.
                            t.data?.let {
                                rightClickLintener.onClick(it,2)
                                dismiss()
                            }

                        }
                    })
                }else{
                    rightClickLintener.onClick(editContent.text.toString(),urlType)
                    dismiss()
                }
            }
        }

        back.setOnClickListener {
            dismiss()
        }

        // The 200 ms post makes the keyboard request run after onCreate returns, not during it.
        editContent.postDelayed({
            KeyboardUtil.showKeyboard(editContent)
        }, 200)

    }

    /**
     * This uses editContent, so it depends on onCreate having already bound the views.
     */
    override fun dismiss() {
        super.dismiss()
        KeyboardUtil.hideKeyboard(editContent)
    }

    /**
     * content is either the typed text or the generated scheme. urlType is 1 or 2.
     */
    interface RightClickLintener {
        fun onClick(content: String,urlType:Int)
    }
}
