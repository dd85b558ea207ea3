/*
 * Compares dotted version strings numerically, part by part, and checks a given version against
 * the installed app's version name.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.library.groups.common.util.AppUtils

/**
 * 版本号比较: versions like "5.0.0" are compared part by part as numbers; a missing or
 * non-numeric part counts as 0, so "5.1" equals "5.1.0".
 */
object VersionUtil {

    /** Negative when [version1] is older than [version2], 0 when equal, positive when newer. */
    @JvmStatic
    fun compareVersion(version1: String?, version2: String?): Int {
        val parts1 = version1.orEmpty().split('.')
        val parts2 = version2.orEmpty().split('.')
        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            // Stops at the first part that differs: "5.10" against "5.9" compares 10 with 9 and
            // returns positive, although "10" sorts before "9" as text.
            val diff = part(parts1, i).compareTo(part(parts2, i))
            if (diff != 0) return diff
        }
        return 0
    }

    /** Whether [newestVersion] is newer than the installed app. */
    @JvmStatic
    fun hasNewVersion(newestVersion: String?): Boolean =
        !newestVersion.isNullOrBlank() && compareVersion(AppUtils.getVersionName(), newestVersion) < 0

    /**
     * Parts are trimmed first, so " 2" reads as 2.
     */
    private fun part(parts: List<String>, index: Int): Int = parts.getOrNull(index)?.trim()?.toIntOrNull() ?: 0
}
