/*
 * Handles scan results from RxBus. Only results that start with the http or https prefix are acted
 * on, and each one is routed to a page with the scanned text put in a bundle under the key url.
 * URLs whose query has app=scrm go to the scan result page, and all others go to the web page.
 */
package com.wellatra.xcrm.modules.scan

import android.os.Bundle

import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.qrcodesdk.event.ScanCodeResultEvent
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter

class ScanResultCallback: IRxBusCallback<ScanCodeResultEvent> {
    override fun receive(scanCodeResultEvent: ScanCodeResultEvent) {
        L.v( "ScanResultConsumer=====>扫码结果：" + scanCodeResultEvent.result)
        var result = scanCodeResultEvent.result
        // Null results and non-web text are dropped without any navigation.
        if (null  != result && (result.startsWith(CommonAppGlobal.HTTPS_PROTOCOL_PREFIX) || result.startsWith(CommonAppGlobal.HTTP_PROTOCOL_PREFIX))) {
            var path = "/web/index"
            // For example, a URL ending in ?app=scrm goes to /scan/result, while ?app=other keeps
            // /web/index.
            if (isBusinessResult(result)) {
                path = "/scan/result"
            }
            // Passing 0 for both transition values asks for no enter or exit animation.
            WRouter.getInstance().build(path).withTransition(0, 0).withBundle(Bundle().apply {
                putString("url", scanCodeResultEvent.result)
            }).navigation()
        }
    }

    private fun isBusinessResult(url: String?): Boolean {
        if (UriUtil.getUrlParam(url, true)["app"] == "scrm") {
            return true
        }
        return false
    }
}
