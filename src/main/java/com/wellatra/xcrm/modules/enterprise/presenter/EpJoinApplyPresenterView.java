package com.wellatra.xcrm.modules.enterprise.presenter;

import com.wellatra.xcrm.model.EpResponse;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

/**
 * 企业管理-加入申请的Presenter View
 **/
public interface EpJoinApplyPresenterView extends IBasePresenterView {

  /**
   * 设置加入申请列表数据
   * @param epResponse 企业加入申请列表数据
   * @param currentPage 当前是第几页
   */
  void setEpJoinApplyList(EpResponse epResponse, int currentPage);
}
