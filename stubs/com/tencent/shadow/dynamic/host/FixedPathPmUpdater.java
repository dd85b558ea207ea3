// Stand-in for Tencent Shadow's dynamic host (com.tencent.shadow, served by no registry): the
// plugin manager APK at one fixed path.
package com.tencent.shadow.dynamic.host;

import java.io.File;

public class FixedPathPmUpdater implements PluginManagerUpdater {
    private final File apk;

    public FixedPathPmUpdater(File apk) {
        this.apk = apk;
    }

    @Override
    public File getLatest() {
        return apk;
    }
}
