/*
 * Fills a grid with cells for one group's menu entries, reusing cell views through a holder stored
 * in each view's tag. Each cell shows the entry's icon, loaded from iconUrl, and its title.
 * Tapping a cell reports its function code as recently used, when there is one. It then navigates
 * to the entry's route and records a tap event and a SensorsData click. Both network API proxies
 * are created once for each adapter instance.
 */
package com.wellatra.xcrm.modules.application.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.databinding.AdapterItemGridApplicationBinding
import com.wellatra.xcrm.request.modules.application.ApplicationNetApi
import com.wellatra.xcrm.request.modules.auth.AuthNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ApplicationGridAdapter(context: Context) : CustomBaseAdapter<MenuInfo>(context) {

    private val applicationNetApi = NetRepositoryAdapter.create(ApplicationNetApi::class.java, this)
    /**
     * The click handler uses this proxy to report recently used function codes.
     */
    private val authNetApi = NetRepositoryAdapter.create(AuthNetApi::class.java, this)

    @SuppressLint("CheckResult")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A null convertView means no recycled cell is available, so a new binding is inflated and
        // its holder is stored in the view tag. A recycled view has its holder read back from that
        // tag, so it must have been created by this method.
        if (convertView == null) {
            holder = ViewHolder()
            holder.binding = DataBindingUtil.inflate(inflater, R.layout.adapter_item_grid_application, parent, false)
            view = holder.binding.root
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        val menuInfo = dataList[position]
        holder.binding.menuInfo = menuInfo
        ImageLoader.getInstance().displayImage(menuInfo.iconUrl, holder.binding.iconImgView, null)
        holder.binding.functionName.text = menuInfo.title

        // The listener is replaced on every call, so a recycled cell always acts on the entry now
        // at this position.
        holder.binding.root.setOnClickListener {
            // 功能code有的话，上报最近访问
            if (!menuInfo.functionCode.isNullOrEmpty()) {
                // The report is sent without waiting for it: a new NetworkResponseSubscriber takes
                // the response, and navigation goes ahead at once.
                authNetApi.latelyfunctioncode(mutableListOf(menuInfo.functionCode)).subscribe(NetworkResponseSubscriber())
            }

            WRouteMeta.navigation(WRouter.getInstance().build(menuInfo.route))
            // The analytics value joins function code and title with no separator. For example,
            // code "A01" and title "Orders" give "A01Orders", and a null code puts the text "null"
            // in front.
            StatisticsUtil.tap(null, "_tab_application_index", "tab_application_menu", Pair("functionCode", "${menuInfo.functionCode}${menuInfo.title}"))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // This flushes the menuInfo binding at once, so a reused cell does not briefly show the
        // previous entry's bound values.
        holder.binding.executePendingBindings()
        return view
    }

    class ViewHolder {
        lateinit var binding: AdapterItemGridApplicationBinding
    }

}
