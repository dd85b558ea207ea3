/*
 * Contract for header and footer views: state changes, drag movement, release and completion.
 */
package com.wellatra.library.groups.uis.recyclerview.refresh;

/**
 * 刷新头/尾: 状态 0 空闲/下拉中, 1 超过刷新高度, 2 刷新中, 3 完成
 */
public interface IRefreshLayout {
    void setState(int state);

    /**
     * 拖动了 delta 像素
     */
    void onMove(float delta);

    /**
     * 松手
     *
     * @return 是否因此开始刷新
     */
    boolean releaseAction();

    void refreshComplete();
}
