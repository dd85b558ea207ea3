/*
 * Non-cancelable dialog that shows a reward image from info.mediaUrl. Its window width scales with
 * the screen, and its image height comes from that width. Taps on the image or close icon go to
 * the optional OnBtnClickListener, which decides whether to dismiss. onCreate binds the views
 * first, because iniWindow sizes rewardImg. setImageHeight only takes effect if called before the
 * dialog is first shown.
 */
package com.wellatra.xcrm.modules.main.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.imageloader.assist.ImageScaleType
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.model.RewardInfo

class RewardDialog(context: Context, var info: RewardInfo,var btnClickListener: OnBtnClickListener?) : Dialog(context, R.style.uis_full_screen_dialog) {

  private lateinit var rewardImg: ImageView
  private lateinit var rewardClose: ImageView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(com.wellatra.xcrm.modules.main.R.layout.dialog_mgm_reward)
    initView()
    iniWindow()
    initOption()
  }
  private fun initView() {
    rewardImg = findViewById(com.wellatra.xcrm.modules.main.R.id.rewardImg)
    rewardClose = findViewById(com.wellatra.xcrm.modules.main.R.id.rewardClose)
    // The dialog does not dismiss itself here or on close. Dismissing is left to the listener, so
    // with a null listener the dialog cannot be closed by the user.
    rewardImg.setOnClickListener {
      btnClickListener?.jumpClick(this)
    }
    rewardClose.setOnClickListener {
      btnClickListener?.close(this)
    }
  }

  interface OnBtnClickListener{
    fun jumpClick( dialog: RewardDialog)
    fun close( dialog: RewardDialog)
  }

  /**
   * Any Throwable from super.dismiss() is caught and dropped, so callers never see a failure.
   */
  override fun dismiss() {
    try {
      super.dismiss()
    } catch (e: Throwable) {
    }
  }

  override fun show() {
    try {
      super.show()
    } catch (e: Throwable) {
    }
  }

  private fun iniWindow() {
    val baseWidth = 358
    // Width is screenWidth × 358 / 375. For example, a 1080px screen gives 386640 / 375 = 1031.04,
    // truncated to 1031.
    val width = (DensityUtil.getScreenWidth() * baseWidth / 375F).toInt()
    window?.let {
      val mWindowParams = it.attributes ?: WindowManager.LayoutParams()
      mWindowParams.width = width
      mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      it.attributes = mWindowParams
      val results: Window = it
      results.setWindowAnimations(R.style.uis_bottom_in_out_anim)
    }

    // Default height: 1031 / 0.9546667 ≈ 1079.95, which truncates to 1079. A nonzero imgHeight
    // instead gives width × imgHeight / 358. For example, imgHeight 358 yields a height equal to
    // the width.
    var height = (width / 0.9546667F).toInt()
    if (this.imgHeight != 0F) {
      height = (width / (baseWidth / this.imgHeight)).toInt()
    }

    // Creates params only when the view has none. The next two lines then overwrite width and
    // height in either case.
    if (rewardImg.layoutParams == null){
      rewardImg.layoutParams = ViewGroup.LayoutParams(width, height)
    }

    rewardImg.layoutParams.width =width
    rewardImg.layoutParams.height =height
  }

  private var imgHeight =0F
  fun setImageHeight(height: Float){
    this.imgHeight = height
  }

  private fun initOption() {
    // Neither the back key nor an outside touch can close the dialog, so only the button listener
    // can dismiss it.
    setCancelable(false) //是否可以被返回键取消窗口
    setCanceledOnTouchOutside(false) //点击窗口外部是否取消窗口
    // When mediaUrl is null, no load is started and rewardImg keeps whatever the layout defines.
    if (info.mediaUrl != null) {
      val options = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application as Context?)
        .placeholderImageScaleType(ImageScaleType.FIT_XY)
        .actualImageScaleType(ImageScaleType.FIT_XY)
        .build()
      val imageLoader = ImageLoader.getInstance()
      imageLoader.displayImage(info.mediaUrl, rewardImg, options)
    }
  }
}
