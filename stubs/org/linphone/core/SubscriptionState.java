/*
 * Stand-in for org.linphone.core.SubscriptionState of the Linphone 5.x Android SDK (see Factory).
 */
package org.linphone.core;

public enum SubscriptionState {
    None, OutgoingProgress, IncomingReceived, Pending, Active, Terminated, Error, Expiring
}
