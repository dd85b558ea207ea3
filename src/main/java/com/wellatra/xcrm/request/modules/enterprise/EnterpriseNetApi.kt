/*
 * Declares the enterprise requests under one @UrlPath base: creating and looking up corps, invite
 * sharing, join applications and their review, and address areas. Each method maps to one POST
 * path, sends its arguments under the @BodyField keys shown and returns a Flowable of BaseResponse
 * around the typed payload. Kotlin default arguments let callers omit fields such as labelType,
 * operateType, pageNum and againApply, which then carry their declared values.
 */
package com.wellatra.xcrm.request.modules.enterprise

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.AddressAreaInfo
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.EpApplyRcd
import com.wellatra.xcrm.model.EpJoinApply
import com.wellatra.xcrm.model.EpResponse
import com.wellatra.xcrm.model.InviatePopInfo
import com.wellatra.xcrm.model.InviteQRCode
import com.wellatra.xcrm.model.InviteShareInfo
import com.wellatra.xcrm.model.LabelInfo
import com.wellatra.xcrm.model.UserInfo

import io.reactivex.Flowable

import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.UrlPath

/**
 *
 * description: 企业信息接口
 *
 */
@UrlPath("/zq/org/app")
interface EnterpriseNetApi {

    /**
     * Omitting labelType sends 1, but passing null explicitly sends null rather than falling back
     * to the default.
     */
    @POST("/corp/getCorpLabels")
    fun getCorpLabels(@BodyField("labelType")labelType:Int? = 1): Flowable<BaseResponse<List<LabelInfo>>>

    /**
     * Region and corpName have no default; userName, logo and password default to null and
     * resourceType defaults to 1.
     */
    @POST("/corp/createAppCrop")
    fun createCorp(
            @BodyField("province") province: String?,
            @BodyField("city") city: String?,
            @BodyField("area") area: String?,
            @BodyField("corpName") corpName: String?,
            @BodyField("userName") userName: String? = null,
            @BodyField("logo") companyLogo: String? = null,
            @BodyField("password") password: String? = null,
            @BodyField("resourceType") resourceType: Int = 1
    ): Flowable<BaseResponse<CorpInfo>>

    /**
     * The payload type is the nullable UserInfo?, so a successful response may carry no user.
     */
    @POST("/corp/getUserName")
    fun getUserName(): Flowable<BaseResponse<UserInfo?>>

    /**
     * Takes pid as a Long, unlike the String pid of getCorpDetailById, and returns a bare Boolean.
     */
    @POST("/corp/isArriveLimit")
    fun isArriveLimit(@BodyField("pid") pid: Long?): Flowable<BaseResponse<Boolean>>

    /**
     * Looks up a corp by the corpNo string and returns the same CorpInfo type as
     * getCorpDetailById.
     */
    @POST("/corp/getCorpNameByNo")
    fun getCorpDetailByNo(@BodyField("corpNo") corpNo: String?): Flowable<BaseResponse<CorpInfo>>

    /**
     * This overload and the one below post to the same path. This one sends a pid field.
     */
    @POST("/corp/getCorpDetail")
    fun getCorpDetailById(@BodyField("pid") pid: String?): Flowable<BaseResponse<CorpInfo>>

    /**
     * This overload sends no body fields.
     */
    @POST("/corp/getCorpDetail")
    fun getCorpDetailById(): Flowable<BaseResponse<CorpInfo>>

    /**
     * Both this call and getInviteShareInfo key on the Long pid; this one returns a single
     * InviteQRCode.
     */
    @POST("/corp/shareQrcode")
    fun shareQrcode(@BodyField("pid") pid: Long?): Flowable<BaseResponse<InviteQRCode>>

    @POST("/corp/getShareInfo")
    fun getInviteShareInfo(@BodyField("pid") pid: Long?): Flowable<BaseResponse<MutableList<InviteShareInfo>>>

    @POST("/user/inviteUserInfo")
    fun inviteUserInfo(@BodyField("inviteUserWid") inviteUserWid: Long?, @BodyField("pid") pid: Long?): Flowable<BaseResponse<UserInfo>>

    @POST("/user/showCorpRedPoint")
    fun showCorpRedPoint(): Flowable<BaseResponse<Boolean>>

    /**
     * Sends the whole pidList as one body field, so several pids go in a single request.
     */
    @POST("/user/treateCorpApply")
    fun treateCorpApply(@BodyField("pidList") pidList: List<Long>?): Flowable<BaseResponse<CorpInfo>>

    /**
     * Omitting operateType sends 1, the same default pattern as getCorpLabels.
     */
    @POST("/corp/isCancelPop")
    fun isCancelPop(@BodyField("operateType") operateType: Int? = 1): Flowable<BaseResponse<InviatePopInfo>>

    /**
     * The payload is typed Any, so no particular result shape is parsed.
     */
    @POST("/user/application/delete")
    fun deleteJoinApplyRecord(@BodyField("applyRecordList") applyRecordList: MutableList<String>?): Flowable<BaseResponse<Any>>

    @POST("/user/application/records")
    fun getApplyRecords(): Flowable<BaseResponse<MutableList<EpApplyRcd>>>

    /**
     * pageNum is 1 when omitted: joinApplyList(status) asks for page 1, and joinApplyList(status,
     * 2) asks for page 2.
     */
    @POST("/user/application/verifyList")
    fun joinApplyList(@BodyField("verifyStatus") verifyStatus: Int?, @BodyField("pageNum") page: Int = 1): Flowable<BaseResponse<EpResponse>>

    /**
     * Reviews one record; verifyList below sends many EpJoinApply items in one call instead.
     */
    @POST("/user/application/verify")
    fun verfyJoinApplyRecord(
            @BodyField("applyRecordId") applyRecordId: String?,
            @BodyField("accountId") accountId: String?,
            @BodyField("verifyStatus") verifyStatus: Int?): Flowable<BaseResponse<Any>>

    @POST("/user/application/verifyApplyList")
    fun verifyList(@BodyField("verifyList") verifyList: MutableList<EpJoinApply>?): Flowable<BaseResponse<Any>>

    /**
     * pid, name and reason are required, againApply defaults to 0, and both invite fields default
     * to null, so an application without an invite can omit them.
     */
    @POST("/user/application/joinLogined")
    fun joinLogined(@BodyField("pid") pid: Long?,
                    @BodyField("name") name: String?,
                    @BodyField("reason") reason: String?,
                    @BodyField("againApply") againApply: Int = 0,
                    @BodyField("inviteUserName") inviteUserName: String? = null,
                    @BodyField("inviteUserWid") inviteUserWid: Long? = null): Flowable<BaseResponse<Any>>

    @POST("/address/areaList")
    fun addressAreaList(@BodyField("areaCode") areaCode: String?, @BodyField("levelType") levelType: Int?): Flowable<BaseResponse<List<AddressAreaInfo>>>

    /**
     * Returns the same AddressAreaInfo list type as addressAreaList but sends only areaCode.
     */
    @POST("/address/areaInfo")
    fun areaInfo(@BodyField("areaCode") areaCode: String?): Flowable<BaseResponse<List<AddressAreaInfo>>>
}
