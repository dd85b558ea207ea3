package com.wellatra.library.groups.webviewsdk.enity;

import com.wellatra.library.groups.webviewsdk.enity.resp.WebResponse;

/**
 * ajax/上传请求回调给js的数据
 */
public class AjaxResponse extends WebResponse<Object> {
}
