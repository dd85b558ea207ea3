/*
 * Process-wide holder for the Android context and access key that other media code reads, such as
 * CosUploadCenter.init taking the context, so an init overload must run first; the three-argument
 * form also passes the environment type to MCEnvManager.
 */
package com.wellatra.media;

import android.content.Context;

import com.wellatra.media.upload.MCEnvManager;
import com.wellatra.media.upload.MCEnvType;

public class MCManager {

    private MCManager() {
    }

    /**
     * The nested holder class is loaded only on the first getInstance call, so the single instance
     * is created lazily without explicit locking.
     */
    private static class InstanceHolder {
        private static MCManager mcManager = new MCManager();
    }

    public static MCManager getInstance(){
        return InstanceHolder.mcManager;
    }

    public void init(Context context){
        this.context = context;
    }

    public void init(Context context, String accessKey){
        this.context = context;
        this.accessKey = accessKey;
    }

    public void init(Context context, String accessKey, MCEnvType envType){
        this.context = context;
        this.accessKey = accessKey;
        MCEnvManager.getInstance().setEnv(envType);
    }


    //上下文
    private Context context;
    //访问标识
    private String accessKey;

    public Context getContext() {
        return context;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
