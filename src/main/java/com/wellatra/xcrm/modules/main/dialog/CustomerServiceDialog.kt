/*
 * Full-screen dialog that loads a QR-code image from a URL held in the given CustomerServiceInfo.
 * Tapping the image area hands the attached share info to ShareSDK, then closes the dialog. The
 * close button also closes it. onCreate inflates the binding before any other setup, because the
 * later steps all read views from it.
 */
package com.wellatra.xcrm.modules.main.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.imageloader.assist.ImageScaleType
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.interfaces.IShareListener
import com.wellatra.library.groups.share.pojo.ShareParam
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.model.CustomerServiceInfo
import com.wellatra.xcrm.modules.main.databinding.DialogCustomerServiceBinding

class CustomerServiceDialog(
  context: Context,
  var customerServiceInfo: CustomerServiceInfo
) : Dialog(context, R.style.uis_full_screen_dialog) {
  lateinit var binding: DialogCustomerServiceBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be assigned before initView and initListener run, since both dereference
    // this lateinit field.
    binding = DialogCustomerServiceBinding.inflate(LayoutInflater.from(context))
    setContentView(binding.root)
    initView()
    iniWindow()
    initListener()
  }

  private fun initView() {
    // The 10dp radius is converted to pixels for the current screen density, so corners look the
    // same across devices.
    val options = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application as Context)
      .placeholderImageScaleType(ImageScaleType.FIT_XY)
      .actualImageScaleType(ImageScaleType.FIT_XY)
      .cornersRadius(DensityUtil.dp2px(10F))
      .build()
    val imageLoader = ImageLoader.getInstance()
    imageLoader.displayImage(customerServiceInfo.url, binding.imgQrCode, options)
  }

  private fun initListener() {
    binding.qrCodeLayout.setOnClickListener {
      // With no shareInfo the tap does nothing and the dialog stays open. With shareInfo it is
      // dismissed even when createPlatform returns null and nothing is shared.
      customerServiceInfo.shareInfo?.let {shareInfo->
        ShareSDK.instance.createPlatform(shareInfo.name)?.let { it.doShare(ShareParam().apply {
          // Each mini-program field is read by key from the shareParam map and converted to a
          // string.
          miniProgramID = shareInfo.shareParam?.get("miniProgramID").toString()
          miniProgramPath = shareInfo.shareParam?.get("miniProgramPath").toString()
          miniprogramType = shareInfo.shareParam?.get("miniProgramType").toString()
        },object :IShareListener {
          override fun onSuccess() {

          }

          override fun onMiniSuccess(miniProgramExtraData: String?) {

          }

          override fun onFailure(errCode: Int, errMsg: String) {

          }
        }) }
        dismiss()
      }
    }
    binding.close.setOnClickListener {
      dismiss()
    }
  }

  private fun iniWindow() {
    window?.let {
      // If the window has no attributes, a fresh LayoutParams is used, so the size can still be
      // set.
      val mWindowParams = it.attributes ?: WindowManager.LayoutParams()
      mWindowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
      mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      it.attributes = mWindowParams
      val results: Window = it
      // The entry and exit animation comes from this module's style rather than the shared library
      // style.
      results.setWindowAnimations(com.wellatra.xcrm.modules.main.R.style.customer_dialog_in_out_anim)
    }
  }
}
