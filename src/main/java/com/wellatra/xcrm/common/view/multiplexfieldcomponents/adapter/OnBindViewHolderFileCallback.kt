/*
 * Runs after a file upload. It describes the local file as a JSON FileListView.FileElement,
 * appends that JSON to the field item at position in the adapter, and then redraws the item. The
 * token comes from the callback, while the name and size come from the file on disk.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.view.FileListView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

internal class OnBindViewHolderFileCallback(
    private val filePath: String,
    private val adapter: MultiplexfieldAdapter,
    private val position: Int
) : (Int, String?, String) -> Unit {
    // The local file picked for upload is described, not the returned path
    override fun invoke(size: Int, accessToken: String?, path: String) {
        val file = File(filePath)
        // The timestamp is the device clock when the callback runs, formatted to the second.
        val uploadTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val fileElement = FileListView.FileElement(
            accessToken, file.name, "${file.length()}", adapter.formatSize(file.length()), uploadTime
        )
        val fileElementJson = WJSON.toJSONString(fileElement)

        // Both lists get the same JSON string, so value and valueStr stay the same length. A null
        // list is replaced by a new one-element list instead of being skipped.
        adapter.dataList[position].value?.run {
            add(fileElementJson)
        } ?: run {
            adapter.dataList[position].value = arrayListOf(fileElementJson)
        }
        adapter.dataList[position].valueStr?.run {
            add(fileElementJson)
        } ?: run {
            adapter.dataList[position].valueStr = arrayListOf(fileElementJson)
        }

        // Redraws only this row so that the new file entry appears.
        adapter.notifyItemChanged(position)
    }
}
