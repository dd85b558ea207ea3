package com.wellatra.library.groups.hotfixsdk.netwrok

/**
 * 补丁包信息(接口 /channelPackage/appPackage 的 data)。files 中每一项是一个补丁文件：
 * 所属 APP 版本、补丁版本、下载地址与签名。
 */
open class PatchPackageInfo(

    var files: List<PatchPackageInfo>? = null,

    var appVersion: String? = null,

    var version: String? = null,

    var fileUrl: String? = null,

    var sign: String? = null
)
