/*
 * Declares the callbacks through which ClientListViewModel returns network results to the client
 * list screen. The view model casts its presenterView to this type and calls one method per
 * finished request. It passes null to refreshList when the list request fails, and passes response
 * data, which may be null, to the other callbacks.
 */
package com.wellatra.xcrm.modules.client.contentlist.presenter;

import com.wellatra.xcrm.model.ClientListInfo;
import com.wellatra.xcrm.model.ClientOpActionRes;
import com.wellatra.xcrm.model.ClientOpNoticeInfo;
import com.wellatra.xcrm.model.SMSContactsPhoneInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

import java.util.List;

public interface ClientListPresenterView extends IBasePresenterView {

    /**
     * 刷新数据源
     * @param data
     */
    void refreshList(ClientListInfo data);

    /**
     * 执行分配动作的返回
     * @param result
     */
    void assignEnd(ClientOpActionRes result);

    /**
     * 执行领取动作的返回
     * @param result
     */
    void applyEnd(ClientOpActionRes result);

    /**
     * 分配通知返回
     * @param result
     */
    void assignNoticeResult(ClientOpNoticeInfo result);

    /**
     * Receives the notice payload from changeOwnerNotice in the view model, which passes the
     * response data even when that data is null.
     */
    void changeOwnerNoticeResult(ClientOpNoticeInfo result);

    /**
     * 取消通知返回
     */
    void cancelNoticeResult(ClientOpNoticeInfo result);

    /**
     * 放弃通知返回
     */
    void giveUpNoticeResult(ClientOpNoticeInfo result);

    /**
     * 获取到联系方式
     * @param data
     */
    void contactsPhoneResult(List<SMSContactsPhoneInfo> data);

    /**
     * 解绑联系人
     * @param id
     */
    void unrelationcontactsResult(String id);
}
