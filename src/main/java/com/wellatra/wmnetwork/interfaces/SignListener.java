package com.wellatra.wmnetwork.interfaces;

/**
 * Implementations compute the signature from the serialized parameters and the request time.
 * postJson sends that signature as the "sign" header.
 */
public interface SignListener {
    /**
     * 获取签名
     * @param params 参数集合
     * @param time 请求时间
     */
    String getSign(String params,String time);
}
