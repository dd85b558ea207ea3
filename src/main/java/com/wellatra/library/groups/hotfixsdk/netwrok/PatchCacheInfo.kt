/*
 * Mutable record of one patch's name, version, path, app version and Tinker version, all optional.
 */
package com.wellatra.library.groups.hotfixsdk.netwrok

open class PatchCacheInfo (

    var patchName : String? = null,

    var patchVersion : String? = null,

    var patchPath : String? = null,

    var appVersion : String? =null,

    //补丁临时文件在tinker的版本号
    var tinkerPatchVersion : String? = null
){

    /**
     * Prints each field on its own line for logging, and a missing field shows as null.
     */
    override fun toString(): String {
        return "PatchCacheInfo："+
                "\n 补丁名称：$patchName"+
                "\n 补丁版本：$patchVersion"+
                "\n 补丁路径：$patchPath"+
                "\n 补丁所在APP版本：$appVersion"+
                "\n tinker中版本：$tinkerPatchVersion"
    }
}
