/*
 * Describes a file or directory node, and childrenList nests further nodes into a tree.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class ScanFileInfo constructor(
    var name: String? = null,
        var path: String? = null,
        var fullPath: String? = null,
        var isDir: Boolean = false,
        var isExits: Boolean = false,
        var lastModifiedTimestamp: Long = 0,
        var childrenList: ArrayList<ScanFileInfo> = ArrayList(),
        var childCount: Int = 0,
        var childDirCount: Int = 0
) : BaseObject()
