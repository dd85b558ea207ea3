/*
 * Binds one drawer entry: its title, its icon, and a drag handle that shows only when moving is
 * allowed. Tapping the row does one of two things. It shows the entry's tips as a toast, or it
 * reports the function code, logs an analytics tap for client-creation routes, navigates to the
 * route and posts a dismiss event. Each bind replaces the click listener, so a recycled holder
 * acts on the latest item.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.DrawerDialogActionEvent
import com.wellatra.xcrm.common.util.HookClickUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.HomeDrawerItemInfo
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.request.modules.application.ApplicationNetApi
import com.wellatra.xcrm.request.modules.auth.AuthNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.net.URLDecoder

class DrawerDialogItemInnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener {
    private val icon: ImageView
    private val moveIcon: ImageView
    private val itemTitle: TextView
    private val imageOptions: DisplayImageOptions
    private val authNetApi: AuthNetApi
    private val applicationNetApi: ApplicationNetApi
    private val rootLayout: LinearLayout
    fun setItemInfo(itemInfo: HomeDrawerItemInfo, isAllowMove: Boolean) {
        val finalItemInfo = itemInfo
        rootLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Non-empty tips block the entry: only the toast shows, and nothing is reported or
                // opened.
                if (TextUtils.isEmpty(finalItemInfo.tips)) {
                    val functionCode = finalItemInfo.functionCode
                    // Only a non-empty function code is sent, as a one-element list, and the
                    // response goes to a NetworkResponseSubscriber.
                    if (!TextUtils.isEmpty(functionCode)) {
                        authNetApi.latelyfunctioncode(mutableListOf(finalItemInfo.functionCode))
                                .subscribe(NetworkResponseSubscriber())
                    }
                    // A null route skips analytics, navigation and the dismiss event, even though
                    // the function code may already have been sent.
                    finalItemInfo.route?.let{
                        tapClientTool(it)
                        WRouter.getInstance().build(it).navigation()
                        RxBus.getInstance().post(DrawerDialogActionEvent("dismiss"))
                    }
                } else {
                    ToastUtil.showCenter(finalItemInfo.tips)
                }
                // This runs in both branches, so every click is tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        if (isAllowMove) {
            moveIcon.setVisibility(View.VISIBLE)
        } else {
            moveIcon.setVisibility(View.GONE)
        }
        itemTitle.setText(itemInfo.title)
        ImageLoader.getInstance().displayImage(itemInfo.iconUrl, icon, imageOptions)
    }

    /**
     * Only forwards the checked change to analytics tracking.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    /**
     * Only the o_customer stage logs a tap; o_niche, o_clue and routes that are not create routes
     * do nothing.
     */
    private fun tapClientTool(routePath: String) {
        if (!TextUtils.isEmpty(routePath)) {
            val clientCreatePageStage = getClientCreatePageStage(routePath)?:""
            if (!TextUtils.isEmpty(clientCreatePageStage)) {
                when (clientCreatePageStage) {
                    "o_customer" -> StatisticsUtil.tap(null, "_home_slidedrawer", "new_kh")
                }
            }
        }
    }

    private fun getClientCreatePageStage(routePath: String): String? {
        if (!TextUtils.isEmpty(routePath) && routePath.startsWith("/client/private/create")) {
            // The route is percent-decoded before matching, e.g.
            // /client/private/create?p=%7B%22stage%22%3A%22o_customer%22%7D becomes
            // /client/private/create?p={"stage":"o_customer"} and yields o_customer.
            val decodeURL = URLDecoder.decode(routePath, "UTF-8")
            if (decodeURL != null) {
                // These are plain substring checks in a fixed order, so o_customer wins if several
                // stages appear; anything else gives null.
                if (decodeURL.contains("\"stage\":\"o_customer\"")) {
                    return "o_customer"
                } else if (decodeURL.contains("\"stage\":\"o_niche\"")) {
                    return "o_niche"
                } else if (decodeURL.contains("\"stage\":\"o_clue\"")) {
                    return "o_clue"
                }
            }
        }
        return null
    }

    /**
     * Views are looked up once per holder, and the image options use the same drawable as both
     * placeholder and failure image.
     */
    init {
        icon = itemView.findViewById(R.id.icon)
        itemTitle = itemView.findViewById(R.id.itemTitle)
        rootLayout = itemView.findViewById(R.id.rootLayout)
        moveIcon = itemView.findViewById(R.id.moveIcon)
        HookClickUtil.hookViewClick(rootLayout)
        imageOptions = DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().application)
                .failureImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
                .placeholderImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
                .build()
        applicationNetApi = NetRepositoryAdapter.create(ApplicationNetApi::class.java, this)
        authNetApi = NetRepositoryAdapter.create(AuthNetApi::class.java, this)
    }
}
