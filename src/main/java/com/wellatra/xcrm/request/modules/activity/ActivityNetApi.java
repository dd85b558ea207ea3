package com.wellatra.xcrm.request.modules.activity;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.xcrm.model.IActivityInfo;
import com.wellatra.xcrm.model.RewardInfo;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.ext.BodyField;
import retrofit2.http.ext.UrlPath;

/**
 * Activity service: popups, banners and the MGM entry. Body keys pid/wid/accountId/invitePortal as
 * the callers put them in getActivityInfo's body. Written in Java so that callers may subscribe
 * with a nullable or a non-null data type alike.
 */
@UrlPath("/zq/activity")
public interface ActivityNetApi {

    /**
     * 活动弹框信息, params: invitePortal, activityId, pid, wid, accountId
     */
    @POST("/getActivityInfo")
    Flowable<BaseResponse<IActivityInfo>> getActivityInfo(@Body Object params);

    /**
     * 关闭活动入口
     */
    @POST("/closeMgmActivityEntry")
    Flowable<BaseResponse<Boolean>> closeMgmActivityEntry(@BodyField("businessType") String businessType,
                                                          @BodyField("pid") Long pid,
                                                          @BodyField("accountId") Long accountId,
                                                          @BodyField("wid") Long wid);

    /**
     * MGM 奖励弹框
     */
    @POST("/getMgmPopup")
    Flowable<BaseResponse<RewardInfo>> getMgmPopup(@BodyField("pid") Long pid,
                                                   @BodyField("accountId") Long accountId,
                                                   @BodyField("hasInvitePerShow") Boolean hasInvitePerShow,
                                                   @BodyField("hasBeInvitePerShow") Boolean hasBeInvitePerShow);

    /**
     * MGM 活动入口
     */
    @POST("/getMgmActivityInfo")
    Flowable<BaseResponse<IActivityInfo>> getMgmActivityInfo(@BodyField("invitePortal") Long invitePortal,
                                                             @BodyField("pid") Long pid,
                                                             @BodyField("wid") Long wid);

    /**
     * 活动 banner
     */
    @POST("/getBannerInfo")
    Flowable<BaseResponse<List<IActivityInfo>>> getBannerInfo(@BodyField("pid") Long pid,
                                                              @BodyField("wid") Long wid,
                                                              @BodyField("invitePortal") Integer invitePortal);
}
