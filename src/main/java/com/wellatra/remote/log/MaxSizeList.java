/*
 * An ArrayList that keeps at most maxSize items by dropping the oldest on add; Receiver and Sender
 * use it as their log buffer.
 */
package com.wellatra.remote.log;

import com.wellatra.remote.log.utils.LogUtil;

import java.util.ArrayList;

/**
 * 当超过设定的大小的时候，就会选择把第一个移除
 */
public class MaxSizeList<L> extends ArrayList<L> {
    private int maxSize;

    public MaxSizeList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(L l) {
        // With maxSize 50, the 51st add first removes index 0, so the size stays 50 and the newest
        // entries are kept.
        if (size() >= maxSize) {
            LogUtil.i("MaxSizeList", "移除第一个");
            remove(0);
        }
        return super.add(l);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            stringBuilder.append(get(i).toString() + ":");
        }
        return "MaxSizeList{" +
                "maxSize=" + maxSize +
                "list=" + stringBuilder.toString() +
                '}';
    }
}
