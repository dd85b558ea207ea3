/*
 * Holds three points of one touch gesture; setDown starts it and each setCurrent shifts the
 * current point into last. Example: down at y 100, then moves to 130 and to 125, gives getDeltaY
 * -5 and getTotalDeltaY 25.
 */
package com.wellatra.library.groups.common.util;

/**
 * 记录一次触摸手势的轨迹: 按下点、上一个点、当前点
 */
public class FloatRoute {
    private float downX, downY;
    private float lastX, lastY;
    private float currentX, currentY;

    /**
     * 手势起点,三点都置为 (x, y)
     */
    public void setDown(float x, float y) {
        downX = lastX = currentX = x;
        downY = lastY = currentY = y;
    }

    public void setCurrent(float x, float y) {
        lastX = currentX;
        lastY = currentY;
        currentX = x;
        currentY = y;
    }

    public void reset() {
        // Zeroes every point, so all deltas read 0 until the next setDown.
        downX = downY = lastX = lastY = currentX = currentY = 0;
    }

    public float getDownY() {
        return downY;
    }

    /**
     * 最近一次移动的纵向距离 (当前点 - 上一个点)
     */
    public float getDeltaY() {
        return currentY - lastY;
    }

    /**
     * 自按下以来的横向总距离
     */
    public float getTotalDeltaX() {
        return currentX - downX;
    }

    /**
     * 自按下以来的纵向总距离,向下为正
     */
    public float getTotalDeltaY() {
        return currentY - downY;
    }
}
