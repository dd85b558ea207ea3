/*
 * Shows a four-page guide carousel of local drawables that advances on its own. The image set is
 * chosen by whether the screen is exactly 16:9. Auto-play stops when the last page is selected,
 * and the adapter's callback finishes the activity. Page views are reported in onResume and
 * onPause. onDestroy removes the page listeners and stops playback.
 */
package com.wellatra.xcrm.modules.main

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.uis.viewpager.CyclePagerIndicatorView
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.modules.main.adapter.StartupGuideAdapter

class StartupGuideActivity : AppCompatActivity() {

    private lateinit var cycleViewPager : CyclePagerIndicatorView

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar()

        setContentView(R.layout.activity_startup_guide)

        DensityUtil.initNavigationBarExist(this, null)

        window.setBackgroundDrawable(null)

        StatusBarUtil.setLightMode(this)

        initView()
    }

    override fun onResume() {
        super.onResume()
        StatisticsUtil.pv(this, "guide_page")
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtil.pvOut(this, "guide_page")
    }

    private fun initStatusBar() {
        window.apply {
            decorView.apply {
                // Set before setContentView so the layout starts in full-screen mode with the
                // navigation bar hidden.
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }

    private fun initView() {
        // Assigns the lateinit field that onDestroy later reads.
        cycleViewPager = findViewById(R.id.cycleViewPager) as CyclePagerIndicatorView

        cycleViewPager.apply {
            // Passes 5 * 1000 = 5000 as the time each page stays before advancing.
            viewPager.setPlayDuration(5 * 1000)
            viewPager.setEnableAutoPlay(true)

            // The adapter runs this lambda to close the guide.
            val pagerAdapter = StartupGuideAdapter {
                finish()
            }
            setAdapter(pagerAdapter)
            // The built-in indicator is hidden.
            pageIndicator.visibility = View.GONE

            // Clearing first keeps exactly the four URIs from getGuideUrlList, even if the adapter
            // held data.
            pagerAdapter.dataList.clear()
            pagerAdapter.dataList.addAll(getGuideUrlList())

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state : Int) {

                }

                override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {

                }

                override fun onPageSelected(position : Int) {
                    // The last index is dataCount - 1, e.g. 3 for four pages. Stopping there keeps
                    // auto-play from cycling back to the first page.
                    if (position == pagerAdapter.dataCount - 1) {
                        viewPager.stopAutoPlay()
                    }
                }
            })

            // Notify only after the list is filled so the pager builds the real pages, then start
            // auto-play.
            pagerAdapter.notifyDataSetChanged()

            viewPager.startAutoPlay()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Listeners are cleared and auto-play stopped so the pager does not keep advancing for a
        // destroyed activity.
        cycleViewPager.viewPager.run {
            clearOnPageChangeListeners()
            stopAutoPlay()
        }
    }

    /**
     * 动态适配图片地址
     */
    private fun getGuideUrlList() : Array<Uri> {

        val screenWidth = DensityUtil.getScreenWidth()
        val screenHeight = DensityUtil.getScreenHeightReal()

        // Exact float equality. 1920x1080 gives 1.7777778, which equals 16/9f, so the 1920 set is
        // used. 2340x1080 gives about 2.1667, which takes the default set.
        val isBigScreen = screenHeight.toFloat() / screenWidth == (16 / 9f)

        return if (isBigScreen)
            // Each URI combines the package name with a drawable resource id. Both sets hold four
            // images in page order.
            arrayOf(
                    Uri.parse("res://$packageName/${R.drawable.main_icon_guide_1920_1}")
                    , Uri.parse("res://$packageName/${R.drawable.main_icon_guide_1920_2}")
                    , Uri.parse("res://$packageName/${R.drawable.main_icon_guide_1920_3}")
                    , Uri.parse("res://$packageName/${R.drawable.main_icon_guide_1920_4}")
            )
        else
            arrayOf(
                    Uri.parse("res://$packageName/${R.drawable.main_icon_guide_1}")
                    , Uri.parse("res://$packageName/${R.drawable.main_icon_guide_2}")
                    , Uri.parse("res://$packageName/${R.drawable.main_icon_guide_3}")
                    , Uri.parse("res://$packageName/${R.drawable.main_icon_guide_4}")
            )

    }

}
