/*
 * Turns action requests coming from a WebView into work. parseDoAction resolves a "page" action to
 * a locally stored index.html and loads it, passes "native-" actions (and deprecated names) to
 * WRouter, and sends named actions to the WebViewMethodController set by init. Almost every
 * handled action then goes to doMapiReport, which sends a timing record when the JSON parameter
 * carries a start time. getFilePath picks the page folder from ThorSdk's path map when that map
 * has entries and otherwise from WebViewSdk's resource config. init must run first, since context
 * and controller are read without null checks.
 */
package com.wellatra.library.groups.webviewsdk.router;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.web.library.groups.thor.core.ThorSdk;
import com.web.library.groups.thor.enity.ResourceConfig;
import com.wellatra.library.groups.network.util.NetUtil;
import com.wellatra.library.groups.webviewsdk.WebViewSdk;
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController;
import com.wellatra.library.groups.webviewsdk.enity.PageConfig;
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject;
import com.wellatra.library.groups.webviewsdk.monitor.ReportTaskManager;
import com.wellatra.library.groups.webviewsdk.monitor.WebUrlUtil;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;
import com.wellatra.library.groups.wrouter.api.WRouter;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebRouter {
    /**
     * Used to find the app's files directory. Set only by init.
     */
    private Context context;
    /**
     * Receives the named actions and is passed to native routes as extra data.
     */
    private WebViewMethodController controller;
    /**
     * Action names that parseDoAction rewrites to "native-" + name before routing, so "jump"
     * becomes "native-jump".
     */
    private List<String> deprecatedAction = new ArrayList<String>() {{
        add("jump");
    }};
    /**
     * Holds every local page URL that parseDoAction has loaded, in load order.
     */
    private List<String> webStackList = new ArrayList<>();

    /**
     * Must be called before parseDoAction. Without it, context and controller are null and the
     * calls that use them throw.
     */
    public void init(WebViewMethodController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    /**
     * Exceptions from any branch, including a null webView or a failed JSON parse, are caught and
     * printed, so a bad request only stops that request. The checks are separate ifs, not
     * else-ifs. A "page" action therefore also reaches the final report, and an unknown name still
     * gets reported.
     */
    public void parseDoAction(String actionName, String actionParam,WebView webView) {
        try {
            if (!NetUtil.isEmpty(actionName)) {
                if ("page".equalsIgnoreCase(actionName) && !NetUtil.isEmpty(actionParam)) {
                    PageConfig pageConfig = WJSON.parseObject(actionParam, PageConfig.class);
                    if (pageConfig != null) {
                        String resourceType = pageConfig.getType();
                        String pageName = pageConfig.getPageName();
                        String pageURL = pageConfig.getPageURL();
                        Map<String, Object> data = pageConfig.getData();
                        // Only the "H5" type is loaded, case-insensitively. Other types or an
                        // empty page name do nothing here.
                        if (!NetUtil.isEmpty(resourceType) && !NetUtil.isEmpty(pageName) && "H5".equalsIgnoreCase(resourceType)) {
                            String filePath = getFilePath(pageName);
                            if (!NetUtil.isEmpty(filePath)) {
                                File file = new File(filePath);
                                // When the resolved index.html does not exist, nothing is loaded
                                // and no error is raised.
                                if (file.exists()) {
                                    String fileLocalPath = "file://" + file.getAbsolutePath();

                                    if (!NetUtil.isEmpty(WebViewSdk.getInstance().getLocalIpPrefix())) {
                                        String rootPath = context.getFilesDir().getAbsolutePath() + "/" + WebViewSdk.getInstance()
                                                .getWebRootDir();
                                        // This relies on the file lying under rootPath. For
                                        // example, root ".../files/web" and file
                                        // ".../files/web/home/index.html" give "/home/index.html".
                                        String relativePath = file.getAbsolutePath().substring(rootPath.length());
                                        fileLocalPath = WebViewSdk.getInstance().getLocalIpPrefix() + relativePath;
                                    }

                                    // pageURL becomes the fragment, such as
                                    // "...index.html#/detail".
                                    if (!NetUtil.isEmpty(pageURL)) {
                                        fileLocalPath = fileLocalPath + "#" + pageURL;
                                    }
                                    String paramStr = insertParam(data);
                                    if (!NetUtil.isEmpty(paramStr)) {
                                        // The query is appended after the fragment. The result
                                        // reads "...#/detail?data=%7B...%7D", so the data sits
                                        // inside the fragment, URL-encoded as UTF-8.
                                        fileLocalPath = fileLocalPath + "?data="+ URLEncoder.encode(paramStr, "UTF-8");
                                    }
                                    // The URL is recorded before loadUrl, so a load that throws is
                                    // still recorded.
                                    webStackList.add(fileLocalPath);
                                    Log.e("webrouter===>", "loadUrl: ==>  " + fileLocalPath);
                                    WebViewSdk.getInstance().log2("loadUrl: ==>  " + fileLocalPath, true);
                                    webView.loadUrl(fileLocalPath);
                                    //神策埋点统计（针对H5埋点）
                                    SensorsDataAutoTrackHelper.loadUrl2(webView,fileLocalPath);

                                }
                            }

                        }
                    }
                }

                // This runs for every action, including "page", before the native check.
                if (deprecatedAction.contains(actionName)) {
                    actionName = "native-" + actionName;
                }
                // Native routes return right after reporting, so they skip the controller checks
                // and are reported only once.
                if (actionName.startsWith("native-")) {
                    WRouter.getInstance().build("/" + actionName)
                            .withAddExtData("param", actionParam).withAddExtData("webViewMethodController", controller).navigation();
                    //增加MAPI方法埋点上报
                    doMapiReport(actionName,actionParam,webView);
                    return;
                }
                // Each name is matched case-insensitively and maps to one controller method. Most
                // of them get actionParam unchanged.
                if ("phone".equalsIgnoreCase(actionName)) {
                    controller.callPhone(actionParam);
                }
                if ("ajax".equalsIgnoreCase(actionName)) {
                    controller.ajax(actionParam);
                }
                if ("goBack".equalsIgnoreCase(actionName)) {
                    controller.goBack();
                }
                if ("showToast".equalsIgnoreCase(actionName)) {
                    controller.showToast(actionParam);
                }
                if ("showDialog".equalsIgnoreCase(actionName)) {
                    controller.showDialog(actionParam);
                }
                if ("saveData".equalsIgnoreCase(actionName)) {
                    controller.saveData(actionParam);
                }
                if ("getData".equalsIgnoreCase(actionName)) {
                    controller.getData(actionParam);
                }
                if ("deleteData".equalsIgnoreCase(actionName)) {
                    controller.deleteData(actionParam);
                }
                if ("gotoSystemAlbum".equalsIgnoreCase(actionName)) {
                    controller.gotoSystemAlbum(actionParam);
                }
                if ("upload".equalsIgnoreCase(actionName)) {
                    controller.upload(actionParam);
                }
                if ("download".equalsIgnoreCase(actionName)) {
                    controller.download(actionParam);
                }
                if ("isFileExist".equalsIgnoreCase(actionName)) {
                    controller.isFileExist(actionParam);
                }
                if ("previewFile".equalsIgnoreCase(actionName)) {
                    controller.previewFile(actionParam);
                }
                if ("exit".equalsIgnoreCase(actionName)) {
                    controller.exit();
                }
                if ("setData".equalsIgnoreCase(actionName)) {
                    controller.setData(actionParam);
                }

                // This report covers every action that did not return above, whether or not a
                // branch matched.
                doMapiReport(actionName,actionParam,webView);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * webview mapi方法埋点上报
     */
    private void doMapiReport(String actionName, String actionParam,WebView webView) {
        // An empty parameter skips reporting entirely, so parameterless actions like goBack are
        // reported only if the web side sends JSON.
        if(!NetUtil.isEmpty(actionParam)){
            try {
                String currentUrl = "";
                if (webView != null) {
                    // The current page URL is shortened by WebUrlUtil with a length limit of 100.
                    // It stays "" when there is no WebView.
                    currentUrl = WebUrlUtil.getUrlSuffixWithLengthLimit(webView.getUrl(), 100);
                }

                WebBaseObject<Object> baseObject =  WJSON.parseObject(actionParam, new WTypeReference<WebBaseObject<Object>>() {}.getType());
                // A record is sent only when the parsed object's key is empty and it carries a
                // positive monitorActionStartTime.
                if(baseObject != null && NetUtil.isEmpty(baseObject.getKey())){
                    Long actionStartTime = baseObject.getMonitorActionStartTime();
                    // The end time is the moment of reporting, after the action has been
                    // dispatched, not when its work finishes.
                    Long actionEndTime = System.currentTimeMillis();
                    if(actionStartTime != null && actionStartTime > 0){
                        HashMap<String,Object> paramMap = new HashMap<>();
                        paramMap.put("action",actionName);
                        paramMap.put("startTime",actionStartTime);
                        paramMap.put("endTime",actionEndTime);
                        HashMap<String,Object> extInfo = new HashMap<>();
                        extInfo.put("url",currentUrl);
                        // The extra info is nested as a JSON string, not as a map.
                        paramMap.put("extraInfo",WJSON.toJSONString(extInfo));
                        System.out.println("开始上报----actionName: " + actionName);
                        ReportTaskManager.INSTANCE.doReport(paramMap);
                    }
                }
            } catch (Exception e) {
                // A malformed parameter is printed and ignored, so reporting failures never reach
                // the action's caller.
                e.printStackTrace();
            }

        }
    }

    /**
     * The default is filesDir/webRoot/pageName/index.html. A matching config entry replaces
     * pageName with its getPath(), which is appended directly after the root with no separator
     * added.
     */
    private String getFilePath(String pageName) {
        String filePath = context.getFilesDir().getAbsolutePath() + "/" + WebViewSdk.getInstance().getWebRootDir()
                + "/" + pageName+"/index.html" ;
        HashMap<String, ResourceConfig> pathMap = ThorSdk.getInstance().getPathMap();
        // When ThorSdk's map has entries, WebViewSdk's resource config is never consulted, even if
        // no key matches.
        if(pathMap != null && pathMap.size() > 0){
            Set<String> keySet = pathMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Keys are compared case-insensitively, and the first match in iteration order
                // wins.
                if (!NetUtil.isEmpty(pageName) && pageName.equalsIgnoreCase(next)) {
                    ResourceConfig val = pathMap.get(next);
                    // This returns at once. If no key matches, the default path is returned
                    // instead.
                    return context.getFilesDir().getAbsolutePath() + "/" + WebViewSdk.getInstance().getWebRootDir()+val.getPath() + "/index.html";
                }
            }
        }else {
            // This fallback is used only when ThorSdk's map is null or empty.
            final Map<String, com.wellatra.library.groups.webviewsdk.enity.ResourceConfig> resourceConfig = WebViewSdk.getInstance().getResourceConfig();
            if(resourceConfig != null && resourceConfig.size() > 0 ){
                Set<String> keySet = resourceConfig.keySet();
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (!NetUtil.isEmpty(pageName) && pageName.equalsIgnoreCase(next)) {
                        com.wellatra.library.groups.webviewsdk.enity.ResourceConfig resourceConfig1 = resourceConfig.get(next);
                        filePath = context.getFilesDir().getAbsolutePath() + "/" + WebViewSdk.getInstance().getWebRootDir()
                                +resourceConfig1.getPath()+"/index.html" ;
                        // The loop stops at the first case-insensitive match.
                        break;
                    }
                }

            }
        }

        return filePath;
    }

    /**
     * Null data yields "", which makes parseDoAction skip the data query. Any non-null map is
     * serialized to JSON.
     */
    private String insertParam(Map<String, Object> data) {
        String paramStr = "";
        if (data != null) {
            paramStr = WJSON.toJSONString(data);
        }
        return paramStr;
    }


}
