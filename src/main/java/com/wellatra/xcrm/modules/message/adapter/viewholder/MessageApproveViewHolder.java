/*
 * Only a namespace for the callback interface: the private constructor stops any instance being
 * made.
 */
package com.wellatra.xcrm.modules.message.adapter.viewholder;

import com.wellatra.xcrm.model.Message;

/**
 * 审批消息条目的点击回调，由 MessageAdapter 实现
 */
public final class MessageApproveViewHolder {

    private MessageApproveViewHolder() {
    }

    public interface IAprItemClick {
        void iAprClicked(int position, Message msg);
    }
}
