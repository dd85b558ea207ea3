/*
 * Holds the bindable state of the company join-request list screen: the requests, whether
 * multi-select is allowed and active, whether all items are selected, and whether the agree button
 * is enabled. EnterpriseJoinApplyViewModel changes these flags one at a time and triggers a full
 * rebind after each change.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel;

import com.wellatra.xcrm.model.EpJoinApply;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

import java.util.List;

public class EnterpriseJoinApplyUIModel extends BaseUIModel {
    private boolean isEnableMulti = true;//是否支持多选

    /**
     * Starts disabled, so the agree action stays off until a setter turns it on.
     */
    private boolean enableAgreeBtn = false;
    private List<EpJoinApply> epJoinApplyList;

    /**
     * Multi-select mode starts off even though it is allowed by default.
     */
    private boolean isMulti = false;
    private boolean isSelectAll = false;

    @Override
    public String getTitleTxt() {
        return "企业加入申请";
    }


    /**
     * Hides the title bar's bottom divider on this screen.
     */
    @Override
    public boolean isShowBottomLine() {
        return false;
    }

    public boolean isEnableAgreeBtn() {
        return enableAgreeBtn;
    }

    public void setEnableAgreeBtn(boolean enableAgreeBtn) {
        this.enableAgreeBtn = enableAgreeBtn;
    }

    public boolean isEnableMulti() {
        return isEnableMulti;
    }

    public void setEnableMulti(boolean enableMulti) {
        isEnableMulti = enableMulti;
    }

    public List<EpJoinApply> getEpJoinApplyList() {
        return epJoinApplyList;
    }

    public void setEpJoinApplyList(List<EpJoinApply> epJoinApplyList) {
        this.epJoinApplyList = epJoinApplyList;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }
}
