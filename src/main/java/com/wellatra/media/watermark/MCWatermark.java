/*
 * Sends an image to a remote watermark endpoint and reports the outcome through an MCCallback.
 * Both public overloads check the URL and wrap the callback in an MCUploadResultDispatcher. They
 * then build an ImageWatermarkReq carrying the access key from MCManager, post it as JSON to the
 * Const path resolved by MCEnvManager, and map the HTTP reply onto onSuccess or onFail. The first
 * overload attaches one image mark built by WatermarkInternal; the second attaches the caller's
 * text items instead.
 */
package com.wellatra.media.watermark;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatra.media.MCManager;
import com.wellatra.media.req.ImageWatermarkItem;
import com.wellatra.media.req.ImageWatermarkReq;
import com.wellatra.media.req.TextWatermarkItem;
import com.wellatra.media.resp.BaseResponse;
import com.wellatra.media.resp.ImageWatermarkResp;
import com.wellatra.media.upload.MCCallback;
import com.wellatra.media.upload.MCEnvManager;
import com.wellatra.media.upload.MCUploadResultDispatcher;
import com.wellatra.media.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 调用水印接口
 */
public class MCWatermark {

    /**
     * 图片水印，这里使用默认设置<br/>
     * <b>注意需要自行进行回调线程管理，回调提供的方法均为子线程</b>
     *
     * @param url      图片地址
     * @param callback 上传结果回调
     */
    public static void imageWatermark(final String url, final MCCallback callback) {
        // A null, empty or whitespace-only URL (for example "  ", which trims to "") is rejected
        // before any request; this failure goes straight to the callback on the calling thread,
        // not through the dispatcher.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            callback.onFail("-1", "图片url不能为空");
            return;
        }
        // Results from the network callbacks below go through this dispatcher rather than the raw
        // callback.
        final MCUploadResultDispatcher dispatcher = new MCUploadResultDispatcher(callback);

        ImageWatermarkReq imageWatermarkReq = new ImageWatermarkReq();
        imageWatermarkReq.setAccessKey(MCManager.getInstance().getAccessKey());
        imageWatermarkReq.setUrl(url);
        List<ImageWatermarkItem> imageItemList = new ArrayList<>();
        // The list holds exactly one item, the default image mark; this overload sets no text
        // items.
        imageItemList.add(WatermarkInternal.getDefaultMark());
        imageWatermarkReq.setImageItemList(imageItemList);

        // Serialized with Gson and sent asynchronously, so the method returns before either
        // callback below runs.
        HttpUtil.post(MCEnvManager.getInstance().createUrl(Const.PATH_IMAGE_WATERMARK), new Gson().toJson(imageWatermarkReq), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as no connection or a timeout report code "-1" with the
                // exception message.
                dispatcher.onFail("-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    BaseResponse<ImageWatermarkResp> baseResponse = new Gson().fromJson(response.body().string(), new TypeToken<BaseResponse<ImageWatermarkResp>>() {
                    }.getType());
                    // A 2xx reply is further judged by the business code in the JSON body: 0 hands
                    // over the parsed ImageWatermarkResp, and any other code is passed on as a
                    // string with the server's msg.
                    if (baseResponse.getCode() == 0) {
                        dispatcher.onSuccess(baseResponse.getData());
                    } else {
                        dispatcher.onFail(String.valueOf(baseResponse.getCode()), baseResponse.getMsg());
                    }
                } else {
                    // A non-2xx HTTP status is reported with the status number as the code, e.g.
                    // 404 becomes "404", together with the HTTP reason phrase.
                    dispatcher.onFail(String.valueOf(response.code()), response.message());
                }
            }
        });
    }

    /**
     * 图片水印，文字可设置
     * <b>注意需要自行进行回调线程管理，回调提供的方法均为子线程</b>
     *
     * @param url      图片地址
     * @param texts,   水印文字
     * @param callback 上传结果回调
     */
    public static void imageWatermark(final String url, final List<TextWatermarkItem> texts, final MCCallback callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            callback.onFail("-1", "图片url不能为空");
            return;
        }
        final MCUploadResultDispatcher dispatcher = new MCUploadResultDispatcher(callback);

        ImageWatermarkReq imageWatermarkReq = new ImageWatermarkReq();
        imageWatermarkReq.setAccessKey(MCManager.getInstance().getAccessKey());
        imageWatermarkReq.setUrl(url);
        // The caller's list is set as given, with no default image mark added; a null or empty
        // list is passed through unchecked.
        imageWatermarkReq.setTextItemList(texts);

        // Same request and reply handling as the default overload; only the request body differs.
        HttpUtil.post(MCEnvManager.getInstance().createUrl(Const.PATH_IMAGE_WATERMARK), new Gson().toJson(imageWatermarkReq), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatcher.onFail("-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    BaseResponse<ImageWatermarkResp> baseResponse = new Gson().fromJson(response.body().string(), new TypeToken<BaseResponse<ImageWatermarkResp>>() {
                    }.getType());
                    if (baseResponse.getCode() == 0) {
                        dispatcher.onSuccess(baseResponse.getData());
                    } else {
                        dispatcher.onFail(String.valueOf(baseResponse.getCode()), baseResponse.getMsg());
                    }
                } else {
                    dispatcher.onFail(String.valueOf(response.code()), response.message());
                }
            }
        });
    }


    /**
     * 水印内部工具类<br/>
     */
    static class WatermarkInternal {
        /**
         * 默认图片水印
         */
        static ImageWatermarkItem getDefaultMark() {
            // Builds the mark used by the default overload: the image from Const, gravity CENTER,
            // order 1, and offsets 60 and 310 as set here; a new object is made on each call, so
            // one request's changes never reach another.
            ImageWatermarkItem mark = new ImageWatermarkItem();
            mark.setUrl(Const.DEFAULT_WATERMARK_BY_URL);
            mark.setGravity("CENTER");
            mark.setOrder(1);
            mark.setDx(60);
            mark.setDy(310);
            return mark;
        }
    }

    /**
     * 常量类
     */
    public static class Const {
        /**
         * 路径
         */
        static final String PATH_IMAGE_WATERMARK = "media/image/ci/watermark";

        /**
         * 默认水印图片
         */
        static final String DEFAULT_WATERMARK_BY_URL = "https://cdn.example/saas/@assets/saas-fe-retail-h5-stc/image/order/create/cleanCus.png";
    }
}
