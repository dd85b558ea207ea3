/*
 * Serves static web files over HTTP from assets, external storage or app data, picked by the type
 * code given to init. init saves the settings, stores the root dir under a preferences key, builds
 * an HtmlCache and pre-caches base pages on a background thread, then starts listening. init must
 * run before requests arrive, because each request builds a new Server from typeDir, context,
 * rootDir and htmlCache. handle answers OPTIONS with an empty OK, strips the query, rejects ".."
 * segments, then returns the Server's body. The static logging helpers prefix ">>>>" and may
 * forward to a shared listener.
 */
package com.web.library.groups.webserver;

import android.content.Context;
import android.text.TextUtils;

import com.web.library.groups.webserver.http.HttpServer;
import com.web.library.groups.webserver.http.IHTTPSession;
import com.web.library.groups.webserver.http.request.Method;
import com.web.library.groups.webserver.http.response.Response;
import com.web.library.groups.webserver.http.response.Status;
import com.web.library.groups.webserver.web.htmlcache.AssetHtmlCache;
import com.web.library.groups.webserver.web.htmlcache.DataHtmlCache;
import com.web.library.groups.webserver.web.htmlcache.StorageHtmlCache;
import com.web.library.groups.webserver.web.htmlcache.base.HtmlCache;
import com.web.library.groups.webserver.web.server.AssetServer;
import com.web.library.groups.webserver.web.server.DataServer;
import com.web.library.groups.webserver.web.server.StorageServer;
import com.web.library.groups.webserver.web.server.base.Server;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.sp.BaseSP;
import com.wellatra.library.groups.common.util.L;

import java.io.File;
import java.io.IOException;

public final class WebServer extends HttpServer {

    /**
     * Shared by every instance; the singleton binds whatever value this holds on the first
     * getInstance call, so setPort only changes its port if called before then.
     */
    private static int mPort = 10000;
    /**
     * Preferences key under which init saves the root dir each time it runs.
     */
    private static final String SP_ROOT_DIR_KEY = "__WEB_SERVER_ROOT_DIR__";

    /**
     * 文件的Root dir
     */
    private String rootDir;
    private Context context;
    /**
     * 文件获取的方式：0 assets，1 sdcard，2 data
     */
    private int typeDir;
    private HtmlCache htmlCache;

    /**
     * The enum holder creates the instance on first access, using the port set at that moment.
     */
    public static WebServer getInstance() {
        return Singleton.INSTANCE.getServer();
    }

    public static void setPort(int port) {
        WebServer.mPort = port;
    }

    public WebServer(int port) {
        super(port);
        // Overwrites the static port, so getPort reports the port of the most recently constructed
        // instance.
        WebServer.mPort = port;
    }

    public WebServer() {
        this(mPort);
    }

    public int getPort() {
        return mPort;
    }

    public void init() {
        // Defaults to type 2 (app data) with a root dir derived from the package name.
        init(ApplicationWrapper.getAInstance().getApplication(), 2, generateRootDir());
    }

    private BaseSP baseSP = new BaseSP();

    public void init(int typeDir, String rootDir) {
        init(ApplicationWrapper.getAInstance().getApplication(), typeDir, rootDir);
    }

    /**
     * 初始化
     *
     * @param context
     * @param typeDir 获取资源的方式：0 assets，1 sdcard，2 data
     * @param rootDir 获取的静态资源的RootDir
     */
    public void init(Context context, int typeDir, String rootDir) {
        this.context = context;
        this.typeDir = typeDir;
        this.rootDir = rootDir;
        // The fields are set before initHtmlCacheManager because it reads typeDir, context and
        // rootDir.
        baseSP.store(SP_ROOT_DIR_KEY, this.rootDir);
        // 初始化管理器
        initHtmlCacheManager();
        // 初始化Server Http，超时时间1分钟
        try {
            // The session read timeout is 60 * 1000 ms, one minute. An IOException from start is
            // reported, not rethrown, so init returns normally even when the port could not be bound.
            start(60 * 1000, false);
        } catch (IOException e) {
            error("start server failed on port " + mPort, e);
        }
    }

    /**
     * 根据包名的生成一个rootDir
     *
     * @return
     */
    private String generateRootDir() {
        // Dots are removed before hashing, e.g. "com.example.app" hashes "comexampleapp";
        // String.hashCode can be negative, so the name may begin with "-".
        int hashCode = ApplicationWrapper.getAInstance().getApplication().getPackageName().replaceAll("[.]", "").hashCode();
        return String.valueOf(hashCode);
    }

    public String getRootDir() {
        return rootDir;
    }

    @Override
    public final Response handle(IHTTPSession session) {
        String url = session.getUri();
        log("handle url=====>" + url);

        // The raw URI, including any query string, is passed on and cleaned in respond.
        return respond(session, url);
    }

    private Response respond(IHTTPSession session, String uri) {
        Server server;

        // OPTIONS requests get an empty OK response
        if (Method.OPTIONS.equals(session.getMethod())) {
            // Null body with length 0 gives an empty response.
            return Response.newFixedLengthResponse(Status.OK, "text/plain", null, 0L);
        }
        // Converts separators so the segment check below sees only '/'; e.g. "/a/b.html?x=1"
        // becomes "/a/b.html".
        uri = uri.trim().replace(File.separatorChar, '/');
        if (uri.indexOf('?') >= 0) {
            uri = uri.substring(0, uri.indexOf('?'));
        }

        // Prohibit getting out of current directory
        if (hasParentSegment(uri)) {
            return Response.newFixedLengthResponse(Status.FORBIDDEN, "text/plain", "Security Error! Not support '../'");
        }
        // A fresh Server is built per request; only htmlCache is shared between requests.
        server = getServer(uri);
        return server.getBody();
    }

    private static boolean hasParentSegment(String uri) {
        // "/a/../b" splits into "", "a", "..", "b" and is rejected; "/a..b" is allowed because no
        // segment equals "..".
        for (String segment : uri.split("/")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据typeDir创建缓存管理器(0 assets，1 sdcard，2 data)，并在后台线程缓存基础页面
     */
    public void initHtmlCacheManager() {
        // Cleared first so a type code outside 0 to 2 leaves no cache from an earlier call.
        htmlCache = null;
        switch (typeDir) {
            case 0: {
                htmlCache = new AssetHtmlCache(context, rootDir);
                break;
            }
            case 1: {
                htmlCache = new StorageHtmlCache(context, rootDir);
                break;
            }
            case 2: {
                htmlCache = new DataHtmlCache(context, rootDir);
                break;
            }
        }

        if (htmlCache != null) {
            // Caching runs asynchronously, so requests can arrive before cacheBaseWeb has
            // finished.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the thread runs, so a later call that replaced
                    // htmlCache makes this thread cache the newer one.
                    if (htmlCache != null) {
                        htmlCache.cacheBaseWeb();
                    }
                }
            }).start();
        }
    }

    private Server getServer(String url) {
        Server server = null;
        switch (typeDir) {
            case 0: {
                server = new AssetServer(context, rootDir, url, htmlCache);
                break;
            }
            case 1: {
                server = new StorageServer(context, rootDir, url, htmlCache);
                break;
            }
            case 2: {
                server = new DataServer(context, rootDir, url, htmlCache);
                break;
            }
        }
        return server;
    }


    /**
     * Enum initialization gives one lazily built, thread-safe instance.
     */
    private enum Singleton {
        INSTANCE;
        private WebServer server;

        Singleton() {
            server = new WebServer();
        }

        private WebServer getServer() {
            return server;
        }
    }

    public static void log(String log) {
        log(log, false);
    }

    /**
     * Non-empty messages always go to the log; they reach the listener only when isEvent is true.
     */
    public static void log(String log, boolean isEvent) {
        if (TextUtils.isEmpty(log)) return;
        log = ">>>>" + log;
        L.vEvent(WebServer.class.getSimpleName(), log);

        if (isEvent) {
            if (logListener != null) {
                logListener.log(log, null);
            }
        }
    }

    public static void error(String log, Throwable throwable) {
        if (TextUtils.isEmpty(log)) return;
        log = ">>>>" + log;
        // Unlike log, errors are always forwarded to the listener, with the throwable.
        L.eEvent(WebServer.class.getSimpleName(), log);

        if (logListener != null) {
            logListener.log(log,throwable);
        }
    }

    /**
     * 事件监听
     */
    public interface ILogListener {
        /**
         * 这个log会通过{@link WebServer#error(String, Throwable)} 或 {@link WebServer#log(String, boolean)} 回调，
         * 内容以">>>>"开头
         *
         * @param log
         */
        void log(String log, Throwable throwable);
    }

    /**
     * Static and shared by all instances; while it is null, nothing is forwarded.
     */
    public static ILogListener logListener;

}
