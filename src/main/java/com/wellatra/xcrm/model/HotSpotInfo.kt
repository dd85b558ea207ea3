package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * News feed entry whose fields all default to null. Counts such as viewCount and forwardCount are
 * Strings, so they are shown as given rather than computed on. publishTime and newsTopTime are
 * Longs.
 */
class HotSpotInfo(
    var newsHtmlUrl: String? = null,//资讯url
    var tagsList: MutableList<HotTagInfo>? = null,//标签列表
    var newsId: Long? = null,//新闻id
    var articleImg: String? = null,//文章图片
    var newsImg: MutableList<String>? = null,//多图,在文章有图片无封面的情况下,遵从app端展示多图要求,只取前三个
    var newsTitle: String? = null,//新闻标题
    var dateContent: String? = null,//日期+原创
    var newsDesc: String? = null,//描述
    var newsOrigin: String? = null,//新闻源
    var publishTime: Long? = null,//发布时间
    var newsTopTime: Long? = null, //置顶时间
    var newsTopFlag: Int? = null, //是否置顶
    var route: String? = null, //资讯跳转路由
    var viewCount: String? = null, //浏览量
    var viewAllCount: String? = null, //浏览量拼接描述
    var forwardCount: String? = null, //分享数
    var newsLayoutType: String? = null,// 样式布局
) : BaseModel()
