/*
 * RecyclerView adapter for the message home list of MsgMain items. Each row is inflated from
 * adapter_message_main into a MessageMainViewHolder. The delete and shield callbacks are stored
 * through setters and passed to each holder at bind time. Rows bound before a setter is called
 * keep whatever callback was current when they were bound.
 */
package com.wellatra.xcrm.modules.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.xcrm.model.MsgMain;
import com.wellatra.xcrm.modules.message.R;
import com.wellatra.xcrm.modules.message.adapter.viewholder.MessageMainViewHolder;

/**
 * 消息主页的adapter
 */
public class MessageMainAdapter extends CustomRecyclerBaseAdapter<MsgMain, MessageMainViewHolder> {
    private boolean isLeftSlideMenuEnable = false;
    private IMsgMainDelete iMsgMainDelete;
    private IMsgMainShield iMsgMainShield;

    public MessageMainAdapter() {
    }

    public MessageMainAdapter(Context context) {
        super(context);
    }

    @Override
    public MessageMainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_message_main, viewGroup, false);
        return new MessageMainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageMainViewHolder messageMainViewHolder, int position) {
        // The first argument is always false here; the position, the item at that index and the
        // current callbacks are passed through.
        messageMainViewHolder.setData(false, position, dataList.get(position), iMsgMainDelete, iMsgMainShield);
    }

    public boolean isLeftSlideMenuEnable() {
        return isLeftSlideMenuEnable;
    }

    public IMsgMainDelete getiMsgMainDelete() {
        return iMsgMainDelete;
    }

    public void setiMsgMainDelete(IMsgMainDelete iMsgMainDelete) {
        this.iMsgMainDelete = iMsgMainDelete;
    }

    public IMsgMainShield getiMsgMainShield() {
        return iMsgMainShield;
    }

    public void setiMsgMainShield(IMsgMainShield iMsgMainShield) {
        this.iMsgMainShield = iMsgMainShield;
    }

    /**
     * Returns this, so the call can be chained right after construction.
     */
    public MessageMainAdapter setLeftSlideMenuEnable(boolean leftSlideMenuEnable) {
        isLeftSlideMenuEnable = leftSlideMenuEnable;
        return this;
    }

    /**
     * The caller implements these callbacks, which receive the row's adapter position and its
     * MsgMain item.
     */
    public interface IMsgMainDelete {
        void iDelete(int position, MsgMain msgMain);
    }

    public interface IMsgMainShield {
        void iShield(int position, MsgMain msgMain);
    }

}
