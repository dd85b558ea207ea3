/*
 * Callbacks the invite-colleagues presenter implements: one receives the channel list, and the
 * other acts on the last tapped channel.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import com.wellatra.xcrm.model.InviteShareInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

import java.util.List;

/**
 * 邀请员工 主页面页面Presenter View
 **/
public interface InviteMatePresenterView extends IBasePresenterView {
  void setInviteShareInfoList(List<InviteShareInfo> inviteShareInfoList);
  void doItemClick();
}
