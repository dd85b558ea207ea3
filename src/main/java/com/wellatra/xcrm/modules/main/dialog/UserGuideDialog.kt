/*
 * Shows a full-screen guide dialog that cannot be cancelled by back or outside touches. It pages
 * through the pictures of a UserGuide and offers up to two buttons, one leading to a route and one
 * to a video route. Construction calls create() at once, so onCreate inflates the layout, sizes
 * the window, binds the views and configures them before show() is called. Each button click
 * dismisses the dialog first, then navigates through WRouter and records a tap statistic. The
 * close area only dismisses.
 */
package com.wellatra.xcrm.modules.main.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.RoundView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.UserGuide
import com.wellatra.xcrm.modules.main.dialog.adapter.UserGuidePagerAdapter
import androidx.viewpager.widget.ViewPager

class UserGuideDialog(
    context: Context,
    var userGuide: UserGuide
) : Dialog(context, R.style.uis_full_screen_dialog) {
    /**
     * Calling create() here runs onCreate during construction, so the lateinit views below are
     * bound as soon as the object exists.
     */
    init {
        create()
    }

    private lateinit var nowExperiTxtView: TextView
    private lateinit var learnTxtView: TextView
    private lateinit var viewPager: ViewPager
    private lateinit var closeFrameLay: FrameLayout
    private lateinit var roundView: RoundView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.main.R.layout.main_dialog_user_guide)
        // Order matters: the layout must be set before initView looks up views, and initView must
        // run before initOption touches the lateinit fields, or that access throws.
        iniWindow()
        initView()
        initOption()
    }

    private fun initView() {
        nowExperiTxtView = findViewById(com.wellatra.xcrm.modules.main.R.id.nowExperiTxtView)
        learnTxtView = findViewById(com.wellatra.xcrm.modules.main.R.id.learnTxtView)
        viewPager = findViewById(com.wellatra.xcrm.modules.main.R.id.viewPager)
        closeFrameLay = findViewById(com.wellatra.xcrm.modules.main.R.id.closeFrameLay)
        roundView = findViewById(com.wellatra.xcrm.modules.main.R.id.roundView)
    }

    private fun iniWindow() {
        window?.let {
            // Falls back to fresh LayoutParams if the window has none, then stretches the window
            // to fill the screen.
            val layParam = it.attributes ?: WindowManager.LayoutParams()
            layParam.width = WindowManager.LayoutParams.MATCH_PARENT
            layParam.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = layParam
            it.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    private fun initOption() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        //设置宽高宽高为 1.0 / 0.56666666f
        val viewParams = roundView.layoutParams
        viewParams.width = (DensityUtil.getScreenWidth() * 0.8f).toInt()
        // Width is 80% of the screen width, and height keeps a 0.5667 width-to-height ratio: a
        // 1080 px screen gives width 864 and height 864 / 0.5667 ≈ 1524.
        viewParams.height = (viewParams.width / 0.56666666f).toInt()
        //配置viewPager
        val userGuidePagerAdapter = UserGuidePagerAdapter(context)
        // Pages are added only when showPictures is non-null and non-empty; otherwise the pager
        // gets an adapter with no items.
        userGuide.showPictures?.let {
            if (it.isNotEmpty()) {
                userGuidePagerAdapter.dataList.addAll(it)
            }
        }
        viewPager.adapter = userGuidePagerAdapter
        //页面入口按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // outlineSpotShadowColor exists only from API 28 (P), hence the version check.
            nowExperiTxtView.outlineSpotShadowColor = Color.parseColor("#7FA7BCFE")
        }
        nowExperiTxtView.text = userGuide.pageJumpButtonTxt
        // A null or empty label hides the button instead of showing it blank.
        if (userGuide.pageJumpButtonTxt.isNullOrEmpty()) {
            nowExperiTxtView.visibility = View.GONE
        }
        //视频入口按钮
        learnTxtView.text = userGuide.videoJumpButtonTxt
        if (userGuide.videoJumpButtonTxt.isNullOrEmpty()) {
            learnTxtView.visibility = View.GONE
        }
        nowExperiTxtView.setOnClickListener {
            dismiss()
           WRouter.getInstance().build(userGuide.jumpUrl).navigation()
            StatisticsUtil.tap(
                null,
                "_guide_dialog",
                "search_now"
            )
        }
        learnTxtView.setOnClickListener {
            dismiss()
            // The scene=0 parameter is appended only when videoUrl is non-null; a null videoUrl
            // passes null to build.
            WRouter.getInstance().build(userGuide.videoUrl?.addRouteParam("scene",0)).navigation()
            StatisticsUtil.tap(
                null,
                "_guide_dialog",
                "learn_now"
            )
        }
        closeFrameLay.setOnClickListener { dismiss() }
    }

    override fun show() {
        try {
            super.show()
        }catch (e: Exception){}
    }

    override fun dismiss() {
        try {
            super.dismiss()
        }catch (e: Exception){}
    }
}
