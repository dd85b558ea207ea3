/*
 * Stand-in for org.linphone.core.LpConfig of the Linphone 3.x Android SDK (see LinphoneCore): the
 * core's ini-style configuration ("[section]" lines and "key=value" lines).
 */
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class LpConfig {
    private final Map<String, String> values = new HashMap<>();

    LpConfig load(String text) {
        String section = "";
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1);
            } else if (line.contains("=") && !line.startsWith("#")) {
                int eq = line.indexOf('=');
                values.put(section + "/" + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return this;
    }

    public void setInt(String section, String key, int value) {
        values.put(section + "/" + key, String.valueOf(value));
    }

    public String getString(String section, String key, String defaultValue) {
        String value = values.get(section + "/" + key);
        return value == null ? defaultValue : value;
    }
}
