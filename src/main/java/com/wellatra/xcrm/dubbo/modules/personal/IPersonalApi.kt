/*
 * Declares two operations keyed by a nullable pid, each reporting a Boolean outcome through an
 * optional callback.
 */
package com.wellatra.xcrm.dubbo.modules.personal

interface IPersonalApi {
    fun changeCorpId(
        pid: Long?,
        requestCallback: ((Boolean)->Unit)? = null
    )

    fun changeCorpIdAndGoHomeTab(
        pid: Long?,
        corpName: String?,
        requestCallback: ((Boolean)->Unit)? = null
    )
}
