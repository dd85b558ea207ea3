package com.wellatra.xcrm.common.view.wheelview.adapter;

/**
 * Source of rows for a wheel view: item text by index, the item count, and a rough width.
 */
public interface WheelAdapter {
    /**
     * 参数 index （Gets items position in adapter）
     *
     * @return 该 position 上的条目内容
     */
    String getItem(int index);

    /**
     * 获取 Adapter 内容总长度
     */
    int getItemsCount();

    /**
     * @return 大概内容宽度
     */
    int getMaximumLength();
}
