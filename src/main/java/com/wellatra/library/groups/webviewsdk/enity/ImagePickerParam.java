package com.wellatra.library.groups.webviewsdk.enity;

/**
 * description: 图片选择请求参数
 */

public class ImagePickerParam extends WebBaseObject<ImageConfig> {
}
