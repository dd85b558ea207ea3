/*
 * Turns an image URL carrying an "@" processing suffix into a thumbnail request and asks
 * InternalUpload to produce the thumbnail, either blocking or through ImageProcessCallback.
 * getImageDealInfo parses the suffix into an ImageDealModel, explicit width and height arguments
 * override the parsed values, getOperJson picks an operation mode and its parameters from that
 * model, and getThumbReq wraps that JSON in a single-item operation list together with the access
 * key and the base URL. A URL with no suffix ends up with a forced 320 by 320 scale.
 */
package com.wellatra.media.image;

import android.text.TextUtils;

import com.wellatra.media.model.ImageDealModel;
import com.wellatra.media.req.ImageOperationItem;
import com.wellatra.media.req.ProcessThumbReq;
import com.wellatra.media.upload.InternalUpload;
import com.wellatra.media.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageProcessHelper {
    public static final int DEFAULT_THUMB_W = 320;
    public static final int DEFAULT_THUMB_H = 320;

    //1.imageUrl 图片url,accessKey access_key
    //2.默认宽和高（320*320）
    //3.异步获取

    /**
     * 同步获取图片缩略图url
     *
     * @param accessKey
     * @param imageUrl
     */
    public static String getThumbSync(String accessKey, String imageUrl) {
        // Passing 0 for both sizes keeps whatever the URL suffix says, since only non-zero sizes
        // override the parsed model.
        return getThumbSync(accessKey, imageUrl, 0, 0);
    }

    /**
     * 同步获取图片缩略图url
     *
     * @param accessKey
     * @param imageUrl
     * @param width
     * @param height
     * @return
     */
    public static String getThumbSync(String accessKey, String imageUrl, int width, int height) {
        String thumb = null;

        // A null, empty or whitespace-only URL returns null without building any request.
        if (imageUrl == null || TextUtils.isEmpty(imageUrl.trim())) {
            return thumb;
        }

        ImageDealModel imageDealInfo = getImageDealInfo(imageUrl);
        // Only non-zero arguments override, e.g. "a.jpg@scale,w_200_h_100" called with width 300
        // and height 0 ends with w=300 and h=100.
        if (width != 0) {
            imageDealInfo.w = width;
        }
        if (height != 0) {
            imageDealInfo.h = height;
        }

        // If building the operation JSON fails, the exception is printed and null is returned, the
        // same result as for an empty URL.
        try {
            ProcessThumbReq processThumbReq = getThumbReq(accessKey, imageDealInfo);
            InternalUpload internalUpload = new InternalUpload();
            thumb = internalUpload.generateThumbSync(processThumbReq);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return thumb;
    }


    /**
     * 异步获取图片缩略图url
     *
     * @param accessKey
     * @param imageUrl
     * @param callback
     */
    public static void getThumb(String accessKey, String imageUrl, ImageProcessCallback callback) {
        getThumb(accessKey, imageUrl, 0, 0, callback);
    }

    /**
     * 异步获取图片缩略图url
     *
     * @param accessKey
     * @param imageUrl
     * @param callback
     * @param width
     * @param height
     */
    public static void getThumb(String accessKey, String imageUrl, int width, int height, ImageProcessCallback callback) {
        // Unlike the blocking form, an empty URL is reported through callback.onFail with code
        // "-1" instead of a return value, so callback must not be null.
        if (imageUrl == null || TextUtils.isEmpty(imageUrl.trim())) {
            callback.onFail("-1", "图片路径为空");
            return;
        }

        ImageDealModel imageDealInfo = getImageDealInfo(imageUrl);
        if (width != 0) {
            imageDealInfo.w = width;
        }
        if (height != 0) {
            imageDealInfo.h = height;
        }
        // A JSON failure is also reported with code "-1", so the two local errors can only be told
        // apart by their messages.
        try {
            ProcessThumbReq processThumbReq = getThumbReq(accessKey, imageDealInfo);
            InternalUpload internalUpload = new InternalUpload();
            internalUpload.generateThumb(processThumbReq, callback);

        } catch (JSONException e) {
            callback.onFail("-1", "参数解析异常");
            e.printStackTrace();
        }
    }

    /**
     * Builds a request holding the access key, the URL without its suffix and exactly one
     * operation item.
     */
    private static ProcessThumbReq getThumbReq(String accessKey, ImageDealModel imageDealInfo) throws JSONException {
        ProcessThumbReq processThumbReq = new ProcessThumbReq();
        processThumbReq.setAccessKey(accessKey);
        processThumbReq.setUrl(imageDealInfo.url);

        ArrayList<ImageOperationItem> imageOperationItemList = new ArrayList<>();
        ImageOperationItem imageOperationItem = new ImageOperationItem();

        imageOperationItem.setJson(getOperJson(imageDealInfo));

        // The item is marked CROP only for a "crop" suffix; every other case, including no suffix
        // at all, is marked SCALE, even when getOperJson chose SCALE_ALL_FORCE.
        if (imageDealInfo.needCrop) {
            imageOperationItem.setMode("CROP");
        } else {
            imageOperationItem.setMode("SCALE");
        }
        imageOperationItemList.add(imageOperationItem);
        processThumbReq.setImageOperationList(imageOperationItemList);
        return processThumbReq;
    }

    /**
     * Chooses a mode and its parameters (width, height, percentage, radius or offsets) from the
     * model and returns the text of that JSON object.
     */
    private static String getOperJson(ImageDealModel imageDealInfo) throws JSONException {
        JSONObject rootJson = new JSONObject();
        JSONObject childJson = new JSONObject();

        if (imageDealInfo.needScale) {
            if (imageDealInfo.scale > 0) {
                if (imageDealInfo.w > 0 && imageDealInfo.h > 0) {
                    childJson.put("mode", "SCALE_ALL_PERCENTAGE");
                }
                // This chain sets the final percentage mode: w alone gives SCALE_WIDTH_PERCENTAGE,
                // h alone SCALE_HEIGHT_PERCENTAGE, anything else SCALE_ALL_PERCENTAGE; e.g. s=50
                // with w=200 and h=0 gives the width mode at 50.
                if (imageDealInfo.w > 0 && imageDealInfo.h == 0) {
                    childJson.put("mode", "SCALE_WIDTH_PERCENTAGE");
                } else if (imageDealInfo.h > 0 && imageDealInfo.w == 0) {
                    childJson.put("mode", "SCALE_HEIGHT_PERCENTAGE");
                } else {
                    childJson.put("mode", "SCALE_ALL_PERCENTAGE");
                }
                childJson.put("percentage", imageDealInfo.scale);

            } else {
                // Without a percentage, the given dimensions drive a ratio scale; when neither is
                // positive it falls back to SCALE_ALL_RATIO_MAX at 320 by 320.
                if (imageDealInfo.w > 0 && imageDealInfo.h > 0) {
                    childJson.put("mode", "SCALE_ALL_RATIO");
                    childJson.put("width", imageDealInfo.w);
                    childJson.put("height", imageDealInfo.h);
                } else if (imageDealInfo.w > 0 && imageDealInfo.h == 0) {
                    childJson.put("mode", "SCALE_WIDTH_RATIO");
                    childJson.put("width", imageDealInfo.w);
                } else if (imageDealInfo.h > 0 && imageDealInfo.w == 0) {
                    childJson.put("mode", "SCALE_HEIGHT_RATIO");
                    childJson.put("height", imageDealInfo.h);
                } else {
                    childJson.put("mode", "SCALE_ALL_RATIO_MAX");
                    childJson.put("width", DEFAULT_THUMB_W);
                    childJson.put("height", DEFAULT_THUMB_H);
                }
            }
        } else {
            if (imageDealInfo.needCrop) {
                // Crop variants are tried in a fixed priority (i, then r, then an x/y offset cut,
                // then plain CROP), so a positive i wins even if r, x or y are also set.
                if (imageDealInfo.i > 0) {
                    childJson.put("mode", "IRADIUS");
                    childJson.put("iradius", imageDealInfo.i);
                } else if (imageDealInfo.r > 0) {
                    childJson.put("mode", "RRADIUS");
                    childJson.put("rradius", imageDealInfo.r);
                } else if (imageDealInfo.x > 0 || imageDealInfo.y > 0) {
                    childJson.put("mode", "CUT");
                    childJson.put("dx", imageDealInfo.x);
                    childJson.put("dy", imageDealInfo.y);
                    if (imageDealInfo.w > 0) {
                        childJson.put("width", imageDealInfo.w);
                    }
                    if (imageDealInfo.h > 0) {
                        childJson.put("height", imageDealInfo.h);
                    }
                } else {
                    childJson.put("mode", "CROP");
                    if (imageDealInfo.w > 0) {
                        childJson.put("width", imageDealInfo.w);
                    }
                    if (imageDealInfo.h > 0) {
                        childJson.put("height", imageDealInfo.h);
                    }
                }

            } else {
                // With neither scale nor crop, each zero dimension becomes 320, e.g. w=200 and h=0
                // give SCALE_ALL_FORCE at 200 by 320.
                int w = imageDealInfo.w;
                int h = imageDealInfo.h;
                if (w == 0) {
                    w = DEFAULT_THUMB_W;
                }
                if (h == 0) {
                    h = DEFAULT_THUMB_H;
                }
                childJson.put("mode", "SCALE_ALL_FORCE");
                childJson.put("width", w);
                childJson.put("height", h);
            }
        }
        rootJson.put("json", childJson);

        return childJson.toString();
    }

    /**
     * 解析已登记的图片处理后缀
     *
     * @param imageUrl
     * @return
     */
    private static ImageDealModel getImageDealInfo(String imageUrl) {
        ImageDealModel model = new ImageDealModel();
        // Only an "@" after position 0 starts a suffix; a URL that begins with "@" or has none is
        // kept whole as the URL, and nothing else is set.
        int suffixIndex = imageUrl.indexOf("@");
        if (suffixIndex > 0) {
            String suffixUrl = imageUrl.substring(0, suffixIndex);
            model.url = suffixUrl;

            String url = imageUrl.substring(suffixIndex);
            // Splitting from the first "@" leaves an empty first element and only the last segment
            // is used, so "a.jpg@x@scale,w_200" reads "scale,w_200".
            String[] urlArr = url.split("@");
            if (urlArr != null && urlArr.length > 0) {
                String suffix = urlArr[urlArr.length - 1];
                String[] suffixArr = suffix.split(",");
                if (suffixArr != null && suffixArr.length > 0) {

                    // The first comma part picks the operation, while the parameters always come
                    // from the last comma part, so "a.jpg@w_200" sets neither flag to true yet
                    // still reads w=200.
                    if ("scale".equals(suffixArr[0])) {
                        model.needScale = true;
                    } else if ("crop".equals(suffixArr[0])) {
                        model.needCrop = true;
                    } else {
                        model.needScale = false;
                    }

                    suffix = suffixArr[suffixArr.length - 1];
                    suffixArr = suffix.split("_");
                    if (suffixArr != null && suffixArr.length > 0) {

                        // Tokens are read as key/value pairs: "w_200_h_100" splits to
                        // [w,200,h,100]. When the StringUtils checks accept a pair, the key is
                        // matched and the extra i++ plus the loop step move on to the next key; a
                        // pair that fails the checks advances by one token only, so parsing can
                        // realign. An unknown letter key still uses up its value.
                        for (int i = 0; i < suffixArr.length - 1; i++) {
                            if (StringUtils.isLetter(suffixArr[i]) && StringUtils.isNumeric(suffixArr[i + 1])) {
                                if ("w".equals(suffixArr[i])) {
                                    model.w = Integer.parseInt(suffixArr[i + 1]);

                                } else if ("h".equals(suffixArr[i])) {
                                    model.h = Integer.parseInt(suffixArr[i + 1]);

                                } else if ("q".equals(suffixArr[i])) {
                                    model.quality = Integer.parseInt(suffixArr[i + 1]);

                                } else if ("s".equals(suffixArr[i])) {
                                    model.scale = Integer.parseInt(suffixArr[i + 1]);

                                } else if ("i".equals(suffixArr[i])) {
                                    model.i = Integer.parseInt(suffixArr[i + 1]);

                                } else if ("r".equals(suffixArr[i])) {
                                    model.r = Integer.parseInt(suffixArr[i + 1]);

                                } else if ("x".equals(suffixArr[i])) {
                                    model.x = Integer.parseInt(suffixArr[i + 1]);

                                } else if ("y".equals(suffixArr[i])) {
                                    model.y = Integer.parseInt(suffixArr[i + 1]);

                                }
                                i++;//跳过已读取的数值

                            }

                        }
                    }
                }

            }
        } else {
            model.url = imageUrl;
        }
        return model;

    }


}
