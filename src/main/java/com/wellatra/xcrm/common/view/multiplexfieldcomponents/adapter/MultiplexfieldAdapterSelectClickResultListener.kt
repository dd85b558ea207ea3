/*
 * Reads the multi-select result for request 1000 with RESULT_OK. It replaces the row's value with
 * the chosen ids and valueStr with their names, then refreshes the adapter.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.app.Activity
import android.content.Intent
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

/**
 * resultList:从多选界面返回的列表
 * multiplexfieldInfo:当前item选中的数据
 */
internal class MultiplexfieldAdapterSelectClickResultListener(private val multiplexfieldInfo: MultiplexfieldInfo, private val adapter: MultiplexfieldAdapter) : IActivityEventListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val result = data?.getSerializableExtra("result")
            // Anything other than an ArrayList is treated as no result.
            val resultList =
                    if (result is ArrayList<*>) {
                        result as ArrayList<HashMap<String, Any?>>
                    } else null

            L.v("获取选中的数据集 resultList =====>" + WJSON.toJSONString(resultList))

            val tempIds = ArrayList<String>()
            val tempValueStr = ArrayList<String>()

            //将选中的平铺起来
            resultList?.forEach {
                // Ids and names stay index-aligned; a missing key becomes the string "null".
                tempIds.add(it["id"].toString())
                tempValueStr.add(it["name"].toString())
            }

            // If the result was absent, both fields become empty lists, clearing the selection.
            // For [{id=7, name=Alpha}], value becomes ["7"] and valueStr ["Alpha"].
            multiplexfieldInfo.value = tempIds
            multiplexfieldInfo.valueStr = tempValueStr
            adapter.notifyDataSetChanged()
        }
    }
}
