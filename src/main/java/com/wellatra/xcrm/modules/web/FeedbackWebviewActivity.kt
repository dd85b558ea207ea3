/*
 * Hosts a feedback web page in a WebView, building its URL from the route parameter or, for scene
 * "1", from the current user's fetched profile. onCreate inflates the layout, binds the views,
 * sets up the WebView clients and then loads the page, in that order, because each step uses what
 * the one before it set. The back key and the back button step back through web history before
 * they close the screen, and the exit button is shown only while that history exists. File inputs
 * on the page open a camera/album dialog gated by permission checks, and the chosen picture goes
 * back to the page through the file callback.
 */
package com.wellatra.xcrm.modules.web

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.image.ImagePicker
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.io.File

class FeedbackWebviewActivity : AppCompatActivity() {
    /**
     * Created only on first use by the picture dialog.
     */
    private val imagePicker: ImagePicker by lazy { ImagePicker() }
    lateinit var webview: WebView
    private lateinit var exitBtn: Button
    /**
     * Supplies pid and userWid, which form the openid fallback "pid-userWid".
     */
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    /**
     * Used only for the scene "1" profile fetch.
     */
    private val personalNetApi: PersonalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_webview_layout)
        setStatusBarOption()
        initView()
        initWebviewSetting()
        initData()
    }

    private fun setStatusBarOption() {
        StatusBarUtil.setTranslucent(this, 0)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * Only a back-key press while the WebView has history is consumed, and it becomes a page step
     * back; every other key event goes to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack()
                // onPageFinished refreshes the exit button again once the earlier page has loaded.
                updataExitStatus()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun initView() {
        exitBtn = findViewById(R.id.exitBtn)
        webview = findViewById(R.id.webview)
        // A fresh WebView has no history, so the exit button starts hidden.
        exitBtn.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebviewSetting() {
        // JavaScript and DOM storage are turned on so the page's scripts and web storage work.
        webview.settings?.let {
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
        }
        webview.webViewClient = object : WebViewClient() {
            // Every link is loaded in this same WebView and reported to the analytics helper;
            // returning true stops the WebView from loading it a second time.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                super.shouldOverrideUrlLoading(view, url)
                view.loadUrl(url!!)
                SensorsDataAutoTrackHelper.loadUrl2(view, url)
                return true
            }

            // Each finished page can change the history, so the exit button visibility is
            // recomputed here.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                updataExitStatus()
            }
        }
        webview.webChromeClient = object : WebChromeClient() {
            // Returning true means this code owns filePathCallback and must answer it through the
            // dialog paths.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri?>?>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                showImagePickerDialog(filePathCallback)
                return true
            }
        }
    }

    /**
     * Offers two entries, where position 0 takes a photo and position 1 picks from the album, and
     * passes the resulting file to the page as a one-element array of its URI.
     */
    private fun showImagePickerDialog(filePathCallback: ValueCallback<Array<Uri?>?>?) {
        val dataList = mutableListOf<SelectMenuInfo>()

        // The order the entries are added in decides the pos values handled below.
        var menuInfo = SelectMenuInfo().apply {
            title = "拍照"
        }
        dataList.add(menuInfo)
        menuInfo = SelectMenuInfo().apply {
            title = "从相册选择"
        }
        dataList.add(menuInfo)
        // A menu closed without a choice answers the file callback with null, so the page's file
        // input can open again.
        var chosen = false
        val dialog =
            UIOptionListDialog.createDefaultDialog(this, dataList).apply {
                setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
                    override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                        // Set before the branch runs, so a later dismissal of the dialog does not
                        // answer the callback a second time.
                        chosen = true
                        when (pos) {
                            0 -> {
                                // The camera runs only after the permission check passes; a denied
                                // permission runs no picker and answers the file callback with null.
                                SystemPermission.getInstance().check(
                                    PermissionConfig.SCENE_FOLLOW_RECORD_TAKE_PHOTO,
                                    {
                                        // The captured file's absolute path is turned into a URI
                                        // by UriV2Util and handed to the page.
                                        imagePicker.takePicture(
                                            this@FeedbackWebviewActivity,
                                            null,
                                            null,
                                            object : ImagePicker.ImagePickerCallback {
                                                override fun onSuccess(file: File?) {
                                                    file?.apply {
                                                        val filePath = file.absolutePath
                                                        val uri = UriV2Util.getUriByPath(filePath)
                                                        filePathCallback?.onReceiveValue(arrayOf(uri))
                                                    }
                                                }

                                                // A picker error answers null, which lets the page's
                                                // file input be used again.
                                                override fun onError(errMsg: String) {
                                                    filePathCallback?.onReceiveValue(null)
                                                }
                                            }
                                        )
                                    },
                                    { filePathCallback?.onReceiveValue(null) }
                                )
                            }

                            1 -> {
                                // The album branch works like the camera branch, under the album
                                // permission scene.
                                SystemPermission.getInstance().check(
                                    PermissionConfig.SCENE_FOLLOW_RECORD_GO_ALBUM,
                                    {
                                        imagePicker.gotoSystemAlbum(
                                            this@FeedbackWebviewActivity,
                                            null,
                                            null,
                                            object : ImagePicker.ImagePickerCallback {
                                                override fun onSuccess(file: File?) {
                                                    // A picture with no file path behind it comes
                                                    // as a null file and is answered with null.
                                                    file?.apply {
                                                        val filePath = file.absolutePath
                                                        val uri = UriV2Util.getUriByPath(filePath)
                                                        filePathCallback?.onReceiveValue(arrayOf(uri))
                                                    } ?: filePathCallback?.onReceiveValue(null)
                                                }

                                                override fun onError(errMsg: String) {
                                                    filePathCallback?.onReceiveValue(null)
                                                }
                                            })
                                    },
                                    { filePathCallback?.onReceiveValue(null) })
                            }
                        }
                    }
                })
                setOnDismissListener { if (!chosen) filePathCallback?.onReceiveValue(null) }
            }
        dialog.show()
    }

    /**
     * Reads the "param" extra as a JSON-like object; with no intent, or a param that does not
     * parse, no page is loaded.
     */
    fun initData() {
        if (intent == null)
            return
        var param: String? = intent.getStringExtra("param")
        var paramObj = RouteParamUtil.parseWJSONObject(param)
        paramObj?.let {
            // A missing scene becomes "", which takes the else branch.
            val scene = it["scene"] ?: ""
            var nickName: Any = ""
            var avatar: Any = ""
            var openId: Any = ""
            val loginInfo = iLoginInfo.loginInfo
            // The base URL comes from the environment config, and the profile path or the query is
            // appended to it.
            var preUrl = EnvConfig.get().txcUrl
            // scene "1": build the profile page from the current user's own info
            if (scene.toString().isNullOrBlank().not() && scene == "1") {
                preUrl += "/profile"
                // The page loads only once the personal info request succeeds with non-null data.
                personalNetApi.getPersonalInfo().subscribe(object :
                    NetworkResponseSubscriber<BaseResponse<UserInfo>>() {
                    override fun onSuccess(result: BaseResponse<UserInfo>) {
                        super.onSuccess(result)
                        result.data?.let {
                            val userName = it.userName ?: ""
                            val corpName = it.corpName ?: ""
                            // For example, userName "n1" and corpName "c1" give the nickname "n1
                            // @c1", and a null part becomes "".
                            nickName = "$userName @$corpName"
                            avatar = it.headImage ?: ""
                            openId = "${loginInfo?.pid}-${loginInfo?.userWid}"
                            // Values are encoded, so a space or "&" in the nickname or avatar
                            // reaches the page as it is.
                            val url = "$preUrl?openid=${Uri.encode("$openId")}&nickname=${Uri.encode("$nickName")}&avatar=${Uri.encode("$avatar")}"
                            webview.loadUrl(url)
                            SensorsDataAutoTrackHelper.loadUrl2(webview, url)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()

                    }
                })
            } else {
                // Missing nickname or avatar keys become "", so the query always carries all three
                // parameters.
                nickName = it["nickname"] ?: ""
                avatar = it["avatar"] ?: ""
                it["openId"]?.let {
                    openId = it
                }
                // An absent or empty openId falls back to "pid-userWid" from the login info, for
                // example pid 7 and userWid 42 give "7-42"; with no login info it stays "".
                if (openId.toString().isNullOrEmpty()) {
                    loginInfo?.let { openId = "${loginInfo.pid}-${loginInfo.userWid}" }
                }
                // Gives base?openid=…&nickname=…&avatar=…, with each value URI-encoded.
                val url = "$preUrl?openid=${Uri.encode("$openId")}&nickname=${Uri.encode("$nickName")}&avatar=${Uri.encode("$avatar")}"
                webview.loadUrl(url)
                SensorsDataAutoTrackHelper.loadUrl2(webview, url)
            }
        }
    }

    /**
     * Shows the exit button while the WebView can go back and hides it otherwise, changing
     * visibility only when it differs.
     */
    private fun updataExitStatus() {
        if (webview.canGoBack()) {
            if (exitBtn.visibility != View.VISIBLE) {
                exitBtn.visibility = View.VISIBLE
            }
        } else {
            if (exitBtn.visibility != View.GONE)
                exitBtn.visibility = View.GONE
        }
    }

    /**
     * Takes a View, the form a layout onClick handler needs; it steps back in history while there
     * is any, and only then closes the screen.
     */
    fun backBtnClick(v: View) {
        if (webview.canGoBack()) {
            webview.goBack()
            updataExitStatus()
        } else {
            finish()
        }
    }

    /**
     * Closes the screen at once, whatever history the WebView holds.
     */
    fun exitClick(v: View) {
        finish()
    }

}
