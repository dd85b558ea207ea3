package com.wellatra.xcrm.modules.message.adapter.viewholder;

import com.wellatra.xcrm.model.Message;

/**
 * 系统消息条目的点击回调，由 MessageAdapter 实现
 */
public final class MessageSystemViewHolder {

    private MessageSystemViewHolder() {
    }

    public interface ISysItemClick {
        void iSysClicked(int position, Message msg);
    }
}
