package com.wellatra.xcrm.modules.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.image.ImageUtil
import com.wellatra.library.groups.imageloader.assist.ImageScaleType
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.platform.wechat.Wechat
import com.wellatra.library.groups.share.platform.wechat.WechatMoments
import com.wellatra.library.groups.share.pojo.ShareParam
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 每日海报对话框
 */
class DailyPosterDialog(context: Context) :
    Dialog(context, R.style.uis_full_screen_dialog) {

    private var shareUrl: String? = null
    private var thumbUrl: String? = null
    private lateinit var contentImg: ImageView

    /**
     * Calling create in init runs onCreate right away, so contentImg is set before setImgUrl can
     * use it.
     */
    init {
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.main.R.layout.dialog_daily_poster)
        initView()
        iniWindow()
    }

    /**
     * Returns the top activity's route with slashes and hyphens turned into underscores, e.g.
     * "/main/home-page" becomes "_main_home_page"; returns an empty string when there is no
     * activity or no route.
     */
    private fun getCurrRoutePath(): String {
        val act: Activity? = ApplicationWrapper.getAInstance().getCommonActivityLifecycle().getTopActivity()
        act?.let {
            WRouter.getInstance().getRoutePath(act::class.java).let {
                it.takeIf { !it.isNullOrEmpty() }?.replace("/", "_")?.replace("-", "_")?.let { return it }
            }
        }
        return ""
    }

    private fun initView() {
        findViewById<ImageView>(com.wellatra.xcrm.modules.main.R.id.back)
            .setOnClickListener {
                dismiss()
            }

        findViewById<LinearLayout>(com.wellatra.xcrm.modules.main.R.id.shareToFriend)
            .setOnClickListener {
                StatisticsUtil.tap(context, "_action_daily_poster", "transmit_friend", Pair("fromsource", getCurrRoutePath()))
                shareImg(Wechat::class.java.simpleName)
            }

        findViewById<LinearLayout>(com.wellatra.xcrm.modules.main.R.id.shareToPyq)
            .setOnClickListener {
                StatisticsUtil.tap(context, "_action_daily_poster", "transmit_pyq", Pair("fromsource", getCurrRoutePath()))
                shareImg(WechatMoments::class.java.simpleName)
            }

        findViewById<LinearLayout>(com.wellatra.xcrm.modules.main.R.id.saveImg)
            .setOnClickListener {
                StatisticsUtil.tap(context, "_action_daily_poster",
                    "transmit_post", Pair("fromsource", getCurrRoutePath()))
                // From Android 10 the album insert needs no storage permission, which Android 13 no longer grants
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return@setOnClickListener saveImg()

                val permission = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Saving to the gallery needs storage read and write access; the save only runs
                // once both are granted.
                APermission.getInstance().checkAndRequestPermissions(
                    *permission, listener = object : ICheckRequestPermissionsListener {
                        override fun onPermissionGranted(permissions: Array<out String>) {
                            saveImg()
                        }

                        // After an earlier refusal the user is pointed to the app settings page
                        // instead of being asked again; an outright denial does nothing.
                        override fun onPermissionShouldRationale(permissions: Array<out String>) {
                            UIAlertDialog(context)
                                .message("保存到相册需要您授权哦？")
                                .leftButton(
                                    UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                                        txt = "取消"
                                    }
                                )
                                .rightButton(
                                    UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                                        txt = "去设置"
                                        // The button's tag is expected to hold its owning
                                        // UIAlertDialog, which is dismissed before leaving for
                                        // settings.
                                        onClick = View.OnClickListener {
                                            (it.getTag() as UIAlertDialog)
                                                .dismiss()
                                            APermission.getInstance().goToAppDetail()
                                        }
                                    }
                                ).show()
                        }

                        override fun onPermissionDenied(refusedPermissions: Array<out String>) {

                        }

                    }
                )
            }

        contentImg = findViewById(com.wellatra.xcrm.modules.main.R.id.contentImg)
        contentImg.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // The image fills the dialog width minus its horizontal margins, and the height keeps
            // a 250:375 ratio, e.g. a width of 500 gives a height of 750.
            params.width = this@DailyPosterDialog.width - params.leftMargin - params.rightMargin
            //高 375：宽 250
            params.height = params.width * 375 / 250
        }

    }

    private fun shareImg(platformName: String) {
        // Sharing uses the thumbnail, not the full image, and does nothing until setImgUrl has
        // supplied one.
        if (!thumbUrl.isNullOrEmpty()) {
            ShareSDK.getInstance().createPlatform(
                platformName
            )?.run {
                doShare(ShareParam().apply { imgUrl = this@DailyPosterDialog.thumbUrl }, null)
            }
        }
    }

    @SuppressLint("CheckResult")
    internal fun saveImg() {
        if (!shareUrl.isNullOrEmpty()) {
            // The file write runs on the io scheduler and the toast on the main thread; a false
            // result or an error shows nothing.
            Flowable.just("")
                .map { ImageUtil.saveImageToPhotoLibrary(shareUrl!!) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it) {
                            ToastUtil.showCenter("已保存到系统相册")
                        }
                    },
                    {

                    }
                )
        }
    }

    private fun iniWindow() {
        window?.run {
            val lp = attributes ?: WindowManager.LayoutParams()
            // Matches the content sizing: 88% of the screen width, e.g. a 1080 px screen gives 950
            // px.
            lp.width = width
            //高度自适应
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp

            setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    private val width: Int
        get() {
            return (DensityUtil.getScreenWidth() * 0.88).toInt()
        }

    fun setImgUrl(url: String, thumbUrl: String) {
        // An empty url is ignored, keeping the previous image and the previous share and thumbnail
        // URLs.
        if (url.isEmpty()) {
            return
        }

        refreshImg(url)
        this.shareUrl = url
        this.thumbUrl = thumbUrl
    }

    private fun refreshImg(imgUrl: String) {
        val options: DisplayImageOptions =
            DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().application)
                .placeholderImage(com.wellatra.xcrm.modules.main.R.drawable.main_daily_poster_bg_placeholder)
                .placeholderImageScaleType(ImageScaleType.FIT_XY)
                .actualImageScaleType(ImageScaleType.FIT_XY)
                .cornersRadius(DensityUtil.dp2px(4f))
                .build()
        ImageLoader.getInstance().displayImage(imgUrl, contentImg, options)
    }

    override fun show() {
        // Showing can throw when the owning window is already gone; the failure is logged and the
        // dialog is simply not shown.
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
