/*
 * Recycler view holder that shows an attachment field's name and file count. A non-empty value
 * makes the count clickable, and a click opens a web preview of the files parsed from resultValue.
 * The file list reaches the web side through IWebComponent under a random key. Only that key, plus
 * the single file when there is one, goes into the route parameters.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.graphics.Color

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.databinding.AdapterPagedetailItemFileCountBinding
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.FileListView
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

import java.util.UUID

class MultiplexfieldAnnexCountViewHolder(val binding: AdapterPagedetailItemFileCountBinding, context: Context) : BaseRecyclerViewHolder(binding.root, context) {
    private lateinit var webComponent: IWebComponent

    init {
        // The web component is looked up once per holder and reused for every click.
        webComponent = DubboAdapter.get(IWebComponent::class.java)
    }


    fun setMultiplexfieldInfo(multiplefieldInfo: MultiplexfieldInfo,dataList:List<MultiplexfieldInfo>) {

        val valueStr = multiplefieldInfo.resultValueStr
        val resultValueList = multiplefieldInfo.resultValue

        binding.title.text = multiplefieldInfo.fieldName

        // An empty value shows a count of 0 and skips binding the click handler. Any color and
        // handler from an earlier bind are cleared on this reused view.
        if (valueStr.isNullOrEmpty()) {
            binding.input.setText("0")
            binding.input.setTextColor(Color.parseColor("#333333"))
            binding.input.setOnClickListener(null)
            return
        }

        val mGson = Gson()
        // getShowTxt returns HTML, so a changed value appears as colored markup.
        binding.input.setText(Html.fromHtml(getShowTxt(multiplefieldInfo), false))

        // Writes the preview route onto the bound item, and the let below reads it back as
        // realRoute.
        multiplefieldInfo.route = "/h5/client/accessory-preview"

        multiplefieldInfo.route?.let { realRoute ->
            binding.input.setTextColor(Color.parseColor("#4F7AFD"))

            binding.input.setOnClickListener {
                // resultValue is checked only at click time. A non-empty valueStr with an empty
                // resultValue gives a clickable count that does nothing.
                if (resultValueList.isNullOrEmpty()) {
                    return@setOnClickListener
                }

                val sourceData = ArrayList<FileListView.FileElement>()
                for (element in resultValueList) {
                    // Each entry is a JSON string describing one FileElement.
                    val eleObj = mGson.fromJson(element, FileListView.FileElement::class.java)
                    sourceData.add(eleObj)
                }
                // Pass the file list to the web page through a one-off data key
                val dataKey = UUID.randomUUID().toString()
                webComponent.putWebData(dataKey, sourceData)
                WRouter.getInstance()
                        .build(RoutePath.withParam(realRoute, JSONObject().apply {
                            put("dataKey", dataKey)
                            // With exactly one entry in valueStr, the first parsed file is also
                            // sent as fileElement.
                            if (valueStr.size == 1) {
                                put("fileElement", sourceData[0])
                            }
                        }))
                        .navigation()
            }
        } ?: run {
            binding.input.setTextColor(Color.parseColor("#333333"))
            binding.input.setOnClickListener(null)
        }
    }

    /**
     * Example: isChanged true with two valueAfterStr entries gives "2" in the highlight color.
     * Otherwise the result is the size of valueStr, or 0 when valueStr is null.
     */
    private fun getShowTxt(multiplefieldInfo: MultiplexfieldInfo): String {
        if (multiplefieldInfo.isChanged == true && multiplefieldInfo.valueAfterStr != null) {
            return "<font color='#FE781F'>${multiplefieldInfo.valueAfterStr?.size ?: 0}</font>"
        }
        return "${multiplefieldInfo.valueStr?.size ?: 0}"
    }
}
