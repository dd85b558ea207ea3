/*
 * A thread-safe list capped at maxSize, where add removes the oldest element first when the list
 * is full.
 */
package com.wellatra.library.groups.logtrace.cache

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 描述：容量固定的列表，超出容量时移除最早加入的元素
 */
internal class LruCacheList<T>(private val maxSize: Int) : CopyOnWriteArrayList<T>() {

    override val size: Int get() = super.size

    override fun add(element: T): Boolean {
        // With maxSize 3 holding a, b, c, adding d removes a and leaves b, c, d.
        if (size >= maxSize) removeAt(0)
        return super.add(element)
    }
}
