/*
 * Holds the record list and title for the join-application history screen; EpApplyRcdViewModel
 * sets the list after each successful fetch.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel;

import com.wellatra.xcrm.model.EpApplyRcd;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

import java.util.List;

public class EpApplyRcdUIModel extends BaseUIModel {
    private List<EpApplyRcd> RcdList;

    @Override
    public String getTitleTxt() {
        return "申请记录";
    }


    /**
     * Keeps the base class behaviour for the bottom divider.
     */
    @Override
    public boolean isShowBottomLine() {
        return super.isShowBottomLine();
    }

    public List<EpApplyRcd> getRcdList() {
        return RcdList;
    }

    public void setRcdList(List<EpApplyRcd> rcdList) {
        RcdList = rcdList;
    }
}
