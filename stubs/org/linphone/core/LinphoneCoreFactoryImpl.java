/*
 * Stand-in for org.linphone.core.LinphoneCoreFactoryImpl of the Linphone 3.x Android SDK (see
 * LinphoneCore): the factory that LinphoneCoreFactory.instance() returns.
 */
package org.linphone.core;

public class LinphoneCoreFactoryImpl extends LinphoneCoreFactory {
}
