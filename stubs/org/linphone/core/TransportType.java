/*
 * Stand-in for org.linphone.core.TransportType of the Linphone 5.x Android SDK (see Factory).
 */
package org.linphone.core;

public enum TransportType {
    Udp, Tcp, Tls, Dtls
}
