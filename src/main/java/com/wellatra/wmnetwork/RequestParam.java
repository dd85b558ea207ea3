/*
 * Serializable holder pairing an OkHttp request body with its sign.
 */
package com.wellatra.wmnetwork;

import java.io.Serializable;

import okhttp3.RequestBody;

public class RequestParam implements Serializable {

    public RequestBody requestBody;
    public String sign;
}
