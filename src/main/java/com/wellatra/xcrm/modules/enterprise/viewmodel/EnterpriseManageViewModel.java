/*
 * Supplies the company management screen with company details and a visibility flag for the
 * add/apply entry. onCreate asks the enterprise service through isOpenWxWorkSync and uses the
 * answer to hide or show the entry. requestCorpNameById loads the company details over the
 * network. Both write into the shared UI model and call notifyChange.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.DubboAdapter;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.dubbo.modules.enterprise.IEnterpriseApi;
import com.wellatra.xcrm.model.CorpInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseManageUIModel;
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

public class EnterpriseManageViewModel extends BaseViewModel<EnterpriseManageUIModel> {

    private EnterpriseNetApi enterpriseNetApi;
    private IEnterpriseApi enterpriseApiImpl;

    public EnterpriseManageViewModel(Application application) {
        super(application);
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi.class, this);
        // Looked up through DubboAdapter, unlike enterpriseNetApi, which is created in the
        // constructor with this view model passed in.
        enterpriseApiImpl = DubboAdapter.get(IEnterpriseApi.class);
    }

    public void onCreate() {
        // The callback receives a boolean: true hides the entry and false shows it. It returns
        // null because the callback type requires a return value.
        enterpriseApiImpl.isOpenWxWorkSync(isOpen ->{

            EnterpriseManageUIModel enterpriseManageUIModel = getUIModel();
            enterpriseManageUIModel.setHideAddApplyEntry(isOpen);
            enterpriseManageUIModel.notifyChange();
            return null;
        });

    }

    public void requestCorpNameById() {

        // Unlike the other requests in this module, no progress indicator is shown or hidden here.
        enterpriseNetApi.getCorpDetailById().subscribe(new NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CorpInfo> corpInfoBaseResponse) {
                super.onSuccess(corpInfoBaseResponse);
                // Both the response and its data are checked, so an empty response leaves the
                // previous corpInfo in place.
                if(corpInfoBaseResponse != null &&
                        corpInfoBaseResponse.getData() != null) {
                    EnterpriseManageUIModel enterpriseManageUIModel = getUIModel();
                    enterpriseManageUIModel.setCorpInfo(corpInfoBaseResponse.getData());
                    enterpriseManageUIModel.notifyChange();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

}
