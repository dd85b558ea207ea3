/*
 * Sends the edited filter list to the server and reports success back to the presenter. The
 * network API is created once in the constructor. saveScreenList shows progress, subscribes to the
 * request and, on success, calls saveComplete on the attached presenter view.
 */
package com.wellatra.xcrm.modules.client.filter.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.client.filter.presenter.ClientFIlterPresenterView;
import com.wellatra.xcrm.modules.client.filter.uimodel.ClientFilterEditUIModel;
import com.wellatra.xcrm.request.modules.client.ClientNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

import java.util.List;

public class ClientFilterEditViewModel extends BaseViewModel<ClientFilterEditUIModel> {

    private ClientNetApi clientNetApi;
    public ClientFilterEditViewModel(Application application) {
        super(application);
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi.class, this);
    }

    public void saveScreenList(String stage, int type, List<String> apinameList,String publicSeaId) {
        onShowProgress();
        // Progress is hidden in both onSuccess and onFinish, so it is hidden when either callback
        // runs.
        clientNetApi.saveScreenList(stage, type, apinameList,publicSeaId).subscribe(new NetworkResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                onHideProgress();
                // The attached presenter view is cast to ClientFIlterPresenterView, so it must
                // implement that interface; with none attached the success is not reported.
                if (presenterView != null) {
                    ((ClientFIlterPresenterView) presenterView).saveComplete();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onHideProgress();
            }
        });
    }
}
