/*
 * Optional hooks that supply custom hosts for PDF and office previews; both default to null.
 */
package com.wellatra.library.groups.preview

interface IPreViewListener {
    /**
     * 线上预览PDF主机
     */
    fun getPDFDomainUrl(): String? {
        return null
    }

    /**
     * 线上预览office文件主机
     */
    fun getOfficeDomainUrl(): String? {
        return null
    }
}
