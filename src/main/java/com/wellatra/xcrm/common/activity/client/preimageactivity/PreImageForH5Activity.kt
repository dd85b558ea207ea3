/*
 * Variant of the image pager whose input arrives as a route parameter parsed into PreviewImage.
 * edit == 1 shows the delete button, and pos picks the first page. onCreate stops early when
 * parsing fails or the list is null or empty, leaving the layout without an adapter or listeners.
 * finish returns the possibly shortened picList together with is_confirm under result code 18, so
 * the caller learns which paths remain.
 */
package com.wellatra.xcrm.common.activity.client.preimageactivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.client.preimageactivity.adapter.CustomPhotoAdapter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.uiphoto.view.MyViewPager
import com.wellatra.xcrm.model.client.PreviewImage

class PreImageForH5Activity : AppCompatActivity() {

    private var vpImage: MyViewPager? = null
    private var adapter: CustomPhotoAdapter? = null
    private var tvIndicator: TextView? = null
    private var rlTopBar: RelativeLayout? = null
    private var ivDelect: ImageView? = null
    private var mImages: ArrayList<String>? = null
    private var isConfirm: Boolean = false
    /**
     * Defaults to true, but onCreate overwrites it before initView reads it, and only edit == 1
     * keeps it true.
     */
    private var isEdit: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_images_for_h5)
        setStatusBarVisible(true)
        // A failed parse ends onCreate here, before any view is bound.
        val previewImage = RouteParamUtil.parseRouteParam(intent, PreviewImage::class.java) ?: return
        mImages = previewImage.picList
        isEdit = previewImage.edit == 1
        // With nothing to page through, views and listeners stay unbound.
        if (mImages == null || mImages?.isEmpty()!!) {
            return
        }
        setStatusBarColor()
        initView()
        initListener()
        mImages?.let { initViewPager(it) }
        tvIndicator!!.text = "1/" + mImages!!.size
        // A null pos falls back to the first page.
        vpImage!!.currentItem = previewImage.pos ?: 0
    }

    private fun initView() {
        vpImage = findViewById(R.id.vp_image)
        tvIndicator = findViewById(R.id.tv_indicator)
        rlTopBar = findViewById(R.id.rl_top_bar)
        ivDelect = findViewById(R.id.iv_delect)
        // Hides the delete button when editing is off, so the list cannot shrink.
        ivDelect?.let {
            it.visibility = if (isEdit) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        var layoutParams: LinearLayout.LayoutParams =
            rlTopBar!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = getStatusBarHeight(this)
        rlTopBar!!.layoutParams = layoutParams
    }

    private fun initListener() {
        findViewById<View>(R.id.btn_back).setOnClickListener {
            finish()
        }
        ivDelect?.setOnClickListener {
            mImages?.run {
                // Edits the list parsed from the route in place, and finish later sends that list
                // back.
                this.removeAt(vpImage!!.currentItem)
                if (this.size == 0) {
                    finish()
                } else {
                    tvIndicator!!.text = "${vpImage!!.currentItem + 1}/${this.size}"
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initViewPager(paths: ArrayList<String>) {
        adapter =
            CustomPhotoAdapter(this, paths)
        vpImage!!.adapter = adapter
        vpImage!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {

            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageSelected(arg0: Int) {

                tvIndicator!!.text = "${arg0 + 1}/${mImages!!.size}"
            }

        })
    }


    private fun setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#373c3d")
        }
    }

    /**
     * -显示状态栏
     */
    private fun setStatusBarVisible(isVisableStatusBar: Boolean) {
        if (isVisableStatusBar) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    override fun finish() {
        val intent = Intent()
        // Returns the list as it stands after deletions, so three paths with one deleted come back
        // as two, and deleting the last image returns an empty list.
        intent.putStringArrayListExtra("picList", mImages)
        intent.putExtra("is_confirm", isConfirm)
        setResult(18,intent)
        super.finish()
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
