/*
 * Stand-in for org.linphone.core.LogCollectionState of the Linphone 5.x Android SDK (see Factory).
 */
package org.linphone.core;

public enum LogCollectionState {
    Disabled, Enabled, EnabledWithoutPreviousLogHandler
}
