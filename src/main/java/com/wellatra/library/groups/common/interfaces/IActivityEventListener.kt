/*
 * Single callback taking the raw request code, result code and possibly null data Intent.
 */
package com.wellatra.library.groups.common.interfaces

import android.content.Intent

/**
 * 接收 [com.wellatra.library.groups.common.fragment.CommonFragment] 转来的 onActivityResult
 */
interface IActivityEventListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
