/*
 * Declares the callbacks a presenter uses to hand the view a migrating company's business detail
 * and its business check list, and both callbacks accept null.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import com.wellatra.xcrm.model.CorpBusinessDetailInfo
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface ICreateEnterprisePresenterView: IBasePresenterView {

    /**
     * 获取迁移企业的业务清单
     */
    fun setCorpBusinessDetailInfo(corpBusinessDetailInfo: CorpBusinessDetailInfo?)

    /**
     * 获取业务清单校验
     */
    fun setCorpBusinessCheckList(corpBusinessCheckList:List<CompanyBusinessCheckInfoVo>?)

}
