/*
 * Stand-in for org.linphone.core.Config of the Linphone 5.x Android SDK (see Factory): the core's
 * ini-style configuration, the factory file read first and the user's file over it.
 */
package org.linphone.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Config {
    private final LpConfig values = new LpConfig();

    Config(String path, String factoryPath) {
        load(factoryPath);
        load(path);
    }

    /**
     * Reads a file given to Core.loadConfigFromXml as well; an ini file adds its keys, others none.
     */
    void load(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        try {
            values.load(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // an unreadable file adds nothing
        }
    }

    public String getString(String section, String key, String defaultValue) {
        return values.getString(section, key, defaultValue);
    }
}
