package com.wellatra.wmnetwork.interfaces;

import java.util.Map;

/**
 * 用于自定义参数封装时的方法
 * 拿到封装的所有参数后，返回json格式参数
 *
 */

public interface ParamsListener {

    /**
     * 获得json格式参数
     *
     * @param paramsMap 参数集合
     */
    String getJsonParams(Map<String, Object> paramsMap);


}
