package com.wellatra.xcrm.request.modules.main;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.xcrm.model.UserGuide;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.POST;
import retrofit2.http.ext.BodyField;
import retrofit2.http.ext.UrlPath;

/**
 * Guide and access-status calls of the main module, on the menu service like TabNetApi. Written in
 * Java so that callers may subscribe with a nullable or a non-null data type alike.
 */
@UrlPath("/zq/menu")
public interface MainNetApi {

    /**
     * 信息引导弹框
     */
    @POST("/guide")
    Flowable<BaseResponse<UserGuide>> guide(@BodyField("type") Integer type, @BodyField("code") String code);

    /**
     * 已完成的指引组
     */
    @POST("/accessStatusList")
    Flowable<BaseResponse<List<String>>> accessStatusList(@BodyField("groupCodes") List<String> groupCodes,
                                                          @BodyField("userType") Integer userType);

    /**
     * 记录指引组已完成
     */
    @POST("/accessStatusUpdate")
    Flowable<BaseResponse<Object>> accessStatusUpdate(@BodyField("groupCode") String groupCode,
                                                      @BodyField("userType") Integer userType);

    /**
     * 记录访问
     */
    @POST("/access")
    Flowable<BaseResponse<Object>> access(@BodyField("code") String code);
}
