package com.talsazo.sipphonelibrary.callback;

/**
 * Description : sip 通话状态回调
 */
public abstract class SobotPhoneCallback {

    /**
     * 来电时的回调方法
     */
    public void incomingCall(){};

    /**
     * 和服务 器建立通话连接
     */
    public void callStreamsRunning(){};

    /**
     * 此次电话通话结束
     */
    public void callEnd(){};

}
