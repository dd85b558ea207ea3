// Stand-in for Tencent Shadow's dynamic host (com.tencent.shadow, served by no registry): the
// callback of PluginManager.enter.
package com.tencent.shadow.dynamic.host;

import android.view.View;

public interface EnterCallback {
    void onShowLoadingView(View view);

    void onCloseLoadingView();

    void onEnterComplete();
}
