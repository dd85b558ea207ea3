/*
 * Parses a semicolon-separated result string whose parts look like key={value}, keeping
 * resultStatus, result and memo. Other parts are ignored, and a null or empty string leaves all
 * three fields null.
 */
package com.wellatra.library.groups.pay.pojo

import android.text.TextUtils

class AliPayResult(rawResult: String? = null) {
    var resultStatus: String? = null

    var result: String? = null

    var memo: String? = null

    init {
        if (!TextUtils.isEmpty(rawResult)) {
            val resultParams = rawResult!!.split(";")
            for (s in resultParams) {
                when {
                    // resultStatus must be tested before result, because it also starts with
                    // "result".
                    s.startsWith("resultStatus") -> {
                        resultStatus = gatValue(s, "resultStatus")
                    }
                    s.startsWith("result") -> {
                        result = gatValue(s, "result")
                    }
                    s.startsWith("memo") -> {
                        memo = gatValue(s, "memo")
                    }
                }
            }
        }
    }

    /**
     * Takes the text between the first key={ and the last }, so memo={x} gives x. A part without
     * that shape throws and yields null.
     */
    private fun gatValue(content: String, key: String): String? {
        val prefix = "$key={"
        return try {
            content.substring(content.indexOf(prefix) + prefix.length, content.lastIndexOf("}"))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
