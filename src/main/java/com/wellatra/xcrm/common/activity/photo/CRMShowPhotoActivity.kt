/*
 * Shows a swipeable photo preview on top of ShowPhotoActivity, adding a visible header with a back
 * icon, a translucent light status bar and a position title such as 2/5. The title is written once
 * after setup and again each time the pager selects a page. The companion starter puts the URL
 * list, start index and a portrait orientation request into Intent extras under the keys
 * imgUrlList, position and requestedOrientation.
 */
package com.wellatra.xcrm.common.activity.photo

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.xcrm.common.R

import java.io.Serializable

/**
 * 预览的activity
 */
class CRMShowPhotoActivity : ShowPhotoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        headerLayout.visibility = View.VISIBLE
        backBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_nav_back), null, null, null)

        hackyViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(pos: Int) {
                setTitle()
            }
        })
        StatusBarUtil.setTranslucent(this, 0)
        StatusBarUtil.setLightMode(this)
        // Writes the title for the page showing at start, because the listener above only reacts
        // to later selections.
        setTitle()
    }

    private fun setTitle() {
        if (photoPagerAdapter != null && titleTxtView != null) {
            // currentItem is zero-based, so with five images the third page reads 3/5.
            titleTxtView.text = (hackyViewPager.currentItem + 1).toString() + "/" + photoPagerAdapter.count
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, imgUrlList: List<String>, position: Int) {
            context.startActivity(Intent(context, CRMShowPhotoActivity::class.java)
                    .putExtra("requestedOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .putExtra("imgUrlList", imgUrlList as Serializable)
                    .putExtra("position", position))
        }
    }
}
