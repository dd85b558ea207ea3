/*
 * Loads a company's QR-code invitation for a given id and exposes it to the screen. onCreate
 * stores the id, sets the title and starts the request. On success the response fields are copied
 * into the shared UI model, which is then posted through liveData. A progress indicator is shown
 * for the duration of the request.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.model.InviteQRCode;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.enterprise.BR;
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpQRCodeUIModel;
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi;
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

public class CorpQRCodeViewModel extends BaseViewModel<CorpQRCodeUIModel> {

    private EnterpriseNetApi enterpriseNetApi;
    private PersonalNetApi personalNetApi;

    /**
     * Set by onCreate and read by requestCreateQrCode, so onCreate must run before any request.
     */
    private Long pid;

    public CorpQRCodeViewModel(Application application) {
        super(application);
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi.class, this);
        personalNetApi = NetRepositoryAdapter.create(PersonalNetApi.class, this);
    }
    public void onCreate(Long pid) {
        this.pid = pid;

        getUIModel().setTitleTxt("通过二维码邀请");
        // Only the title property is rebound here; the other fields reach the view later through
        // liveData.
        getUIModel().notifyPropertyChanged(BR.titleTxt);
        requestCreateQrCode();
    }

    private void requestCreateQrCode() {
        onShowProgress();
        enterpriseNetApi.shareQrcode(pid).subscribe(new NetworkResponseSubscriber<BaseResponse<InviteQRCode>>() {
            @Override
            public void onSuccess(BaseResponse<InviteQRCode> inviteQrCodeBaseResponse) {
                super.onSuccess(inviteQrCodeBaseResponse);
                // All five fields are copied from the same response data before posting, so
                // observers receive them together.
                getUIModel().setInviteQrCodeUrl(inviteQrCodeBaseResponse.getData().getLinkUrl());
                getUIModel().setCorpName(inviteQrCodeBaseResponse.getData().getCorpName());
                getUIModel().setCorpUserName(inviteQrCodeBaseResponse.getData().getCorpUserName());
                getUIModel().setCorpNo(inviteQrCodeBaseResponse.getData().getCorpNo());
                getUIModel().setCorpUserLogo(inviteQrCodeBaseResponse.getData().getCorpUserLogo());
                // postValue delivers the update on the main thread regardless of which thread runs
                // this callback.
                liveData.postValue(getUIModel());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress indicator shown at the start of the request.
                onHideProgress();
            }
        });
    }
}
