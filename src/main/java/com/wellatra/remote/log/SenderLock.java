/*
 * A plain boolean flag. Because it is volatile, a lock or unlock on one thread is visible to
 * isLock on the others.
 */
package com.wellatra.remote.log;

/**
 * Held by Sender while a batch is on its way, so only one upload runs at a time.
 */
class SenderLock {

    private volatile boolean locked;

    boolean isLock() {
        return locked;
    }

    void lock() {
        locked = true;
    }

    void unlock() {
        locked = false;
    }
}
