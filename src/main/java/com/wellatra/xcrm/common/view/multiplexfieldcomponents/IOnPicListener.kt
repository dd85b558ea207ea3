/*
 * Callbacks for a newly picked image path and a deleted item.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents

interface IOnPicListener {
    /**
     * 添加文件
     */
    fun onAddFile(filePath: String)

    /**
     * 删除某个文件
     */
    fun onDelItem(url:String?)
}
