/*
 * Builds a COS imageMogr2 thumbnail URL from an image path, using the width, height or percentage
 * fixed at build time through the nested Builder. dealThumb drops any existing query string and
 * then appends a percentage thumbnail when scale is non-zero, or otherwise a width-only,
 * height-only or width-by-height thumbnail. Built instances cannot be changed afterwards.
 */
package com.wellatra.media.image;

import android.text.TextUtils;

//腾讯云图片处理，只是缩略图
public class ImageThumbDeal {

    //等比例缩放
    private int imgWidth;
    private int imgHeight;
    //百分比缩放
    private int scale;


    /**
     * Values never set stay 0, which dealThumb reads as not given.
     */
    public static class Builder {

        //等比例缩放
        private int imgWidth;
        private int imgHeight;
        //百分比缩放
        private int scale;


        public ImageThumbDeal.Builder imageWidth(int imgWidth) {
            this.imgWidth = imgWidth;
            return this;
        }

        public ImageThumbDeal.Builder imgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
            return this;
        }

        public ImageThumbDeal.Builder scale(int scale) {
            this.scale = scale;
            return this;
        }

        public ImageThumbDeal build() {
            return new ImageThumbDeal(this);
        }


    }

    private ImageThumbDeal(ImageThumbDeal.Builder builder) {
        this.imgWidth = builder.imgWidth;
        this.imgHeight = builder.imgHeight;
        this.scale = builder.scale;

    }

    private ImageThumbDeal() {

    }

    //最终生成的地址
    //{bucket}-{userId}.cos.{region}.myqcloud.com/{picture}?imageMogr2/thumbnail/{imgWidth}x{imgHeight}
//等比例缩略 x永远是在后面

    //1.宽度缩略
    //{bucket}-{userId}.cos.{region}.myqcloud.com/{picture}?imageMogr2/thumbnail/{imgWidth}x
    //2.高度缩略
    //{bucket}-{userId}.cos.{region}.myqcloud.com/{picture}?imageMogr2/thumbnail/x{imgHeight}
    //3.强制宽高(不等比)和 等比例
    //{bucket}-{userId}.cos.{region}.myqcloud.com/{picture}?imageMogr2/thumbnail/{imgWidth}x{imgHeight}
    //4.百分比缩略
    //{bucket}-{userId}.cos.{region}.myqcloud.com/{picture}?imageMogr2/thumbnail/!{scale}p

    /**
     * 裁剪功能等比例缩略 长宽比保持不变
     * @param imagePath
     * @return
     */
    public String dealThumb(String imagePath) {

        //判断图片路径是否为空 或者空字符串
        if (imagePath == null || TextUtils.isEmpty(imagePath.trim())) {
            // Null or blank paths come back unchanged.
            return imagePath;
        }
        //判断图片路径是否是处理过的路径
        if (imagePath.contains("?")) {
            // Everything from the first "?" is cut, so an already processed URL is rebuilt from
            // its base instead of gaining a second query.
            imagePath = imagePath.substring(0, imagePath.indexOf("?"));
        }

        StringBuilder sb = new StringBuilder(imagePath);
        sb.append("?imageMogr2");

        // Scale takes priority over any width or height, e.g. scale 50 turns "a.jpg" into
        // "a.jpg?imageMogr2/thumbnail/!50p".
        if (scale != 0) {
            sb.append("/thumbnail/");
            sb.append("!");
            sb.append(scale);
            sb.append("p");
        } else {
            //宽度缩略
            // {bucket}-{userId}.cos.{region}.myqcloud.com/{picture}?imageMogr2/thumbnail/{imgWidth}x
            //height为0 width不为0

            //是高度缩略
            // {bucket}-{userId}.cos.{region}.myqcloud.com/{picture}?imageMogr2/thumbnail/x{imgHeight}
            //height不为0,width为0
            sb.append("/thumbnail/");
            // Where the "x" goes selects the mode: height 100 alone gives "/thumbnail/x100", width
            // 200 alone gives "/thumbnail/200x", and both give "/thumbnail/200x100"; with all
            // three values 0 the URL ends right after "/thumbnail/".
            if (imgHeight != 0 && imgWidth == 0) {
                //高度缩略
                sb.append("x");
                sb.append(imgHeight);
            } else if(imgHeight == 0 && imgWidth != 0){
                //宽度缩略
                sb.append(imgWidth);
                sb.append("x");

            } else if(imgHeight !=0 && imgWidth != 0){
                //强制宽高和等比例缩略
                sb.append(imgWidth);
                sb.append("x");
                sb.append(imgHeight);
            }
        }

        imagePath = sb.toString();
        return imagePath;
    }
}
