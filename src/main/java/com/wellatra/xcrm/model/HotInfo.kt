package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @des 热点
 */
class HotInfo(
    /**
     *公众号详情链接 string
     */
    var articleHtmlUrl: String? = null,
    /**
     *公众号文章id
     */
    var articleId: Int? = null,
    /**
     *文章封面图 string
     */
    var articleImg: String? = null,
    /**
     *文章标题 string
     */
    var articleTitle: String? = null,
    /**
     *热点时间
     */
    var dateContent: String? = null,
    /**
     *文章摘要 非必填 nullable string
     */
    var articleDesc: String? = null,
    /**
     *公众号同步时间 非必填 nullable string
     */
    var gzhPublishTime: String? = null,
    /**
     *公众号跳转类型 非必填 nullable string
     */
    var route: String? = null,
    /**
     *分享菜单 非必填 nullable
     */
    var shareMenuList: List<HashMap<String, String>>? = null,
    /**
     *浏览量 非必填 nullable string
     */
    var viewCount: String? = null,
    //前端自定义字段(是否为置顶)
    var isFirst: Boolean = false
) : BaseModel()
