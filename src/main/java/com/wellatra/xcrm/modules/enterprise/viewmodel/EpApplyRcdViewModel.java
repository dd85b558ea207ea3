/*
 * Loads the user's join-application records and hands them to the screen. refresh is the public
 * entry point. requestRcdList fetches the records, stores them in the UI model and passes the same
 * list to the presenter view for display.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.model.EpApplyRcd;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.enterprise.presenter.EpApplyRcdPresenterView;
import com.wellatra.xcrm.modules.enterprise.uimodel.EpApplyRcdUIModel;
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

import java.util.List;

public class EpApplyRcdViewModel extends BaseViewModel<EpApplyRcdUIModel> {
    private EnterpriseNetApi enterpriseNetApi;
    private int page = 1;// 默认为第一页

    private static final int pageSize = 20;

    public EpApplyRcdViewModel(Application application) {
        super(application);
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi.class, this);
    }

    /**
     * 刷新
     */
    public void refresh(){
        // getApplyRecords takes no arguments, so each refresh reloads the whole record list.
        requestRcdList();
    }

    /**
     * 请求申请记录
     */
    private void requestRcdList() {
        enterpriseNetApi.getApplyRecords().subscribe(new NetworkResponseSubscriber<BaseResponse<List<EpApplyRcd>>>() {
            @Override
            public void onSuccess(BaseResponse<List<EpApplyRcd>> listBaseResponse) {
                super.onSuccess(listBaseResponse);
                // A null data list skips the update, so the screen keeps whatever list it already
                // had.
                if(listBaseResponse.getData() != null) {
                    EpApplyRcdUIModel epApplyRcdUIModel = getUIModel();
                    epApplyRcdUIModel.setTitleTxt("申请记录");
                    // The list is stored in the UI model and also pushed directly to the presenter
                    // view, which must be an EpApplyRcdPresenterView or the cast throws.
                    epApplyRcdUIModel.setRcdList(listBaseResponse.getData());
                    ((EpApplyRcdPresenterView)getPresenterView()).setApplyRcdList(listBaseResponse.getData());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress indicator once the request finishes.
                onHideProgress();
            }
        });
    }
}
