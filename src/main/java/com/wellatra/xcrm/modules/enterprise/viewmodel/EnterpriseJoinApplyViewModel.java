/*
 * Drives the toggles on the company join-request screen. Each method updates one part of the
 * shared UI model and then calls notifyChange, so every bound property is refreshed rather than a
 * single one. The view model holds no state of its own; callers decide when multi-select,
 * select-all, the right button and the agree button change.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel;

public class EnterpriseJoinApplyViewModel extends BaseViewModel<EnterpriseJoinApplyUIModel> {
    public EnterpriseJoinApplyViewModel(Application application) {
        super(application);
    }

    /**
     * colorId is a color resource id. It is resolved to an actual color value through the
     * application context before being stored, so the stored value is a color int, not the id.
     */
    public void changeRightBtn(String text, int colorId) {
        EnterpriseJoinApplyUIModel enterpriseJoinApplyUIModel = getUIModel();
        enterpriseJoinApplyUIModel.setRightTxt(text);
        enterpriseJoinApplyUIModel.setRightTxtColorResId(ContextCompat.getColor(ApplicationWrapper.getAInstance().getApplication(), colorId));
        enterpriseJoinApplyUIModel.notifyChange();
    }

    /**
     * 切换全选状态
     *
     * @param isSelectAll
     */
    public void switchSelectAllStatus(boolean isSelectAll) {
        EnterpriseJoinApplyUIModel enterpriseJoinApplyUIModel = getUIModel();
        enterpriseJoinApplyUIModel.setSelectAll(isSelectAll);
        enterpriseJoinApplyUIModel.notifyChange();
    }


    /**
     * 切换多选状态
     *
     * @param isMulti
     */
    public void switchMultiStatus(boolean isMulti) {
        EnterpriseJoinApplyUIModel enterpriseJoinApplyUIModel = getUIModel();
        enterpriseJoinApplyUIModel.setMulti(isMulti);
        enterpriseJoinApplyUIModel.notifyChange();
    }

    /**
     * 切换右侧按钮显示状态
     *
     * @param isShow
     */
    public void switchRightBtnStatus(boolean isShow) {
        EnterpriseJoinApplyUIModel enterpriseJoinApplyUIModel = getUIModel();
        enterpriseJoinApplyUIModel.setShowRightBtn(isShow);
        enterpriseJoinApplyUIModel.notifyChange();
    }

    /**
     * 切换是否支持多选
     *
     * @param isEnableMulti
     */
    public void switchEnableMultiStatus(boolean isEnableMulti) {
        EnterpriseJoinApplyUIModel enterpriseJoinApplyUIModel = getUIModel();
        enterpriseJoinApplyUIModel.setEnableMulti(isEnableMulti);
        // Dims the right text to half opacity when multi-select is disallowed and restores full
        // opacity when it is allowed.
        if (isEnableMulti) {
            enterpriseJoinApplyUIModel.setRightTxtAlpha(1.0f);
        } else {
            enterpriseJoinApplyUIModel.setRightTxtAlpha(0.5f);
        }
        enterpriseJoinApplyUIModel.notifyChange();
    }

    /**
     * 切换同意按钮可用状态
     *
     * @param isEnable
     */
    public void switchEnableAgreeBtnStatus(boolean isEnable) {
        EnterpriseJoinApplyUIModel enterpriseJoinApplyUIModel = getUIModel();
        enterpriseJoinApplyUIModel.setEnableAgreeBtn(isEnable);
        enterpriseJoinApplyUIModel.notifyChange();
    }
}
