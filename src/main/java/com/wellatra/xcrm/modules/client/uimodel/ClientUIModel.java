/*
 * Holds UI state for client screens: the select-all label text, which starts with a fixed default,
 * a select-tips text, and a flag for whether the SMS filter is shown. The tips are kept as
 * CharSequence so styled text can be stored.
 */
package com.wellatra.xcrm.modules.client.uimodel;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

public class ClientUIModel extends BaseUIModel {
    private String allInTxt="全选";
    private CharSequence selectTips;
    /**
     * 短信筛选是否显示
     */
    private boolean isSelectSMSFilterShow;

    public String getAllInTxt() {
        return allInTxt;
    }

    public void setAllInTxt(String allInTxt) {
        this.allInTxt = allInTxt;
    }

    public CharSequence getSelectTips() {
        return selectTips;
    }

    public void setSelectTips(CharSequence selectTips) {
        this.selectTips = selectTips;
    }

    public boolean isSelectSMSFilterShow() {
        return isSelectSMSFilterShow;
    }

    public void setSelectSMSFilterShow(boolean selectSMSFilterShow) {
        isSelectSMSFilterShow = selectSMSFilterShow;
    }
}
