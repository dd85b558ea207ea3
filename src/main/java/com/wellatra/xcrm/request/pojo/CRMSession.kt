/*
 * Adds nullable account, pid and user wid fields, all null by default, to the library Session.
 */
package com.wellatra.xcrm.request.pojo

import com.wellatra.library.groups.rxnetwork.pojo.Session

class CRMSession(
        var accountId: Long? = null,
        var pid: Long? = null,
        var userWid: Long? = null,
) : Session()
