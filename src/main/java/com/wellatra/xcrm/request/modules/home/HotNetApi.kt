/*
 * Declares hot-article requests under the /zq/timeline base: a paged article list, article sharing
 * and the category list. Each returns a Flowable of BaseResponse.
 */
package com.wellatra.xcrm.request.modules.home

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.HomeInfo
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.base.BaseResponseV2Model

import io.reactivex.Flowable

import java.util.HashMap

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

@UrlPath("/zq/timeline")
interface HotNetApi {

    /**
     * pageSize defaults to 20; nextToken is nullable and is sent with pid on each page request.
     */
    @POST("/v2/saler/operater/findHotOperatorArticleList")
    fun getHotInfo(@BodyField("nextToken") nextToken: Long?, @BodyField("pid") pid: Long?, @BodyField("pageSize") pageSize: Int = 20): Flowable<BaseResponse<HomeInfo>>

    /**
     * from defaults to the string "4" unless the caller passes another value. The payload is a
     * String-to-Any map.
     */
    @POST("/v2/saler/article/share")
    fun getShareInfo(@BodyField("articleId") articleId: Int?, @BodyField("wid") wid: Long?, @BodyField("pid") pid: Long?, @BodyField("name") name: String?, @BodyField("from") from: String? = "4"): Flowable<BaseResponse<HashMap<String, Any>>>

    /**
     * 资讯分类
     */
    @POST("/news/app/category/list")
    fun getCategoryList(@BodyField("wid") wid: Long?, @BodyField("pid") pid: Long?): Flowable<BaseResponse<BaseResponseV2Model<HotCategory>>>

}
