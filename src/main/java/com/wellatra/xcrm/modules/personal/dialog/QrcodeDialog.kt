/*
 * Shows a full-screen dialog with a QR code image loaded from the URL given at construction, with
 * buttons to close, edit, share to WeChat or Moments, and save the image. onCreate inflates the
 * layout, looks up the views, sends all their clicks to this dialog's onClick, and then loads the
 * image. onClick picks the action by view id, and sharing and saving always use the constructor
 * URL. Every click is reported to the analytics helper after its action runs.
 */
package com.wellatra.xcrm.modules.personal.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.image.ImageUtil
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.platform.wechat.Wechat
import com.wellatra.library.groups.share.platform.wechat.WechatMoments
import com.wellatra.library.groups.share.pojo.ShareParam
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.modules.personal.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 个人中心二维码弹窗
 */
class QrcodeDialog(mContext: Context, val qrcodeUrl: String) : Dialog(mContext, R.style.dialog_full), View.OnClickListener {

    private lateinit var ivQrCode: ImageView
    private lateinit var backBtn: ImageView
    private lateinit var editBtn: TextView
    private lateinit var shareFriend: LinearLayout
    private lateinit var shareFriendGround: LinearLayout
    private lateinit var saveToFiled: LinearLayout
    private lateinit var layoutBackGround: LinearLayout
    private var mUrl: String? = null
    /**
     * Set by the host before the edit button is tapped; it runs before the route to the card code
     * page opens.
     */
    var onEditClickListener: OnEditClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_qrcode)
        // Makes the window fill the screen in both directions once the content view is set.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //设置点击空白取消
        setCanceledOnTouchOutside(true)
        //设置是否可取消
        setCancelable(true)
        backBtn = findViewById(R.id.backBtn)
        editBtn = findViewById(R.id.editBtn)
        ivQrCode = findViewById(R.id.ivQrCode)
        shareFriend = findViewById(R.id.shareFriend)
        shareFriendGround = findViewById(R.id.shareFriendGround)
        saveToFiled = findViewById(R.id.saveToFiled)
        layoutBackGround = findViewById(R.id.layoutBackGround)
        backBtn.setOnClickListener(this)
        editBtn.setOnClickListener(this)
        shareFriend.setOnClickListener(this)
        shareFriendGround.setOnClickListener(this)
        saveToFiled.setOnClickListener(this)
        layoutBackGround.setOnClickListener(this)

        // Must come after the lookups above, because ivQrCode is lateinit and reading it earlier
        // throws.
        setQrcodeUrl(qrcodeUrl)

    }

    /**
     * Only replaces the displayed image; sharing and saving still use the constructor's qrcodeUrl.
     * Call it only after onCreate has run.
     */
    fun setQrcodeUrl(url: String) {
        ImageLoader.getInstance().displayImage(url, ivQrCode, null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backBtn -> dismiss()
            R.id.editBtn -> {
                onEditClickListener?.onEditClick()
                WRouter.getInstance().build("/h5/salespush/cardCode").navigation()
            }
            R.id.shareFriend -> {
                // If createPlatform returns null, nothing is shared and no message appears.
                ShareSDK.getInstance().createPlatform(Wechat::class)?.apply {
                    ShareParam().apply {
                        imgUrl = qrcodeUrl
                        doShare(this)
                    }
                }
            }
            R.id.shareFriendGround -> {
                ShareSDK.getInstance().createPlatform(WechatMoments::class)?.apply {
                    ShareParam().apply {
                        imgUrl = qrcodeUrl
                        doShare(this)
                    }
                }
            }
            R.id.saveToFiled -> {
                // The empty string only starts the chain: the save runs on an IO thread and the
                // toast runs on the main thread. Errors go to the empty handler, so a failed save
                // shows nothing.
                Flowable.just("")
                        .map({ ImageUtil.saveImageToPhotoLibrary(qrcodeUrl) })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            ToastUtil.showCenter(context, "保存成功")
                        }, {})
            }
        }
        // Runs for every click, including ids with no branch above, such as the background layout.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    interface OnEditClickListener {
        fun onEditClick()
    }
}
