/*
 * Names its presenter, UI model and view model classes through the Presenter, UiModels and
 * ViewModels annotations, and returns R.layout.activity_corp_qrcode from getLayoutResId.
 * Everything else it does comes from BaseMvpvmActivity.
 */
package com.wellatra.xcrm.modules.enterprise;

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.Presenter;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.UiModels;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.ViewModels;
import com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpQRCodeUIModel;
import com.wellatra.xcrm.modules.enterprise.viewmodel.CorpQRCodeViewModel;

@Presenter(CorpQRCodePresenter.class)
@UiModels(CorpQRCodeUIModel.class)
@ViewModels(CorpQRCodeViewModel.class)
public class CorpQRCodeActivity extends BaseMvpvmActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_corp_qrcode;
    }
}
