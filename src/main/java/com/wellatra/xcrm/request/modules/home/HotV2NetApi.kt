package com.wellatra.xcrm.request.modules.home

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.EmployeeSwitchInfo
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.model.MorningPaper
import com.wellatra.xcrm.model.UpdateNewsResponse
import com.wellatra.xcrm.model.base.BaseResponseV2Model

import io.reactivex.Flowable

import java.util.HashMap

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 *
 * description: 资讯图文接口
 *
 */
@UrlPath("/zq/sbc")
interface HotV2NetApi {

    /**
     * 早安页数据
     */
    @POST("/news/getMorningPaper")
    fun getMorningPaper(@BodyField("wid") wid: Long?, @BodyField("pid") pid: Long?): Flowable<BaseResponse<MorningPaper>>

    /**
     * 资讯图文列表
     */
    @POST("/news/app/getNewsList")
    fun getNewsList(@BodyField("wid") wid: Long?,
                    @BodyField("pid") pid: Long?,
                    @BodyField("categoryId") categoryId: Long?,
                    @BodyField("lastPublishTime") lastPublishTime: Long?,
                    @BodyField("lastTopTime") lastTopTime: Long?,
                    @BodyField("pageSize") pageSize: Int = 20,
    ): Flowable<BaseResponse<BaseResponseV2Model<HotSpotInfo>>>

    /**
     * 资讯分类
     */
    @POST("/news/app/category/list")
    fun getCategoryList(@BodyField("wid") wid: Long?, @BodyField("pid") pid: Long?): Flowable<BaseResponse<BaseResponseV2Model<HotCategory>>>

    /**
     * 转发H5链接
     */
    @POST("/common/share/app/menuList")
    fun getShareMenuList(@BodyField("wid") wid: Long?,
                         @BodyField("pid") pid: Long?,
                         @BodyField("newsId") newsId: Long?): Flowable<BaseResponse<List<HashMap<String, String>>>>

    /**
     * 生成全局TrackId
     */
    @POST("/common/share/createUUID")
    fun getTrackId(@BodyField("wid") wid: Long?,
                   @BodyField("pid") pid: Long?,
                   @BodyField("accountId") accountId: Long?,
                   @BodyField("token") token: String?): Flowable<BaseResponse<String>>

    /**
     * 发送链接转发信息
     */
    @POST("/news/app/share")
    fun getShareInfo(@BodyField("wid") wid: Long?,
                     @BodyField("pid") pid: Long?,
                     @BodyField("name") name: String?,
                     @BodyField("newsId") newsId: Long?,
                     @BodyField("globalTrackId") globalTrackId: String?,
                     @BodyField("parentTrackId") parentTrackId: String?): Flowable<BaseResponse<HashMap<String, Any>>>

    /**
     * 不感兴趣
     */
    @POST("/news/notInterested")
    fun notInterested(@BodyField("wid") wid: Long?, @BodyField("pid") pid: Long?, @BodyField("newsId") newsId: Long?): Flowable<BaseResponse<Any>>

    /**
     *  更新新闻条数
     */
    @POST("/news/updateNewsNum")
    fun updateNewsNum(@BodyField("wid") wid: Long?,
                      @BodyField("pid") pid: Long?,
                      @BodyField("categoryId") newsId: Long?,
                      @BodyField("lastRefreshTime") lastRefreshTime: Long?): Flowable<BaseResponse<UpdateNewsResponse>>

    /**
     * 生成小程序路径
     */
    @POST("/common/mini-program/generateScheme")
    fun generateScheme(@BodyField("wid") wid: Long?,
                       @BodyField("pid") pid: Long?,
                       @BodyField("url") newsId: String?): Flowable<BaseResponse<String?>>

    /**
     * 查看员工小程序开关的状态
     */
    @POST("/common/switch/queryEmployeeSwitch")
    fun queryEmployeeSwitch(@BodyField("wid") wid: Long?,
                            @BodyField("pid") pid: Long?,
                            @BodyField("employeeWid") employeeWid: Long?,
                            @BodyField("switchType") switchType: Int?): Flowable<BaseResponse<EmployeeSwitchInfo>>
}
