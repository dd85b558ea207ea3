/*
 * Runs with an upload result and builds a file record from the local file and the second argument.
 * It serialises the record with WJSON and appends the string to both value and valueStr of the row
 * at position. It then rebinds only that row.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.view.FileListView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 文件上传回调，将文件信息追加到 [MultiplexfieldAdapter] dataList 对应条目
 */
internal class MultiplexfieldAdapterFilePathCallback(private val filePath: String, private val adapter: MultiplexfieldAdapter, private val position: Int) : (Int, String?, String) -> Unit {

    override fun invoke(p1: Int, p2: String?, p3: String) {
        val file = File(filePath)
        // HH is the 24-hour clock, so 14:05 is written as 14:05.
        val sFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The timestamp is the moment this callback runs, in the default time zone, not the file's
        // own date.
        val filenameDate = sFormat.format(Date())

        // Size is stored twice: the raw byte count as text, e.g. "2048", and the adapter's
        // formatted form.
        val fileItem = FileListView.FileElement(p2, file.name, file.length().toString(), adapter.formatSize(file.length()), filenameDate)
        val fileItemJson = WJSON.toJSONString(fileItem)
        (adapter.dataList[position].value?.add(fileItemJson) ?: run {
            adapter.dataList[position].value = arrayListOf(fileItemJson)
        })
        (adapter.dataList[position].valueStr?.add(fileItemJson) ?: run {
            adapter.dataList[position].valueStr = arrayListOf(fileItemJson)
        })
        adapter.notifyItemChanged(position)
    }
}
