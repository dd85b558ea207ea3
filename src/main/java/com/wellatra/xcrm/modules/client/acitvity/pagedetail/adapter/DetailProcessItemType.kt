/*
 * Integer view-type keys that DetailProcessAdapter checks to pick a row layout.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

class DetailProcessItemType {
    companion object {
        const val BlockWriteType = 1
        const val DetailHistoryInfo = 2
    }
}
