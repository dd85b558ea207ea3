/*
 * RecyclerView adapter for Message items that picks a row layout from each message's view type and
 * opens the message's app URL when a row is clicked. Rows of type VIEW_TYPE_BOTTOM_TIPS get a
 * MessageBottomViewHolder and are not bound. Every other row gets a MessageViewHolder, which is
 * filled with the message and the optional MessageViewModel. msgType fills in a missing message
 * type at bind time, and the view model, when set, is forwarded with system message navigation.
 */
package com.wellatra.xcrm.modules.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.model.Message;
import com.wellatra.xcrm.modules.message.R;
import com.wellatra.xcrm.modules.message.adapter.viewholder.BaseMessageViewHolder;
import com.wellatra.xcrm.modules.message.adapter.viewholder.MessageApproveViewHolder;
import com.wellatra.xcrm.modules.message.adapter.viewholder.MessageBottomViewHolder;
import com.wellatra.xcrm.modules.message.adapter.viewholder.MessageDefaultViewHolder;
import com.wellatra.xcrm.modules.message.adapter.viewholder.MessageSystemViewHolder;
import com.wellatra.xcrm.modules.message.adapter.viewholder.MessageViewHolder;
import com.wellatra.xcrm.modules.message.viewmodel.MessageViewModel;

public class MessageAdapter extends CustomRecyclerBaseAdapter<Message, BaseMessageViewHolder>
        implements MessageSystemViewHolder.ISysItemClick,
        MessageApproveViewHolder.IAprItemClick, MessageDefaultViewHolder.IItemClick {
    /**
     * This value is compared with Message.getViewType(); any other value uses the regular item
     * layout.
     */
    public static final int VIEW_TYPE_BOTTOM_TIPS = 111;
    /**
     * The default is 0, so before setMsgType is called a message with an empty type gets "0".
     */
    private int msgType = 0;
    private MessageViewModel viewModel;

    public MessageAdapter(Context context) {
        super(context);
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports view type 0, which onCreateViewHolder treats as a regular item.
        Message message = dataList.get(position);
        if (message != null) {
            return message.getViewType();
        }
        return 0;
    }

    @Override
    public BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BOTTOM_TIPS) {
            return new MessageBottomViewHolder(inflater.inflate(R.layout.adapter_message_bottom_item, parent, false));
        }
        return new MessageViewHolder(inflater.inflate(R.layout.adapter_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Bottom tip rows have nothing to bind, and returning here keeps the MessageViewHolder
        // cast below away from MessageBottomViewHolder instances.
        if (itemViewType == VIEW_TYPE_BOTTOM_TIPS) {
            return;
        }
        Message message = dataList.get(position);
        if (message == null) {
            return;
        }
        if (TextUtils.isEmpty(message.getMessageType())) {
            // This writes into the list's Message object, so the value stays after this bind; for
            // example, with msgType 3 an empty type becomes "3".
            message.setMessageType(String.valueOf(msgType));
        }
        ((MessageViewHolder) holder).setData(message, viewModel);
    }

    @Override
    public void iSysClicked(int position, Message msg) {
        // Without a view model, this falls back to plain navigation to the same URL.
        if (viewModel != null) {
            //把ui事件 liveData 传给目标页面
            WRouter.getInstance().build(msg.getAppUrl())
                    .withAddExtData("uiEventLiveData",viewModel.getUiEventLiveData())
                    .navigation();
        }else{
            WRouter.getInstance().build(msg.getAppUrl()).navigation();
        }
    }

    @Override
    public void iAprClicked(int position, Message msg) {
        // Approval clicks and default clicks both navigate to getAppUrl with no extra data.
        WRouter.getInstance().build(msg.getAppUrl()).navigation();
    }

    @Override
    public void iClicked(int position, Message msg) {
        WRouter.getInstance().build(msg.getAppUrl()).navigation();
    }

    /**
     * This is optional; while it is null, binding passes null to setData and system clicks use
     * plain navigation.
     */
    public void setViewModel(MessageViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
