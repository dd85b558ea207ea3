/*
 * Bean holding one phone number as text, with no format checks.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 拨打电话参数
 */
public class PhoneParam {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
