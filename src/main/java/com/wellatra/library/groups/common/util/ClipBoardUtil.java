/*
 * Copies text to and reads text from the system clipboard, using ApplicationWrapper's context and
 * trimming whitespace both ways.
 */
package com.wellatra.library.groups.common.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.wellatra.library.groups.common.ApplicationWrapper;

@SuppressWarnings("unused")
public class ClipBoardUtil {

    public static void copy(String content) {
        // Null or empty text leaves the clipboard unchanged. Other text is trimmed first, so "  a
        // " is stored as "a".
        if(TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) ApplicationWrapper.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(content.trim());

    }

    public static String paste() {
        ClipboardManager manager = (ClipboardManager) ApplicationWrapper.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns an empty string if the clipboard holds no text, since getText can then return null.
        CharSequence text = manager.getText();
        return text == null ? "" : text.toString().trim();
    }

}
