/*
 * Copies text to the system clipboard or reads text from it on behalf of the web page. The choice
 * depends on the payload's action code: "1" writes value and replies with code 0, and "2" reads
 * the first clip item and replies with it under "value". Any other code, or a read that finds
 * nothing, returns without a callback.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.PasteboardOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

class PasteBoardAction : BaseWebAction<PasteboardOption>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        doPasteAction(context)
    }

    private fun doPasteAction(context: Context) {
        val webBaseObject: WebBaseObject<PasteboardOption>? = getWebBaseObject()
        val pasteboardOption: PasteboardOption? = webBaseObject?.getData()
        if (pasteboardOption != null) {
            val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // With no action code, the method returns before touching the clipboard and gives no
            // reply.
            if (pasteboardOption?.action == null) {
                return
            }
            // Action "1" with an empty value falls into the else-if, which does not match "2", so
            // nothing is copied and the page gets no reply.
            if (pasteboardOption?.action == "1" && !TextUtils.isEmpty(pasteboardOption?.value)) {
                // 将字符串类型的数据放到剪切板之中
                val clipData: ClipData = ClipData.newPlainText("simple text copy", pasteboardOption?.value)
                clipboard.setPrimaryClip(clipData)
                callBackJs(0, "复制成功")
            } else if (pasteboardOption?.action == "2") {
                val clipData: ClipData? = clipboard.getPrimaryClip()
                // An empty clipboard, or one with zero items, ends the read silently.
                if (clipData != null && clipData.getItemCount() > 0) {
                    if (clipData.getItemAt(0) == null) {
                        return
                    }
                    // coerceToText also turns non-text items such as URIs or intents into text, so
                    // the read can still return something for them.
                    val content: CharSequence? = clipData.getItemAt(0)!!.coerceToText(context)
                    if (content != null) {
                        // For example, if the clipboard holds "abc", the page receives data
                        // {value: "abc"}.
                        val pasteMap: HashMap<String?, Any?>? = HashMap()
                        pasteMap?.set("value", content.toString())
                        callBackJs(data = pasteMap)
                    }
                }
            }
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<PasteboardOption>>() {

        }.getType()
    }

}
