package com.talsazo.sipphonelibrary.callback;

/**
 * Description : 登录注册回调  注册成功 注册失败 注册清除
 */
public abstract class SobotRegistrationCallback {

    /**
     * 注册成功时的回调方法
     */
    public void registrationOK (){}

    /**
     * 注册失败回调  检查网络连接用户信息是否正确
     */
    public void registrationFailed (){}

    /**
     * 注册清除
     */
    public void registrationCleared (){}

}
