/*
 * Carries a binder to a caller inside a cursor's extras under the key "binder". The cursor itself
 * has one column and no rows.
 */
package com.wellatra.library.groups.pluginsdk.provider

import android.database.MatrixCursor
import android.os.Bundle
import android.os.IBinder

/**
 * 通用接口 Cursor实体
 */
class CommonCursor constructor(binder: IBinder) : MatrixCursor(arrayOf("")) {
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
