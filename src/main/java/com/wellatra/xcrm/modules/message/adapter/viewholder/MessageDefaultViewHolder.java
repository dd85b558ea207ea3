/*
 * Not instantiable; it groups the click interface, whose callback gets the row position and that
 * row's Message.
 */
package com.wellatra.xcrm.modules.message.adapter.viewholder;

import com.wellatra.xcrm.model.Message;

/**
 * 普通消息条目的点击回调，由 MessageAdapter 实现
 */
public final class MessageDefaultViewHolder {

    private MessageDefaultViewHolder() {
    }

    public interface IItemClick {
        void iClicked(int position, Message msg);
    }
}
