/*
 * Describes one right-side menu entry with its title, icon, route, sort, tab and module code, and
 * RightMenuListInfo lists these entries.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class RightMenuInfo(
    var bizType: String? = null,
    var title: String? = null,
    var sort: Int? = null,
    var tabType: Int? = null,
    var iconUrl: String? = null,
    var route: String? = null,
    var moduleCode: Int? = null,
) : BaseModel()
