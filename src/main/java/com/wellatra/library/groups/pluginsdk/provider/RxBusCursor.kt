/*
 * Holds a binder in its extras under the key "binder" and exposes it through getExtras. The cursor
 * has one column and no rows.
 */
package com.wellatra.library.groups.pluginsdk.provider

import android.database.MatrixCursor
import android.os.Bundle
import android.os.IBinder

/**
 * RxBus事件分发Cursor实体
 */
class RxBusCursor constructor(binder: IBinder) : MatrixCursor(arrayOf("")) {
    private val bundle = Bundle()

    init {
        bundle.putBinder(
            "binder",
            binder
        )
    }

    override fun getExtras(): Bundle {
        return bundle
    }
}
