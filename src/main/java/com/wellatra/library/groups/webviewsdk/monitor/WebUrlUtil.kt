/*
 * A pure string helper with no state.
 */
package com.wellatra.library.groups.webviewsdk.monitor

/**
 * Shortens page URLs for monitoring reports.
 */
object WebUrlUtil {

    /**
     * The last [limit] characters of [url] (the page route of a local H5 page sits at its end);
     * the whole url when it is not longer, "" for null.
     */
    @JvmStatic
    fun getUrlSuffixWithLengthLimit(url: String?, limit: Int): String {
        if (url == null) return ""
        // For "abcdef" and limit 4 the result is "cdef". limit must not be negative, or substring
        // is asked to start past the end.
        return if (url.length <= limit) url else url.substring(url.length - limit)
    }
}
