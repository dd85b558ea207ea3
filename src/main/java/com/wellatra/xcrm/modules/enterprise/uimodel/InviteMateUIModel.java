/*
 * Minimal UI model for the invite screen; it supplies an empty title.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

public class InviteMateUIModel extends BaseUIModel {
    @Override
    public String getTitleTxt() {
        return "";
    }
}
