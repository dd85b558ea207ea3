package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 解析和传输js传入的数据的bean
 */

public class ActivityDataParam extends WebBaseObject<String> {

}
