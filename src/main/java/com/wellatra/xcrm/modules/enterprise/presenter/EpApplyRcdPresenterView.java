package com.wellatra.xcrm.modules.enterprise.presenter;

import com.wellatra.xcrm.model.EpApplyRcd;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

import java.util.List;

/**
 * 企业加入申请记录的Presenter View
 **/
public interface EpApplyRcdPresenterView extends IBasePresenterView {

  /**
   * 设置企业加入申请记录的列表
   * @param applyRcdList 申请记录列表
   */
  void setApplyRcdList(List<EpApplyRcd> applyRcdList);

}
