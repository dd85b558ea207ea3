/*
 * Stand-in for org.linphone.mediastream.Log of the Linphone 3.x Android SDK (see
 * org.linphone.core.LinphoneCore): logs to android.util.Log while the factory's debug mode is on.
 */
package org.linphone.mediastream;

public final class Log {
    public static volatile boolean debug;
    public static volatile String tag = "Linphone";

    private Log() {
    }

    public static void e(Object... objects) {
        if (!debug) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(o instanceof Throwable ? android.util.Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        android.util.Log.e(tag, sb.toString());
    }
}
