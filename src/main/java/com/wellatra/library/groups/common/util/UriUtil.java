/*
 * Converts a file path into a Uri that can be passed to other components, and parses a URL's query
 * string into a key/value map. getUrlParam(url) delegates to the two-argument form with decoding
 * switched on.
 */
package com.wellatra.library.groups.common.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.wellatra.library.groups.common.ApplicationWrapper;

import java.io.File;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class UriUtil {

    /**
     * 适配7.0应用内跳转  从path中获得uri（context.getPackageName+".fileprovider.authorities.common"）
     */
    public static Uri getUriByPath(String path) {
        Uri apkUri;
        // On API 24 and above, a FileProvider content Uri is returned. Its authority must match a
        // provider declared in the manifest, or getUriForFile throws. Below API 24, a plain file
        // Uri is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            String authorities = ApplicationWrapper.getInstance().getPackageName() + ".fileprovider.authorities.common";
            apkUri = FileProvider.getUriForFile(ApplicationWrapper.getInstance(), authorities, new File(path));
        } else {
            apkUri = Uri.fromFile(new File(path));
        }
        return apkUri;
    }

    /**
     * 通过url获取查询参数Map
     */
    public static Map<String, String> getUrlParam(String url) {
        return getUrlParam(url, true);
    }

    /**
     * 通过url获取查询参数Map
     *
     * @param needDecode 是否需要decode
     */
    public static Map<String, String> getUrlParam(String url, boolean needDecode) {
        Map<String, String> paramsMap = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return paramsMap;
        }

        try {
            URI uri = new URI(url);
            // decode解码会把+解码成空格
            String query = uri.getRawQuery();

            // An empty or null url or query yields an empty map, never null.
            if (query == null || "".equals(query)) {
                return paramsMap;
            }

            String[] params = query.split("&");
            if (params == null || params.length == 0) {
                return paramsMap;
            }

            for (String param : params) {
                // Splitting with limit 2 keeps any later '=' in the value. For example, "a=b=c"
                // gives key "a" and value "b=c". "flag" has no '=' and is skipped, while "k=" is
                // kept with an empty value.
                String[] keyAndValue = param.split("=", 2);
                if (keyAndValue == null || keyAndValue.length != 2) {
                    continue;
                }
                // Only values are decoded, never keys. A repeated key keeps its last value.
                String value = needDecode ? URLDecoder.decode(keyAndValue[1], "utf-8") : keyAndValue[1];
                paramsMap.put(keyAndValue[0], value);
            }

        } catch (Exception e) {
            // On any error, such as a malformed URI or a bad percent escape, the pairs gathered
            // before the failure are still returned.
            e.printStackTrace();
        }
        return paramsMap;
    }

}
