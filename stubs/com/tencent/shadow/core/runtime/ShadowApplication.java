// Stand-in for Tencent Shadow's plugin runtime (com.tencent.shadow, served by no registry): a
// plugin's Application, which keeps the host's Application (mHostApplication).
package com.tencent.shadow.core.runtime;

import android.app.Application;

public class ShadowApplication extends ShadowContext {
    protected Application mHostApplication;
}
