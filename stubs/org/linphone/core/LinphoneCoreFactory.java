/*
 * Stand-in for org.linphone.core.LinphoneCoreFactory of the Linphone 3.x Android SDK (see
 * LinphoneCore): builds the core, its configuration, addresses and credentials.
 */
package org.linphone.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LinphoneCoreFactory {
    private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactoryImpl();

    public static LinphoneCoreFactory instance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean enable, String tag) {
        org.linphone.mediastream.Log.debug = enable;
        org.linphone.mediastream.Log.tag = tag;
    }

    /**
     * Does nothing here; the 3.x SDK sets where its collected logs go.
     */
    public void setLogCollectionPath(String path) {
    }

    /**
     * @param userConfig    the user's config file, read after the factory one
     * @param factoryConfig the factory defaults
     */
    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, String userConfig, String factoryConfig,
                                           Object userdata, Object context) {
        // Userdata and context are ignored here.
        LpConfig config = new LpConfig().load(read(factoryConfig)).load(read(userConfig));
        return new LinphoneCore(listener, config);
    }

    public LpConfig createLpConfig(String file) {
        return new LpConfig().load(read(file));
    }

    public LpConfig createLpConfigFromString(String text) {
        return new LpConfig().load(text);
    }

    public LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException {
        return LinphoneAddress.parse(address);
    }

    public LinphoneAuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        // The userid, ha1 and realm are dropped here, while the SDK uses them for digest
        // authentication.
        return new LinphoneAuthInfo(username, passwd, domain);
    }

    private static String read(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
