package com.wellatra.xcrm.modules.message.uimodel;

import com.wellatra.xcrm.model.MsgMain;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

import java.util.List;

public class MessageMainUIModel extends BaseUIModel {

    private List<MsgMain> MsgMainList;

    public List<MsgMain> getMsgMainList() {
        return MsgMainList;
    }

    public void setMsgMainList(List<MsgMain> msgMainList) {
        MsgMainList = msgMainList;
    }

    @Override
    public boolean isShowBottomLine() {
        return super.isShowBottomLine();
    }
}
