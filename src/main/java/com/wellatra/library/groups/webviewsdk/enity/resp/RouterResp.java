package com.wellatra.library.groups.webviewsdk.enity.resp;

import com.wellatra.library.groups.webviewsdk.enity.Router;

/**
 * description: router解析bean
 */

public class RouterResp  extends WebResponse<Router>{
}
