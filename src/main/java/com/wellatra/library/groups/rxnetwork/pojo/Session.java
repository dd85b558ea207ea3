/*
 * Holds the sender's token string, null until set; BaseRequest carries it as its session, and it
 * is serialized with the envelope.
 */
package com.wellatra.library.groups.rxnetwork.pojo;

import java.io.Serializable;

/** Who sends a request; apps extend it with their own ids. */
public class Session implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
