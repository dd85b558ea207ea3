package com.wellatra.xcrm.modules.message.uimodel;

import com.wellatra.xcrm.model.Message;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

import java.util.List;

public class MessageUIModel extends BaseUIModel {

    private List<Message> MsgMainList;

    public List<Message> getMsgMainList() {
        return MsgMainList;
    }

    public void setMsgMainList(List<Message> msgMainList) {
        MsgMainList = msgMainList;
    }

    @Override
    public boolean isShowBottomLine() {
        return super.isShowBottomLine();
    }

}
