/*
 * Fills a grid with cells for one group's entries in the second menu version, using the same
 * tag-based cell reuse as ApplicationGridAdapter. The route and icon come from the first client
 * config whose clientType is 1. The shown name is the alias when one is set, and names longer than
 * five characters wrap onto two lines. Tapping a cell reports the function code, navigates and
 * records a tap only when a route was found; the SensorsData click is tracked on every tap.
 */
package com.wellatra.xcrm.modules.application.adapter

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

class ApplicationGridV2Adapter(context: Context) : CustomBaseAdapter<MenuInfo>(context) {

    private val applicationNetApi = NetRepositoryAdapter.create(ApplicationNetApi::class.java, this)
    private val authNetApi = NetRepositoryAdapter.create(AuthNetApi::class.java, this)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A null convertView means a new binding is inflated and its holder is stored in the tag.
        // Otherwise the holder set here earlier is reused.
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
        // The click listener captures route, so each bind's listener uses the route of the entry
        // bound in this call. route stays empty when no config has clientType 1 or when that
        // config's url is null.
        var route=""
        // the first config with client type 1 supplies route and icon
        menuInfo.clientConfigLists?.let {
            val web = it.filter { it.clientType == 1 }
            // When several configs have clientType 1, only the first in list order is used. When
            // there are none, no image load is requested here.
            if (web.size>0) {
                route = web[0].url?:""
                ImageLoader.getInstance().displayImage(web[0].iconUrl, holder.binding.iconImgView, null)
            }
        }
        var functionName = menuInfo.functionName
        // A non-null, non-empty alias replaces functionName for display only; the analytics value
        // below still uses functionName.
        if (menuInfo.alias!=null&&menuInfo.alias!!.isNotEmpty()){
            functionName = menuInfo.alias
        }
        // names longer than five characters wrap after the fifth
        if (!functionName.isNullOrEmpty()&& functionName.length>5){
            // For example, "CustomerList" (12 characters) becomes "Custo" and "merList" on two
            // lines. A name of exactly five characters stays on one line.
            functionName = functionName.substring(0,5)+"\n"+functionName.substring(5)
        }
        holder.binding.functionName.text = functionName

        holder.binding.root.setOnClickListener {
            // With an empty route, a tap does nothing except the SensorsData tracking at the end.
            if (route.isNotEmpty()) {
                // 功能code有的话，上报最近访问
                if (!menuInfo.functionCode.isNullOrEmpty()) {
                    authNetApi.latelyfunctioncode(mutableListOf(menuInfo.functionCode)).subscribe(NetworkResponseSubscriber())
                }

                WRouteMeta.navigation(WRouter.getInstance().build(route))
                // This joins functionCode and functionName with no separator; the alias shown on
                // screen is not used here.
                StatisticsUtil.tap(null, "_tab_application_index", "tab_application_menu", Pair("functionCode", "${menuInfo.functionCode}${menuInfo.functionName}"))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // This flushes the menuInfo binding now, so a recycled cell shows the current entry when
        // it is drawn.
        holder.binding.executePendingBindings()

        return view
    }

    class ViewHolder {
        lateinit var binding: AdapterItemGridApplicationBinding
    }

}
