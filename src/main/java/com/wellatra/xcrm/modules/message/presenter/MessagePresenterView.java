package com.wellatra.xcrm.modules.message.presenter;

import com.wellatra.xcrm.model.Message;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

import java.util.List;

/**
 * 二级消息列表页的Presenter View
 */
public interface MessagePresenterView extends IBasePresenterView {

    /**
     * @param messageList 本页消息，请求失败时为null
     * @param page 当前页，从1开始
     * @param totalPage 总页数
     * @param hasArchivingData 是否还有已归档的消息
     */
    void setMessageList(List<Message> messageList, int page, int totalPage, boolean hasArchivingData);
}
