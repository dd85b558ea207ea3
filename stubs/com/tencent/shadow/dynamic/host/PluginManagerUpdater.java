// Stand-in for Tencent Shadow's dynamic host (com.tencent.shadow, served by no registry): where the
// plugin manager APK is found.
package com.tencent.shadow.dynamic.host;

import java.io.File;

public interface PluginManagerUpdater {
    File getLatest();
}
