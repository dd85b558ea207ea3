/*
 * Immutable RxBus message that carries one tab's application count to its host page; both values
 * are fixed at construction, so a changed count needs a new event.
 */
package com.wellatra.xcrm.modules.enterprise.rxevent;

import com.wellatra.library.groups.common.rxbus.IRxBusEvent;

/**
 * Posted by a join-application tab when its list loads: the tab id and the total count of its
 * applications, which the host page shows in the tab title.
 */
public class JoinApplyTabEvent implements IRxBusEvent {
    private final int tabId;
    private final int count;

    public JoinApplyTabEvent(int tabId, int count) {
        this.tabId = tabId;
        this.count = count;
    }

    public int getTabId() {
        return tabId;
    }

    public int getCount() {
        return count;
    }
}
