package com.wellatra.xcrm.model

/**
 *企业官网参数
 * @property pageId
 * @property pageName
 * @property urlData
 */
class CorporateWebsiteInfo(
        var pageId: Long,
        var pageName: String,
        var urlData: UrlData
) {
    /**
     * Unlike the other models, url is non-null with no default.
     */
    class UrlData(
            var url: String
    )
}
