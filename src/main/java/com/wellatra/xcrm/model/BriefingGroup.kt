package com.wellatra.xcrm.model

/**
 * One page of the sales-brief pager: the pager pages are [HomePageItemInfo] (itemType + item).
 */
typealias BriefingGroup = HomePageItemInfo
