// Stand-in for Tencent Shadow's dynamic host (com.tencent.shadow, served by no registry): the
// plugin manager the host enters plugins through.
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Bundle;

public interface PluginManager {
    void enter(Context context, long fromId, Bundle bundle, EnterCallback callback);
}
