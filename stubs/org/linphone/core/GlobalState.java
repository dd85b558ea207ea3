/*
 * Stand-in for org.linphone.core.GlobalState of the Linphone 5.x Android SDK (see Factory).
 */
package org.linphone.core;

public enum GlobalState {
    Off, Startup, On, Shutdown, Configuring, Ready
}
