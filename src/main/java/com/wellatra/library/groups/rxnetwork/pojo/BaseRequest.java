/*
 * Generic request envelope: T is the payload type, and session, system and sign travel beside it.
 * toJson serializes the whole object graph, nested Session and SystemParam included, in one call,
 * so whatever is set at that moment goes out.
 */
package com.wellatra.library.groups.rxnetwork.pojo;

import com.wellatra.library.groups.wjson.WJSON;

import java.io.Serializable;

/** Request body envelope: the data, who sends it, from which app and device, and its sign. */
public class BaseRequest<T> implements Serializable {

    private T data;
    private Session session;
    private SystemParam system;
    /**
     * Nothing in this class computes or checks the sign; it holds whatever setSign received.
     */
    private String sign;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public SystemParam getSystem() {
        return system;
    }

    public void setSystem(SystemParam system) {
        this.system = system;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** This request as JSON; fields still null are left out. */
    public String toJson() {
        return WJSON.toJSONString(this);
    }
}
