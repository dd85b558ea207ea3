/*
 * Fills a grid of menu entries. Each cell is inflated once with data binding and reused through a
 * ViewHolder kept in the view's tag. For every position, the adapter starts an async icon load and
 * tags the cell for the UI guide in group tabClient, keyed by the item's route. It then binds the
 * MenuInfo and sets a click handler. A click reports the function code to the auth API when one is
 * present, navigates to the route through WRouter, and logs a statistic for dashboard routes.
 */
package com.wellatra.xcrm.modules.client.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.wellatra.library.groups.imageloader.assist.ImageLoaderInfo
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.imageloader.listener.ImageLoadingListener
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.GuideConfig
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.uiguide.view.UIGuideConstraintLayout
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2GridItemBinding
import com.wellatra.xcrm.request.modules.application.ApplicationNetApi
import com.wellatra.xcrm.request.modules.auth.AuthNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * V2版本TabClient grid网格 adapter
 */
class ClientV2GridAdapter(context: Context) : CustomBaseAdapter<MenuInfo>(context) {

    /**
     * Both APIs are assigned in init with this adapter passed to NetRepositoryAdapter.create, so
     * they are set before any getView call.
     */
    private lateinit var applicationNetApi: ApplicationNetApi
    private lateinit var authNetApi: AuthNetApi


    init {
        applicationNetApi = NetRepositoryAdapter.create(ApplicationNetApi::class.java, this)
        authNetApi = NetRepositoryAdapter.create(AuthNetApi::class.java, this)
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A null convertView means a new cell, so the layout is inflated and the holder is stored
        // in the tag. Otherwise the holder is read back from the recycled view's tag.
        if (convertView == null) {
            holder = ViewHolder()
            holder.binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.adapter_clientv2_grid_item, parent, false) as AdapterClientv2GridItemBinding
            view = holder.binding.root
            view.tag = holder
        } else {
            view = convertView;
            holder = convertView.tag as ViewHolder
        }
        val item = dataList[position]

        // On failure the icon is cleared. On completion it is cleared first and then set only if a
        // drawable arrived, with bitmap filtering turned on for scaling.
        ImageLoader.getInstance().loadImage(item.iconUrl, null, object : ImageLoadingListener {
            override fun onLoadingFailed(imageUri: String?, view: View?) {
                holder.binding.iconImgView.setImageDrawable(null)
            }

            override fun onLoadingComplete(imageUri: String?, view: View?, imageLoaderInfo: ImageLoaderInfo?) {

            }

            override fun onLoadingStarted(imageUri: String?, view: View?) {

            }

            override fun onLoadingProgressUpdate(imageUri: String?, view: View?, current: Float, total: Float) {

            }

            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Drawable?) {
                holder.binding.iconImgView.setImageDrawable(null)
                if (loadedImage != null) {
                    loadedImage.isFilterBitmap = true
                    holder.binding.iconImgView.setImageDrawable(loadedImage)
                }
            }

        })


        val clientGuideView: UIGuideConstraintLayout = holder.binding.guideConstraintLayout
        clientGuideView.groupCode = "tabClient"
        // The guide identity comes from the item's route, mapped through GuideConfig.
        clientGuideView.uniqueIdentify = GuideConfig.getUniqueIdentifyByRoutePath(item.route)


        holder.binding.menuInfo = item

        holder.binding.root.setOnClickListener {
            var functionCode = item.functionCode
            // A null or empty function code skips the report; the request's result goes to a
            // NetworkResponseSubscriber.
            if (!functionCode.isNullOrEmpty()) {
                authNetApi.latelyfunctioncode(mutableListOf(item.functionCode)).subscribe(NetworkResponseSubscriber())
            }

            // Navigation runs on every click, before the route prefix check below.
            WRouter.getInstance().build(item.route).navigation()
            //添加埋点
            if (item.route?.startsWith("/h5/dashbord/list") == true) {
                // Reached only for routes starting with /h5/dashbord/list; a null route makes the
                // check evaluate to null, which is not true.
                StatisticsUtil.tap(null, "_tab_client_index", "ybp")
            }
        }
        // Applies the pending bindings now, so the cell shows this MenuInfo before it is returned
        // rather than on a later frame.
        holder.binding.executePendingBindings()
        return view
    }

    /**
     * Stored in the root view's tag, so recycled views skip inflation.
     */
    class ViewHolder {
        lateinit var binding: AdapterClientv2GridItemBinding
    }


}
