// Stand-in for Tencent Shadow's plugin runtime (com.tencent.shadow, served by no registry): the
// context a plugin's code runs in. It wraps a base context and carries the plugin's business name,
// part key, application info and ShadowApplication. No plugin is loaded here.
package com.tencent.shadow.core.runtime;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.ContextThemeWrapper;

public class ShadowContext extends ContextThemeWrapper {
    protected String mBusinessName;
    protected String mPartKey;
    private ApplicationInfo mApplicationInfo;
    private ShadowApplication mShadowApplication;

    public ShadowContext() {
    }

    public ShadowContext(Context base, int themeResId) {
        super(base, themeResId);
    }

    public String getBusinessName() { return mBusinessName; }

    public void setBusinessName(String businessName) { mBusinessName = businessName; }

    public String getPluginPartKey() { return mPartKey; }

    public void setPluginPartKey(String partKey) { mPartKey = partKey; }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return mApplicationInfo != null ? mApplicationInfo : super.getApplicationInfo();
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) { mApplicationInfo = applicationInfo; }

    public void setShadowApplication(ShadowApplication shadowApplication) { mShadowApplication = shadowApplication; }

    @Override
    public Context getApplicationContext() {
        return mShadowApplication != null ? mShadowApplication : super.getApplicationContext();
    }
}
