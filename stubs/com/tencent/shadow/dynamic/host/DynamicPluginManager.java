// Stand-in for Tencent Shadow's dynamic host (com.tencent.shadow, served by no registry): the
// manager that loads the plugin manager APK and enters plugins. The plugin loader is not rebuilt:
// enter fails with the reason (no manager APK, or no loader here), which the host reports as a
// plugin load error.
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

public class DynamicPluginManager implements PluginManager {
    private final PluginManagerUpdater updater;

    public DynamicPluginManager(PluginManagerUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        File apk = updater.getLatest();
        if (apk == null || !apk.exists()) {
            throw new IllegalStateException("no plugin manager APK at " + apk);
        }
        // The callback is never called here. Shadow loads this APK and passes enter to the manager
        // inside it.
        throw new UnsupportedOperationException("the plugin loader is not part of this build");
    }
}
