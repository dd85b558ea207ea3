/*
 * Copies the resultStatus, result and memo entries from the result map into fields. Other keys are
 * ignored, and a null or empty map leaves all three fields null.
 */
package com.wellatra.library.groups.pay.pojo

import android.text.TextUtils

class AliPayResultV2(rawResult: Map<String, String>? = null) {
    var resultStatus: String? = null

    var result: String? = null

    var memo: String? = null

    init {
        if (rawResult != null && rawResult.isNotEmpty()){
            val keys = rawResult.keys
            for (key in keys) {
                when {
                    TextUtils.equals(key, "resultStatus") -> {
                        resultStatus = rawResult[key]
                    }
                    TextUtils.equals(key, "result") -> {
                        result = rawResult[key]
                    }
                    TextUtils.equals(key, "memo") -> {
                        memo = rawResult[key]
                    }
                }
            }
        }
    }
}
