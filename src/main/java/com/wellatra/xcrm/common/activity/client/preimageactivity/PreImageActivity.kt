/*
 * Full-screen pager that previews a list of image paths and lets the user delete pages.
 * openActivity hands the list over through the static tempImages field and starts the screen with
 * request code 18. onCreate takes that same list object, builds a CustomPhotoAdapter on it and
 * jumps to the requested position. Delete removes the current entry in place, then refreshes the
 * counter and adapter, and closes the screen once the list is empty. finish always answers with
 * result code 18 and the is_confirm extra.
 */
package com.wellatra.xcrm.common.activity.client.preimageactivity

import android.app.Activity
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
import com.wellatra.xcrm.common.view.uiphoto.view.MyViewPager

class PreImageActivity : AppCompatActivity() {

    private var vpImage: MyViewPager? = null
    private var adapter: CustomPhotoAdapter? = null
    private var tvIndicator: TextView? = null
    private var rlTopBar: RelativeLayout? = null
    private var ivDelect: ImageView? = null
    /**
     * The same list object the adapter pages through and, when opened through openActivity, the
     * caller's own list, so every deletion edits it in place.
     */
    private var mImages: ArrayList<String>? = null
    private var isConfirm: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_images)
        setStatusBarVisible(true)
        // The list arrives through a static field, not the intent, and is cleared at once so a
        // second open never reuses a stale list. A recreated screen gets it back the same way, or
        // from its saved state once the process was gone.
        mImages = tempImages ?: savedInstanceState?.getStringArrayList("images")
        tempImages = null
        val intent = intent
        setStatusBarColor()
        initView()
        initListener()
        mImages?.let { initViewPager(it) }
        // Set before the jump to position; the page listener then rewrites it when the item
        // changes, so position 2 of 5 shows 3/5.
        tvIndicator!!.text = "1/" + mImages?.size
        vpImage!!.currentItem = intent.getIntExtra("position", 0)
    }

    private fun initView() {
        vpImage = findViewById(R.id.vp_image)
        tvIndicator = findViewById(R.id.tv_indicator)
        rlTopBar = findViewById(R.id.rl_top_bar)
        ivDelect = findViewById(R.id.iv_delect)
        // The layout-fullscreen flag lets content draw under the status bar, so the top bar is
        // pushed down by that bar's height; the cast requires the bar's parent to be a
        // LinearLayout.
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
                // Removes the page on screen, so index 2 of 5 drops the third path and leaves 4,
                // after which the counter reads 3/4.
                this.removeAt(vpImage!!.currentItem)
                // Deleting the last image closes the screen through finish, which still sends the
                // result.
                if (this.size == 0) {
                    finish()
                } else {
                    tvIndicator!!.text = "${vpImage!!.currentItem + 1}/${this.size}"
                    // The adapter holds this same list, so a refresh is all it needs after the
                    // removal.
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

                // The counter is 1-based: page index 0 shows 1/N.
                tvIndicator!!.text = "${arg0 + 1}/${mImages!!.size}"
            }

        })
    }


    private fun setStatusBarColor() {
        // statusBarColor exists only from API 21, so older devices keep the default bar color.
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
        // true keeps the status bar visible while letting the layout extend under it; false also
        // hides the bar.
        if (isVisableStatusBar) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Handed on by reference, so deletions after a recreation still reach the caller's list.
        tempImages = mImages
        mImages?.let { outState.putStringArrayList("images", it) }
    }

    override fun finish() {
        val intent = Intent()
        intent.putExtra("is_confirm", isConfirm)
        // Code 18 matches the request code used in openActivity, so the caller can pair this
        // result with that launch.
        setResult(18,intent)
        super.finish()
    }

    companion object {
        /**
         * Holds the list only from openActivity until onCreate reads it, and again from
         * onSaveInstanceState until the recreated screen reads it.
         */
        private var tempImages: ArrayList<String>? = null
        /**
         * position is the index shown first; ViewPager clamps a value past the end to the last
         * page.
         */
        fun openActivity(activity: Activity, images: ArrayList<String>,position:Int) {
            tempImages = images;
            val intent = Intent(activity, PreImageActivity::class.java)
            intent.putExtra("position", position)
            activity.startActivityForResult(intent,18)
        }

        /**
         * 获取状态栏高度
         */
        fun getStatusBarHeight(context: Context): Int {
            // Looks the platform dimension up by name at runtime and falls back to 0 when no id is
            // found.
            val resourceId = context.resources
                .getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else 0
        }
    }

}
