// Stand-in for Tencent Shadow's dynamic host (com.tencent.shadow, served by no registry): the
// service of the plugin process that the host subclasses and declares. The plugin loader is not
// rebuilt: the service starts and binds, and loads nothing.
package com.tencent.shadow.dynamic.host;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class PluginProcessService extends Service {
    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        // A plain Binder with no methods. Shadow's binder loads the runtime and the plugin loader
        // on the host's calls.
        return binder;
    }
}
