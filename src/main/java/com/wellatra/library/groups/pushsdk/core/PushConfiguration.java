/*
 * Holds the push SDK's settings and creates them through a fluent Builder, whose build() either
 * makes a new instance or overwrites an existing one in place. Other classes in the package read
 * the package-private fields directly, for example the notification settings and the pass-through
 * listener. For persistence the settings are flattened into a serializable snapshot that keeps the
 * listener and network client only as class names. They are restored by instantiating those
 * classes reflectively through their public no-argument constructors.
 */
package com.wellatra.library.groups.pushsdk.core;

import android.text.TextUtils;

import com.wellatra.library.groups.pushsdk.listener.IPushListener;
import com.wellatra.library.groups.rxnetwork.NetworkClient;
import com.wellatra.library.groups.rxnetwork.interfaces.INetworkClient;

import java.lang.reflect.Constructor;

public final class PushConfiguration {

    /**
     * When null, incoming messages post no system notification, but the pass-through listener is
     * still called.
     */
    PushNotificationConfiguration pushNotificationConfiguration;//推送通知配置
    IPushListener pushListener;//push透传类型消息监听器

    @Deprecated
    NetworkClient networkClient;//修改之前的请求工作组件

    INetworkClient iNetworkClient;//修改后的请求工作组件

    @Deprecated
    String baseUrl;//网络请求基地址，不包括提交url地址，url地址放在每个重写的请求类里面

    String reportUserPushIdUrl;//上报userPushId地址

    /**
     * Defaults to true through the Builder. This flag is not written to the serialized snapshot,
     * so a restored configuration always has it set to true.
     */
    boolean continuePushClickEvent;//后续跳到其它页面的时候，点击通知是否还可以继续跳转
    boolean isDebug;//是否打印日志

    private PushConfiguration(Builder builder) {
        initByBuild(builder);
    }

    /**
     * Overwrites every field from the builder and returns this same instance, so references
     * already held elsewhere see the new values.
     */
    private PushConfiguration reset(Builder buildConfiguration) {
        initByBuild(buildConfiguration);
        return this;
    }

    /**
     * Copies all eight settings; the constructor and reset both go through here, so the two paths
     * cannot drift apart.
     */
    private void initByBuild(Builder buildConfiguration) {
        this.pushNotificationConfiguration = buildConfiguration.pushNotificationConfiguration;
        this.pushListener = buildConfiguration.pushListener;
        this.networkClient = buildConfiguration.networkClient;
        this.iNetworkClient = buildConfiguration.iNetworkClient;
        this.baseUrl = buildConfiguration.baseUrl;
        this.reportUserPushIdUrl = buildConfiguration.reportUserPushIdUrl;
        this.continuePushClickEvent = buildConfiguration.continuePushClickEvent;
        this.isDebug = buildConfiguration.isDebug;
    }

    /**
     * Seeds a Builder with the current values; the argument decides what build() does later: null
     * makes it create a fresh PushConfiguration, and a non-null one makes it overwrite that
     * instance. The two networkClient calls resolve to different overloads by the argument's
     * static type, filling the deprecated NetworkClient slot and the INetworkClient slot
     * separately.
     */
    private Builder newBuilder(PushConfiguration configuration) {
        return new Builder(configuration)
                .pushNotificationConfiguration(this.pushNotificationConfiguration)
                .pushListener(this.pushListener)
                .networkClient(this.networkClient)
                .networkClient(this.iNetworkClient)
                .baseUrl(this.baseUrl)
                .reportUserPushIdUrl(this.reportUserPushIdUrl)
                .continuePushClickEvent(this.continuePushClickEvent)
                .debug(this.isDebug);
    }

    /**
     * Records the listener and INetworkClient by runtime class name rather than by instance, so
     * the snapshot holds only strings, booleans and the nested snapshot. The deprecated
     * NetworkClient and continuePushClickEvent are not carried over, and a null notification
     * configuration leaves the nested field null.
     */
    PushConfigurationSerialization getPushConfigurationSerialization() {
        PushConfigurationSerialization pushConfigurationSerialization = new PushConfigurationSerialization();
        if (this.pushListener != null) {
            pushConfigurationSerialization.setPushListenerClsName(this.pushListener.getClass().getName());
        }
        if (this.iNetworkClient != null) {
            pushConfigurationSerialization.setiNetworkClientClsName(this.iNetworkClient.getClass().getName());
        }
        pushConfigurationSerialization.setBaseUrl(this.baseUrl);
        pushConfigurationSerialization.setReportUserPushIdUrl(this.reportUserPushIdUrl);
        pushConfigurationSerialization.setDebug(this.isDebug);
        if (this.pushNotificationConfiguration != null) {
            PushNotificationConfigurationSerialization pushNotificationConfigurationSerialization = this.pushNotificationConfiguration.getPushNotificationConfigurationSerialization();
            pushConfigurationSerialization.setPushNotificationConfiguration(pushNotificationConfigurationSerialization);
        }
        return pushConfigurationSerialization;
    }

    /**
     * Always returns a fresh instance built through a new Builder, never an update of an existing
     * configuration.
     */
    static PushConfiguration newByPushConfigurationSerialization(PushConfigurationSerialization pushConfigurationSerialization) {
        if (pushConfigurationSerialization != null) {
            PushNotificationConfiguration pushNotificationConfiguration = null;
            PushNotificationConfigurationSerialization pushNotificationConfigurationSerialization = pushConfigurationSerialization.getPushNotificationConfiguration();
            if (pushNotificationConfigurationSerialization != null) {
                pushNotificationConfiguration = PushNotificationConfiguration.newByPushNotificationConfiguration(pushNotificationConfigurationSerialization);
            }
            IPushListener pushListener = null;
            if (!TextUtils.isEmpty(pushConfigurationSerialization.getPushListenerClsName())) {
                try {
                    // getConstructor finds only a public no-argument constructor. If the class is
                    // absent, lacks that constructor or does not implement IPushListener, the
                    // exception is printed and the listener stays null, while the rest of the
                    // configuration is still restored.
                    Constructor<?> constructor = Class.forName(pushConfigurationSerialization.getPushListenerClsName()).getConstructor();
                    constructor.setAccessible(true);
                    pushListener = (IPushListener) constructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            INetworkClient iNetworkClient = null;
            if (!TextUtils.isEmpty(pushConfigurationSerialization.getiNetworkClientClsName())) {
                try {
                    // Same reflective rule as for the listener: a failure leaves the client null
                    // without aborting the restore.
                    Constructor<?> constructor = Class.forName(pushConfigurationSerialization.getiNetworkClientClsName()).getConstructor();
                    constructor.setAccessible(true);
                    iNetworkClient = (INetworkClient) constructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new Builder()
                    .pushNotificationConfiguration(pushNotificationConfiguration)
                    .pushListener(pushListener)
                    .networkClient(iNetworkClient)
                    .baseUrl(pushConfigurationSerialization.getBaseUrl())
                    .reportUserPushIdUrl(pushConfigurationSerialization.getReportUserPushIdUrl())
                    .debug(pushConfigurationSerialization.isDebug())
                    .build();
        }
        // A null snapshot gives the builder defaults: every reference null, debug false and
        // continuePushClickEvent true.
        return new Builder().build();
    }

    /**
     * The returned builder is prefilled with this configuration's values, but its build() creates
     * a separate instance and leaves this one unchanged.
     */
    public Builder newBuilder() {
        return this.newBuilder(null);
    }

    /**
     * The returned builder's build() writes its values back into this instance and returns it, so
     * the changes reach every holder of this object.
     */
    public Builder resetBuilder() {
        return this.newBuilder(this);
    }

    public static class Builder {

        public Builder() {
        }

        private Builder(PushConfiguration pushConfiguration) {
            this.pushConfiguration = pushConfiguration;
        }

        private PushConfiguration pushConfiguration;//原来的推送的配置文件实体
        private PushNotificationConfiguration pushNotificationConfiguration;//推送通知配置
        private IPushListener pushListener;//push透传类型消息监听器

        @Deprecated
        private NetworkClient networkClient;//修改之前的请求工作组件

        private INetworkClient iNetworkClient;//修改后的请求工作组件

        @Deprecated
        private String baseUrl;//网络请求基地址，不包括提交url地址，url地址放在每个重写的请求类里面
        private String reportUserPushIdUrl;//上报userPushId地址

        private boolean continuePushClickEvent = true;//默认设置点击通知可以跳转到多个页面
        private boolean isDebug;//是否打印日志

        public Builder pushNotificationConfiguration(PushNotificationConfiguration pushNotificationConfiguration) {
            this.pushNotificationConfiguration = pushNotificationConfiguration;
            return this;
        }

        @Deprecated
        public Builder networkClient(NetworkClient networkClient) {
            this.networkClient = networkClient;
            return this;
        }

        /**
         * Overload for the current client type; passing null clears it.
         */
        public Builder networkClient(INetworkClient networkClient) {
            this.iNetworkClient = networkClient;
            return this;
        }

        @Deprecated
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder reportUserPushIdUrl(String reportUserPushIdUrl) {
            this.reportUserPushIdUrl = reportUserPushIdUrl;
            return this;
        }

        public Builder continuePushClickEvent(boolean continuePushClickEvent) {
            this.continuePushClickEvent = continuePushClickEvent;
            return this;
        }

        public Builder debug(boolean debug) {
            this.isDebug = debug;
            return this;
        }

        public Builder pushListener(IPushListener pushListener) {
            this.pushListener = pushListener;
            return this;
        }

        /**
         * Whether build() creates or updates depends only on how the builder was made: the public
         * constructor and newBuilder() always produce a new object, and only resetBuilder() leads
         * to an in-place update.
         */
        public PushConfiguration build() {
            //先对空字段设置默认值
            checkOrInitEmptyFieldsWithDefaultValues();
            //创建或者更新配置文件
            if (pushConfiguration == null) {
                return new PushConfiguration(this);
            } else {
                return pushConfiguration.reset(this);
            }
        }

        private void checkOrInitEmptyFieldsWithDefaultValues() {

        }
    }

    public IPushListener getPushListener() {
        return pushListener;
    }

}
