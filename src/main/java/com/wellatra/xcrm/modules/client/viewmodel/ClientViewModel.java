/*
 * View model for client list screens. It holds four LiveData streams, created in the constructor
 * and exposed through getters, for tab counts, filter screens, select results and filter actions.
 * Its network methods call ClientNetApi and hand results back by casting presenterView to
 * ClientPresenterView, or to ClientPrivatePresenterView for the tool list. Only getScreenList
 * shows progress itself, but the three ClientPresenterView calls hide it on both success and
 * finish.
 */
package com.wellatra.xcrm.modules.client.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.model.ClientBusinessObjInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.model.ClientListItemInfo;
import com.wellatra.xcrm.model.ClientTopOpInfo;
import com.wellatra.xcrm.model.ScreenInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.client.presenter.presenterview.ClientPresenterView;
import com.wellatra.xcrm.modules.client.presenter.presenterview.ClientPrivatePresenterView;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.request.modules.client.ClientNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description  客户列表ViewModel
 */

public class ClientViewModel extends BaseViewModel<ClientUIModel> {

    private MutableLiveData<HashMap<String, Integer>> tabCountLiveData;

    private MutableLiveData<List<ScreenInfo>> filterLiveData;

    private MutableLiveData<List<ClientListItemInfo>> selectResultLiveData;

    private MutableLiveData<String> filterActionLiveData;

    public ClientViewModel(Application application) {
        super(application);
        tabCountLiveData = new MutableLiveData<>();
        filterLiveData = new MutableLiveData<>();
        selectResultLiveData = new MutableLiveData<>();
        filterActionLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<HashMap<String, Integer>> getTabCountLiveData() {
        return tabCountLiveData;
    }

    public MutableLiveData<List<ScreenInfo>> getFilterLiveData() {
        return filterLiveData;
    }

    public MutableLiveData<String> getFilterActionLiveData() {
        return filterActionLiveData;
    }

    public MutableLiveData<List<ClientListItemInfo>> getSelectResultLiveData() {
        return selectResultLiveData;
    }

    /**
     * A field initializer, so it runs after the BaseViewModel constructor and before the
     * constructor body. This view model is passed to the adapter along with the API interface.
     */
    private ClientNetApi clientNetApi = NetRepositoryAdapter.create(ClientNetApi.class, this);

    /**
     * Requests business object info for the page type with an empty list argument. On success, the
     * data reaches setOrderListAndTabLayout.
     */
    public void getBusinessObjInfo(int pageType) {
        clientNetApi.getBusinessObjInfo(pageType, new ArrayList<>())
                .subscribe(new NetworkResponseSubscriber<BaseResponse<ClientBusinessObjInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<ClientBusinessObjInfo> clientBusinessObjInfoBaseResponse) {
                        super.onSuccess(clientBusinessObjInfoBaseResponse);
                        // Progress is hidden on success and again in onFinish, so the indicator is
                        // cleared whichever callback arrives.
                        onHideProgress();
                        // Results are dropped when no presenter view is attached or the response
                        // is null. getData() itself is passed through unchecked.
                        if (presenterView != null && clientBusinessObjInfoBaseResponse != null) {
                            ((ClientPresenterView) presenterView).setOrderListAndTabLayout(clientBusinessObjInfoBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onHideProgress();
                    }
                });
    }

    /**
     * Fetches the public-sea count and passes the response's data to setPublicSeaCount.
     */
    public void getPublicSeaCount() {
        clientNetApi.getPublicSeaCount()
                .subscribe(new NetworkResponseSubscriber<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> integerBaseResponse) {
                        super.onSuccess(integerBaseResponse);
                        onHideProgress();
                        if (presenterView != null && integerBaseResponse != null) {
                            ((ClientPresenterView) presenterView).setPublicSeaCount(integerBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onHideProgress();
                    }
                });
    }

    /**
     * The only request here that shows progress first. The stage and page type are sent, with the
     * remaining query arguments left null or false.
     */
    public void getScreenList(String stage, int pageType) {
        onShowProgress();
        clientNetApi.getScreenList(stage, pageType, null, null, false, null)
                .subscribe(new NetworkResponseSubscriber<BaseResponse<ClientFilterRes>>() {
                    @Override
                    public void onSuccess(BaseResponse<ClientFilterRes> clientFilterBaseResponse) {
                        super.onSuccess(clientFilterBaseResponse);
                        onHideProgress();
                        if (presenterView != null && clientFilterBaseResponse != null) {
                            ((ClientPresenterView) presenterView).setFilterInfo(clientFilterBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onHideProgress();
                    }
                });
    }

    /**
     * Fetches the top tool entries without touching progress. They are delivered only when the
     * attached presenter view also implements ClientPrivatePresenterView, so other presenters
     * ignore them.
     */
    public void getTool() {
        clientNetApi.tool().subscribe(new NetworkResponseSubscriber<BaseResponse<List<ClientTopOpInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ClientTopOpInfo>> listBaseResponse) {
                super.onSuccess(listBaseResponse);
                if(presenterView!=null&&listBaseResponse!=null&&presenterView instanceof ClientPrivatePresenterView){
                    ((ClientPrivatePresenterView) presenterView).setToolInfo(listBaseResponse.getData());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
