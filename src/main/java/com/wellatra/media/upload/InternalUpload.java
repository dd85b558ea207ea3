/*
 * Drives a media upload against the host chosen in MCEnvManager. preUpload fingerprints a local
 * file (hex of its first 72 bytes, MD5, size, name, content type) and posts it to the pre-upload
 * endpoint. The reply then leads one of three ways: return stored file info at once, call the
 * matching confirm endpoint without sending the file, or push the file to COS with temporary
 * credentials and confirm afterwards. The four confirm methods share one shape: POST the request
 * as JSON, decode a BaseResponse, and report code 0 as success and anything else as failure.
 * generateThumb and generateThumbSync fetch a processed image URL.
 */
package com.wellatra.media.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.cos.xml.utils.DigestUtils;
import com.wellatra.media.MCManager;
import com.wellatra.media.cos.CosUploadCenter;
import com.wellatra.media.image.ImageProcessCallback;
import com.wellatra.media.req.AudioUploadConfirmReq;
import com.wellatra.media.req.FileUploadCommonReq;
import com.wellatra.media.req.FileUploadConfirmReq;
import com.wellatra.media.req.ImageUploadConfirmReq;
import com.wellatra.media.req.PreProcessInfoReq;
import com.wellatra.media.req.ProcessThumbReq;
import com.wellatra.media.req.RiskReq;
import com.wellatra.media.req.VideoUploadConfirmReq;
import com.wellatra.media.resp.AudioUploadConfirmResp;
import com.wellatra.media.resp.BaseResponse;
import com.wellatra.media.resp.CosTempInfoResp;
import com.wellatra.media.resp.GenericUploadConfirmResp;
import com.wellatra.media.resp.ImageUploadConfirmResp;
import com.wellatra.media.resp.PreUploadResp;
import com.wellatra.media.resp.ProcessThumbResp;
import com.wellatra.media.resp.VideoUploadConfirmResp;
import com.wellatra.media.util.CommonUtils;
import com.wellatra.media.util.FileMimeTypesUtil;
import com.wellatra.media.util.HttpUtil;
import com.wellatra.media.util.LocalFileUtils;
import com.wellatra.media.util.MCLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InternalUpload {

    /**
     * Endpoint paths are relative. createUrl prefixes the current host, which ends with "/", so
     * each path starts without one.
     */
    final String PATH_PRE_UPLOAD = "media/fileupload/preUpload";

    final String PATH_CONFIRM_UPLOAD = "media/fileupload/confirmUpload";

    /**
     * There is one confirm endpoint per media kind. preUpload picks one by MCFileType, and COMMON
     * falls to the default branch and the generic PATH_CONFIRM_UPLOAD.
     */
    final String PATH_CONFIRM_UPLOAD_IMAGE = "media/fileupload/image/confirmUpload";

    final String PATH_CONFIRM_UPLOAD_AUDIO = "media/fileupload/audio/confirmUpload";

    final String PATH_CONFIRM_UPLOAD_VIDEO = "media/fileupload/video/confirmUpload";

    /**
     * Shared by generateThumb and generateThumbSync, which send the same ProcessThumbReq body.
     */
    final String PATH_PROCESS_THUMB = "media/image/ci/process/save";

    /**
     * Starts an upload. Every outcome, including progress from the COS transfer, reaches callback
     * through the dispatcher built below. An empty or null accessKey falls back to MCManager's key
     * for the pre-upload request. Failures while opening or reading the file are reported before
     * any request is sent.
     */
    void preUpload(String accessKey, String filePath, final MCFileType fileType, RiskReq riskReq, final MCCallback callback) {
        // Wraps the caller's callback. It is also handed to the confirm methods as their
        // MCCallback, so results from every branch go through this one object.
        final MCUploadResultDispatcher dispatcher = new MCUploadResultDispatcher(callback);

        // Declared outside the try so finally can close it. It stays null when opening fails, for
        // example for a missing path, and then the close is skipped.
        RandomAccessFile file = null;
        // Supplies the name, size and extension sent below, and is passed again to the confirm
        // request factories.
        File localFile = new File(filePath);

        try {
            //创建随机访问文件对象
            file = new RandomAccessFile(localFile, "r");
            // The 72-byte header is hex-encoded into fileCode. A single read may fill fewer bytes:
            // for a 10-byte file the last 62 entries stay zero and are still encoded.
            byte[] localFileHeader = new byte[72];
            /**
             * 读取文件头
             * 读取位置 0
             * 读取长度 72
             * 读取内容 localFileHeader
             */
            file.read(localFileHeader, 0, localFileHeader.length);
            //文件头转十六进制
            String fileCode = CommonUtils.bytesToHex(localFileHeader);
            //计算文件md5
            String fileMd5 = DigestUtils.getMD5(filePath);

            //预上传请求参数
            FileUploadCommonReq fileUploadCommonReq = new FileUploadCommonReq();
            //设置风控
            fileUploadCommonReq.setRiskReq(riskReq);
            //设置业务方的accessKey
            fileUploadCommonReq.setAccessKey(
                    TextUtils.isEmpty(accessKey) ? MCManager.getInstance().getAccessKey() : accessKey);
            //设置文件类型
            switch (fileType) {
                // The three media kinds send a wildcard MIME type. Only COMMON, in the default
                // branch, looks the type up from the file extension.
                case IMAGE:
                    fileUploadCommonReq.setContentType("image/*");
                    break;
                case VIDEO:
                    fileUploadCommonReq.setContentType("video/*");
                    break;
                case AUDIO:
                    fileUploadCommonReq.setContentType("audio/*");
                    break;
                default:
                    String extension = LocalFileUtils.getFileExtension(localFile);
                    String mimeType = FileMimeTypesUtil.getFileMimeType(extension);
                    if (mimeType != null) {
                        fileUploadCommonReq.setContentType(mimeType);
                    } else {
                        fileUploadCommonReq.setContentType("*/*");
                    }
                    break;
            }
            //文件头编码
            fileUploadCommonReq.setFileCode(fileCode);
            //文件md5值
            fileUploadCommonReq.setFileMd5(fileMd5);
            //文件大小
            fileUploadCommonReq.setFileSize(localFile.length());
            //进行文件审核类型
            if (fileType != MCFileType.COMMON) {
                // Only media kinds send requireType, as the enum name; for example, VIDEO sends
                // "VIDEO". For COMMON the field is left unset.
                fileUploadCommonReq.setRequireType(fileType.name());
            }
            //文件名
            fileUploadCommonReq.setSrcFileName(localFile.getName());

            //请求预上传接口
            HttpUtil.post(MCEnvManager.getInstance().createUrl(PATH_PRE_UPLOAD),
                    new Gson().toJson(fileUploadCommonReq), new Callback() {

                        // Transport failure of the pre-upload call. The IOException text is not
                        // passed on; a fixed code "-1" with a fixed message is reported instead,
                        // unlike the confirm methods, which pass the exception message.
                        @Override
                        public void onFailure(Call call, IOException e) {
                            dispatcher.onFail("-1", "预上传失败");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Non-2xx HTTP replies skip parsing and fail with the HTTP status code
                            // in the final else. 2xx bodies are parsed as a BaseResponse wrapping
                            // PreUploadResp.
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                BaseResponse<PreUploadResp> baseResponse = gson.fromJson(response.body().string(),
                                        new TypeToken<BaseResponse<PreUploadResp>>() {
                                        }.getType());
                                // Business code 0 means accepted. Any other code goes to onFail
                                // with the server's code and message.
                                if (baseResponse.getCode() == 0L) {
                                    PreUploadResp preUploadResp = baseResponse.getData();
                                    // Neither continue nor compensate is treated as an instant
                                    // upload. No bytes are sent, and fileInfo from the reply is
                                    // returned as the result, as if a confirm had succeeded.
                                    if (!preUploadResp.isContinue() && !preUploadResp.isCompensate()) {
                                        //秒传兼容处理
                                        switch (fileType) {
                                            case IMAGE:
                                                // fileInfo is reshaped by a Gson round trip
                                                // (serialize, then parse into the type-specific
                                                // response class). Fields therefore map by JSON
                                                // name, and Gson ignores any the target class lacks.
                                                dispatcher.onSuccess(gson.fromJson(
                                                        gson.toJson(preUploadResp.getFileInfo()),
                                                        ImageUploadConfirmResp.class));
                                                break;
                                            case VIDEO:
                                                dispatcher.onSuccess(gson.fromJson(
                                                        gson.toJson(preUploadResp.getFileInfo()),
                                                        VideoUploadConfirmResp.class));
                                                break;
                                            case AUDIO:
                                                dispatcher.onSuccess(gson.fromJson(
                                                        gson.toJson(preUploadResp.getFileInfo()),
                                                        AudioUploadConfirmResp.class));
                                                break;
                                            default:
                                                dispatcher.onSuccess(gson.fromJson(
                                                        gson.toJson(preUploadResp.getFileInfo()),
                                                        GenericUploadConfirmResp.class));
                                                break;
                                        }
                                    } else if (!preUploadResp.isContinue() && preUploadResp.isCompensate()) {
                                        // Compensate without continue means no transfer is needed.
                                        // The confirm step runs straight away with the server's
                                        // preProcessInfo, converted by the same Gson round trip.
                                        PreProcessInfoReq preProcessInfoReq = gson.fromJson(
                                                gson.toJson(preUploadResp.getPreProcessInfo()), PreProcessInfoReq.class);
                                        //无需上传，直接确认
                                        switch (fileType) {
                                            case IMAGE:
                                                // Only the image request factory also takes
                                                // filePath; the other three get the File, MD5,
                                                // header code, accessKey and type. riskReq is set on
                                                // each confirm request after its factory builds it.
                                                ImageUploadConfirmReq req = ImageUploadConfirmReq.createImageUploadConfirmParams(
                                                        preProcessInfoReq, filePath, fileMd5, localFile, accessKey,
                                                        fileCode, fileType);
                                                req.setRiskReq(riskReq);
                                                confirmImageUpload(req, dispatcher);
                                                break;
                                            case VIDEO:
                                                VideoUploadConfirmReq videoUploadConfirmReq = VideoUploadConfirmReq.createVideoUploadConfirmParams(
                                                        preProcessInfoReq, fileMd5, localFile, accessKey, fileCode, fileType);
                                                videoUploadConfirmReq.setRiskReq(riskReq);
                                                confirmVideoUpload(videoUploadConfirmReq, dispatcher);
                                                break;
                                            case AUDIO:
                                                AudioUploadConfirmReq audioUploadConfirmReq = AudioUploadConfirmReq.createAudioUploadConfirmParams(
                                                        preProcessInfoReq, fileMd5, localFile, accessKey, fileCode, fileType);
                                                audioUploadConfirmReq.setRiskReq(riskReq);
                                                confirmAudioUpload(audioUploadConfirmReq, dispatcher);
                                                break;
                                            default:
                                                FileUploadConfirmReq fileUploadConfirmReq = FileUploadConfirmReq.createFileUploadConfirmParams(
                                                        preProcessInfoReq, fileMd5, localFile, accessKey, fileCode, fileType);
                                                fileUploadConfirmReq.setRiskReq(riskReq);
                                                confirmGenericUpload(fileUploadConfirmReq, dispatcher);
                                                break;
                                        }
                                    } else {
                                        //使用cos临时秘钥
                                        CosTempInfoResp cosTempInfo = preUploadResp.getCosTempInfo();
                                        // Continue is true, so the file must be sent. A COS
                                        // uploader is built from the reply's temporary
                                        // credentials, bucket, region and the saveKey in
                                        // preProcessInfo. startTime is the current time in whole
                                        // seconds; for example, 1234567 ms becomes 1234.
                                        CosUploadCenter cosUploadCenter = new CosUploadCenter.Builder()
                                                .expiredTime(cosTempInfo.getExpire())
                                                .secretId(cosTempInfo.getSecretId())
                                                .sessionToken(cosTempInfo.getSessionToken())
                                                .secretKey(cosTempInfo.getSecretKey())
                                                .startTime(System.currentTimeMillis() / 1000)
                                                .bucket(cosTempInfo.getBucket())
                                                .region(cosTempInfo.getRegion())
                                                .saveKey(preUploadResp.getPreProcessInfo().getSaveKey())
                                                .build();
                                        cosUploadCenter.init();
                                        //上传文件到cos
                                        cosUploadCenter.upload(new File(filePath), new InternalUploadCallback() {
                                            // Runs once COS accepts the file. json is only logged,
                                            // and the confirm request is rebuilt from the
                                            // pre-upload reply rather than from the COS result.
                                            @Override
                                            public void onSuccess(String json) {
                                                MCLog.d(Thread.currentThread().getName());
                                                MCLog.d(json);
                                                PreProcessInfoReq preProcessInfoReq = gson.fromJson(
                                                        gson.toJson(preUploadResp.getPreProcessInfo()), PreProcessInfoReq.class);
                                                // Same per-type confirm dispatch as the compensate
                                                // branch above. When adding a file type, both
                                                // switches and the instant-upload switch need the
                                                // new case.
                                                switch (fileType) {
                                                    case IMAGE:
                                                        MCLog.d("图片上传，确认流程开始");
                                                        ImageUploadConfirmReq req = ImageUploadConfirmReq.createImageUploadConfirmParams(
                                                                preProcessInfoReq, filePath, fileMd5, localFile, accessKey,
                                                                fileCode, fileType);
                                                        req.setRiskReq(riskReq);
                                                        confirmImageUpload(req, dispatcher);
                                                        break;
                                                    case VIDEO:
                                                        VideoUploadConfirmReq videoUploadConfirmReq = VideoUploadConfirmReq.createVideoUploadConfirmParams(
                                                                preProcessInfoReq, fileMd5, localFile, accessKey, fileCode, fileType);
                                                        videoUploadConfirmReq.setRiskReq(riskReq);
                                                        confirmVideoUpload(videoUploadConfirmReq, dispatcher);
                                                        break;
                                                    case AUDIO:
                                                        AudioUploadConfirmReq audioUploadConfirmReq = AudioUploadConfirmReq.createAudioUploadConfirmParams(
                                                                preProcessInfoReq, fileMd5, localFile, accessKey, fileCode, fileType);
                                                        audioUploadConfirmReq.setRiskReq(riskReq);
                                                        confirmAudioUpload(audioUploadConfirmReq, dispatcher);
                                                        break;
                                                    default:
                                                        FileUploadConfirmReq fileUploadConfirmReq = FileUploadConfirmReq.createFileUploadConfirmParams(
                                                                preProcessInfoReq, fileMd5, localFile, accessKey, fileCode, fileType);
                                                        fileUploadConfirmReq.setRiskReq(riskReq);
                                                        confirmGenericUpload(fileUploadConfirmReq, dispatcher);
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onFail(String errorCode, String message) {
                                                // COS failures pass their own error code and message
                                                // through unchanged.
                                                dispatcher.onFail(errorCode, message);
                                            }

                                            @Override
                                            public void onProgress(long complete, long total) {
                                                // The argument order flips here:
                                                // InternalUploadCallback gives (complete, total),
                                                // but MCCallback takes (total, received, percent).
                                                // The percent is computed in double and truncated.
                                                // For example, 512 of 2048 gives 25, and 2047 of
                                                // 2048 gives 99.
                                                dispatcher.onProgress(total, complete, (int) ((double) complete / total * 100));
                                            }
                                        });
                                    }
                                } else {
                                    // Business failure. The numeric code is sent as its decimal
                                    // string; for example, 40001 becomes "40001".
                                    dispatcher.onFail(String.valueOf(baseResponse.getCode()), baseResponse.getMsg());
                                }
                            } else {
                                // HTTP failure. The status code is reported, for example "500",
                                // with the reason phrase, whereas the confirm methods report "-1"
                                // in this case.
                                dispatcher.onFail(String.valueOf(response.code()), response.message());
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches failures before the request is handed to HttpUtil, such as opening the file,
            // reading its header or computing the MD5. These report "-1" with one fixed message.
            e.printStackTrace();
            dispatcher.onFail("-1", "文件预读取失败");
        } finally {
            // Later steps use localFile and fileMd5, not this handle, so closing it here does not
            // affect the upload or confirm calls.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts a generic confirm request and decodes GenericUploadConfirmResp. A transport error
     * reports "-1" with the exception message, and a non-2xx reply reports "-1" with the reason
     * phrase. A non-zero business code reports that code with the server message, and code 0
     * passes the data to callback.onSuccess.
     */
    void confirmGenericUpload(FileUploadConfirmReq req, final MCCallback callback) {
        HttpUtil.post(MCEnvManager.getInstance().createUrl(PATH_CONFIRM_UPLOAD), new Gson().toJson(req),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFail("-1", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            // OkHttp's response body string() reads the whole body once. It cannot
                            // be read a second time from the same response.
                            BaseResponse<GenericUploadConfirmResp> baseResponse = gson.fromJson(response.body().string(),
                                    new TypeToken<BaseResponse<GenericUploadConfirmResp>>() {
                                    }.getType());
                            if (baseResponse.getCode() == 0L) {
                                callback.onSuccess(baseResponse.getData());
                            } else {
                                callback.onFail(String.valueOf(baseResponse.getCode()), baseResponse.getMsg());
                            }
                        } else {
                            callback.onFail("-1", response.message());
                        }
                    }
                });
    }

    /**
     * Image variant of confirmGenericUpload, with the same error mapping. It also logs the call,
     * any transport error and the arrival of any reply.
     */
    void confirmImageUpload(ImageUploadConfirmReq req, final MCCallback callback) {
        MCLog.d("confirmImageUpload");
        HttpUtil.post(MCEnvManager.getInstance().createUrl(PATH_CONFIRM_UPLOAD_IMAGE), new Gson().toJson(req),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MCLog.d(e.getMessage());
                        callback.onFail("-1", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        MCLog.d("确认上传成功");
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            BaseResponse<ImageUploadConfirmResp> baseResponse = gson.fromJson(response.body().string(),
                                    new TypeToken<BaseResponse<ImageUploadConfirmResp>>() {
                                    }.getType());
                            if (baseResponse.getCode() == 0L) {
                                callback.onSuccess(baseResponse.getData());
                            } else {
                                callback.onFail(String.valueOf(baseResponse.getCode()), baseResponse.getMsg());
                            }
                        } else {
                            callback.onFail("-1", response.message());
                        }
                    }
                });
    }

    /**
     * Audio variant of the same confirm pattern, decoding AudioUploadConfirmResp.
     */
    void confirmAudioUpload(AudioUploadConfirmReq req, final MCCallback callback) {
        HttpUtil.post(MCEnvManager.getInstance().createUrl(PATH_CONFIRM_UPLOAD_AUDIO), new Gson().toJson(req),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFail("-1", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            BaseResponse<AudioUploadConfirmResp> baseResponse = gson.fromJson(response.body().string(),
                                    new TypeToken<BaseResponse<AudioUploadConfirmResp>>() {
                                    }.getType());
                            if (baseResponse.getCode() == 0L) {
                                callback.onSuccess(baseResponse.getData());
                            } else {
                                callback.onFail(String.valueOf(baseResponse.getCode()), baseResponse.getMsg());
                            }
                        } else {
                            callback.onFail("-1", response.message());
                        }
                    }
                });
    }

    /**
     * Video variant of the same confirm pattern, decoding VideoUploadConfirmResp.
     */
    void confirmVideoUpload(VideoUploadConfirmReq req, final MCCallback callback) {
        HttpUtil.post(MCEnvManager.getInstance().createUrl(PATH_CONFIRM_UPLOAD_VIDEO), new Gson().toJson(req),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFail("-1", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            BaseResponse<VideoUploadConfirmResp> baseResponse = gson.fromJson(response.body().string(),
                                    new TypeToken<BaseResponse<VideoUploadConfirmResp>>() {
                                    }.getType());
                            if (baseResponse.getCode() == 0L) {
                                callback.onSuccess(baseResponse.getData());
                            } else {
                                callback.onFail(String.valueOf(baseResponse.getCode()), baseResponse.getMsg());
                            }
                        } else {
                            callback.onFail("-1", response.message());
                        }
                    }
                });
    }

    /**
     * 根据图片原始地址生成缩略图地址
     */
    public void generateThumb(ProcessThumbReq req, final ImageProcessCallback callback) {
        // Posts req as JSON to the thumbnail endpoint and hands callback only the url from the
        // reply's data. Errors follow the same mapping as the confirm methods: "-1" for transport
        // or HTTP errors, otherwise the business code.
        HttpUtil.post(MCEnvManager.getInstance().createUrl(PATH_PROCESS_THUMB),
                new Gson().toJson(req), new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            BaseResponse<ProcessThumbResp> baseResponse = gson.fromJson(response.body().string(),
                                    new TypeToken<BaseResponse<ProcessThumbResp>>() {
                                    }.getType());
                            if (baseResponse.getCode() == 0L) {
                                callback.onSuccess(baseResponse.getData().getUrl());
                            } else {
                                callback.onFail(String.valueOf(baseResponse.getCode()), baseResponse.getMsg());
                            }
                        } else {
                            callback.onFail("-1", response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFail("-1", e.getMessage());
                    }
                });
    }


    /**
     * Blocking form of generateThumb, so it must not run on the main thread. It returns null on an
     * IOException, an HTTP error or a non-zero business code.
     */
    public String generateThumbSync(ProcessThumbReq req) {
        Response response = null;
        try {
            response = HttpUtil.postSync(MCEnvManager.getInstance().createUrl(PATH_PROCESS_THUMB), new Gson().toJson(req));
            if (!response.isSuccessful()) {
                return null;
            }
            Gson gson = new Gson();
            BaseResponse<ProcessThumbResp> baseResponse = gson.fromJson(response.body().string(),
                    new TypeToken<BaseResponse<ProcessThumbResp>>() {
                    }.getType());
            if (baseResponse.getCode() != 0L) {
                return null;
            }
            return baseResponse.getData().getUrl();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
