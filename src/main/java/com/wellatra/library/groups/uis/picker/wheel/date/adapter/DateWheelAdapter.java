/*
 * Holds the strings a UIWheelView displays, one per row; the wheel reads them by index straight
 * from the returned list.
 */
package com.wellatra.library.groups.uis.picker.wheel.date.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期滑轮的数据: 每项一个显示文本(如 "2024"、"03"), UIWheelView 按下标取用
 */
public class DateWheelAdapter {

    private final List<String> dataList = new ArrayList<>();

    public List<String> getDataList() {
        return dataList;
    }
}
