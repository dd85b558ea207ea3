/*
 * Holds a directory path plus a scan mode chosen from three string constants.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class ScanSystemStorageDirOption @JvmOverloads constructor(
    var dirPath: String? = null
) : BaseObject() {

    companion object {

        val SCAN_MODE_FULL = "FULL"

        val SCAN_MODE_ONLY_FILE = "ONLY_FILE"

        val SCAN_MODE_ONLY_DIR = "ONLY_DIR"

        val DEFAULT_DIR_PATH = "/"
    }

    /**
     * Not a constructor parameter, so callers set it after construction; it starts as ONLY_DIR.
     */
    var scanMode: String = SCAN_MODE_ONLY_DIR
}
