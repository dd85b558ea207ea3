/*
 * Callbacks from MessageMainViewModel to MessageMainPresenter: a full replacement list, and the id
 * of a message whose delete succeeded.
 */
package com.wellatra.xcrm.modules.message.presenter;

import com.wellatra.xcrm.model.MsgMain;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

import java.util.List;

/**
 * 一级消息列表的Presenter View
 */
public interface MessageMainPresenterView extends IBasePresenterView {

    void setMessageMainList(List<MsgMain> msgMainList);

    void onDeleteMsgSuccess(String msgId);
}
