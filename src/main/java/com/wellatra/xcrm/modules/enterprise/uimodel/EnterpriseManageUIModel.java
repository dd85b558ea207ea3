/*
 * Holds the company management screen's bindable state: the loaded company details and a flag for
 * hiding the add/apply entry, both set by EnterpriseManageViewModel.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel;

import com.wellatra.xcrm.model.CorpInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

public class EnterpriseManageUIModel extends BaseUIModel {
    private CorpInfo corpInfo;
    /**
     * True by default, so the entry stays hidden until the view model sets it from the sync check
     * result.
     */
    private boolean hideAddApplyEntry = true;

    @Override
    public String getTitleTxt() {
        return "企业管理";
    }

    public CorpInfo getCorpInfo() {
        return corpInfo;
    }

    public void setCorpInfo(CorpInfo corpInfo) {
        this.corpInfo = corpInfo;
    }

    public boolean isHideAddApplyEntry() {
        return hideAddApplyEntry;
    }

    public void setHideAddApplyEntry(boolean hideAddApplyEntry) {
        this.hideAddApplyEntry = hideAddApplyEntry;
    }
}
