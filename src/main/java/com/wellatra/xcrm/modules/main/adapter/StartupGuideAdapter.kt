/*
 * Builds the pages of a startup guide pager, each showing an image whose location string comes
 * from the adapter's Uri list. Page views are inflated once and reused through a ViewHolder stored
 * in the view's tag. The skip text on every page, and the extra button on the last page only, both
 * start a visitor login through ILoginInfo. If that login fails, the login page is opened, and the
 * finish callback runs once that page reports back.
 */
package com.wellatra.xcrm.modules.main.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.adapter.CustomCachePagerAdapter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.main.R

/**
 * finish is only invoked from the login callbacks, after either the visitor login succeeds or the
 * login page returns.
 */
class StartupGuideAdapter(
    private val finish: () -> Unit
) : CustomCachePagerAdapter<Uri>() {

    /**
     * 登录对象信息实例
     */
    private lateinit var loginInfoImpl: ILoginInfo

    init {
        loginInfoImpl = DubboAdapter.get(ILoginInfo::class.java)
    }

    class ViewHolder {
        lateinit var skip: TextView
        lateinit var experienceNow: ImageView
        lateinit var guideImage: ImageView
    }

    /**
     * Binds the base class's cachedView to the wrapped position, but caches the bound view under
     * the raw pager position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View =
            instantiateItemWrapped(container, cachedView, getRealPosition(position))
        addViewAndCache(view, position)
        return view
    }

    override fun instantiateItemWrapped(container: ViewGroup, convertView: View?, position: Int): View {
        val vh: ViewHolder
        val itemView: View
        // A null convertView means a fresh inflate; otherwise the holder saved in the tag is
        // reused and every field below is rebound.
        if (convertView == null) {
            vh = ViewHolder()
            itemView = inflater.inflate(R.layout.adapter_startup_guide_item, container, false)
            vh.skip = itemView.findViewById<View>(R.id.skip) as TextView
            vh.experienceNow = itemView.findViewById<View>(R.id.experienceNow) as ImageView
            vh.guideImage = itemView.findViewById<View>(R.id.guideImage) as ImageView
            itemView.tag = vh
        } else {
            itemView = convertView
            vh = itemView.tag as ViewHolder
        }

        val item = dataList[position]

        val height = DensityUtil.getScreenHeightReal()
        val w = DensityUtil.px2dp(674f)
        val h = DensityUtil.px2dp(812f)
        // The button's top offset is the screen height scaled by the w/h ratio, so it sits at the
        // same relative height on any screen.
        val topMargin = (w.toFloat() / h.toFloat() * height.toFloat()).toInt()
        val layoutParams = vh.experienceNow.layoutParams
        // The cast assumes the button's parent in the layout is a RelativeLayout.
        layoutParams?.let {
            (it as RelativeLayout.LayoutParams).topMargin = topMargin
        }
        // The position is stored on the view so the shared click handler can report which page the
        // skip came from.
        vh.skip.tag = position
        if (position == dataCount - 1) {
            vh.experienceNow.visibility = View.VISIBLE
            vh.experienceNow.setOnClickListener {
                getVisitorInfo()
                StatisticsUtil.tap(null, "guide_page", "quick_experience")
            }
        } else {
            vh.experienceNow.visibility = View.GONE
            // A reused view may have shown the last page, so its listener is cleared along with
            // hiding it.
            vh.experienceNow.setOnClickListener(null)
        }
        vh.skip.setOnClickListener {
            getVisitorInfo()
            // The reported code is one-based, e.g. skipping on position 2 sends 3.
            StatisticsUtil.tap(null, "guide_page", "skip", "code" to (it.tag as Int) + 1)
        }

        // FIT_XY stretches the guide image to fill the view without keeping its aspect ratio.
        val options = DisplayImageOptions.Builder(
            ApplicationWrapper.aInstance.application
        )
            .actualImageScaleType(com.wellatra.library.groups.imageloader.assist.ImageScaleType.FIT_XY)
            .build()
        ImageLoader.getInstance().displayImage(item.toString(), vh.guideImage, options)

        return itemView
    }

    /**
     * 去获取游客信息
     */
    private fun getVisitorInfo() {
        // The boolean reports whether the visitor login succeeded; success closes the guide
        // directly.
        loginInfoImpl.doLoginByVisitor {
            if (it) {
                finish()
            } else {
                goLoginAndFinish()
            }
        }
    }

    /**
     * finish is deferred to the login page's callback rather than called immediately.
     */
    private fun goLoginAndFinish() {
        loginInfoImpl.goToLoginPage {
            finish()
        }
    }

    val dataCount: Int
        get() = dataList.size

    override fun getCount(): Int = dataCount

    /**
     * Wraps the position only when the count is Int.MAX_VALUE, e.g. 7 becomes 1 with a base count
     * of 3; otherwise it passes through unchanged.
     */
    private fun getRealPosition(position: Int) = if (count == Int.MAX_VALUE) position % super.getCount() else position
}
