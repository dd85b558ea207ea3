/*
 * Stand-in for org.linphone.core.RegistrationState of the Linphone 5.x Android SDK (see Factory);
 * toInt() is the number the code compares with (Ok is 2).
 */
package org.linphone.core;

public enum RegistrationState {
    None, Progress, Ok, Cleared, Failed;

    public int toInt() {
        return ordinal();
    }
}
