/*
 * Handles a router action that reads a target location from the bundle's "param" JSON and offers
 * to navigate there with an installed map app. It checks which of three map apps are installed. If
 * none is installed, it shows a dialog telling the user no map app is installed. Otherwise it
 * marks the pop-up's items by those flags and shows the pop-up over the activity's content view.
 * Each item handler opens its app only when both coordinates are present.
 */
package com.wellatra.xcrm.modules.visit.actionrouter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import com.amap.api.maps.model.LatLng
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.util.MapsUtil
import com.wellatra.xcrm.common.view.floatmenuview.popview.MapNavgatePopWindow
import com.wellatra.xcrm.modules.visit.enity.VisitCheckInPageParam

/**
 * @Description 导航
 */
class NavgationAction : IWRouterAction {

    private var mapNavgatePopWindow: MapNavgatePopWindow? = null

    /**
     * Nothing happens when either context or bundle is null.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            init(context, bundle)
        }
    }

    private fun init(context: Context, bundle: Bundle) {
        // If the JSON fails to parse, an empty VisitCheckInPageParam is used so the pop-up is
        // still built, and its handlers then do nothing unless that object has both coordinates.
        var param: VisitCheckInPageParam?
        try {
            param = WJSON.parseObject(bundle.getString("param"), VisitCheckInPageParam::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            param = VisitCheckInPageParam()
        }

        mapNavgatePopWindow = MapNavgatePopWindow().apply {
            setOnItemClickListener(object : MapNavgatePopWindow.OnItemClickListener {
                override fun gaodeMap(targetObj: Any?) {
                    // param is nullable, so this skips the handler when it is null.
                    param?.let {
                        // The !! below depends on this check that both latitude and longitude are
                        // non-null.
                        if (it.latitude != null && it.longitude != null) {
                            MapsUtil.openGaodeMap(
                                context,
                                LatLng(it.latitude!!, it.longitude!!),
                                it.address
                            )
                        }
                    }
                }

                // Baidu is given the point after gaode_to_baidu converts it, while the Gaode and
                // Tencent handlers pass the parsed LatLng unchanged.
                override fun baiduMap(targetObj: Any?) {
                    param?.let {
                        if (it.latitude != null && it.longitude != null) {
                            MapsUtil.openBaiduMap(
                                context,
                                MapsUtil.gaode_to_baidu(
                                    LatLng(
                                        it.latitude!!,
                                        it.longitude!!
                                    )
                                ), it.address
                            )
                        }
                    }
                }

                override fun tencentMap(targetObj: Any?) {
                    param?.let {
                        if (it.latitude != null && it.longitude != null) {
                            MapsUtil.openTentcentMap(
                                context,
                                LatLng(
                                    it.latitude!!,
                                    it.longitude!!
                                ), it.address
                            )
                        }
                    }
                }
            })
        }
        context?.let {
            // Each flag is used twice: together they choose between the dialog and the pop-up, and
            // they go to setItemState in the order gaode, baidu, tencent.
            val baidu = MapsUtil.haveBaiduMap(context)
            val gaode = MapsUtil.haveGaodeMap(context)
            val tencent = MapsUtil.haveTencentMap(context)

            if (!baidu && !gaode && !tencent) {
                AlertDialog.Builder(context).apply {
                    val listener =
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            dialogInterface?.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                        }
                    // Because the dialog can't be cancelled, the only way to close it is the 确定
                    // button, whose listener dismisses it and reports the click to the Sensors
                    // tracking helper.
                    setCancelable(false)
                    setTitle(null)
                    setMessage("手机端未安装地图软件，请下载后再使用导航功能")
                    setNegativeButton("确定", listener)
                    show()
                }
            } else {
                mapNavgatePopWindow?.apply {
                    setItemState(gaode, baidu, tencent)
                    // The pop-up appears only when context is an Activity; any other context shows
                    // nothing.
                    if (context is Activity) {
                        val view: ViewGroup = context.findViewById(android.R.id.content)
                        // The pop-up is anchored on the first child of the content view, with both
                        // offsets 0.
                        val decorView = view.getChildAt(0)
                        this.showAtLocation(decorView, 0, 0)
                    }
                }
            }
        }
    }
}
