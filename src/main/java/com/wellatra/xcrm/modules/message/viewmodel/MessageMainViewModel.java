package com.wellatra.xcrm.modules.message.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.common.event.RefreshMsgClearBtnEvent;
import com.wellatra.xcrm.model.DeleteMsgOption;
import com.wellatra.xcrm.model.MsgMainResponse;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.message.presenter.MessageMainPresenterView;
import com.wellatra.xcrm.modules.message.uimodel.MessageMainUIModel;
import com.wellatra.xcrm.request.modules.message.MessageNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

public class MessageMainViewModel extends BaseViewModel<MessageMainUIModel> {

    private MessageNetApi messageNetApi;

    private int fragmentType = 0;

    public MessageMainViewModel(
        Application application) {
        super(application);
        messageNetApi = NetRepositoryAdapter.create(MessageNetApi.class, this);
    }

    public void onCreate(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void refresh() {
        requestMessageMainList();
    }

    public void loadMore() {

    }

    public void shieldMainMsg() {


    }

    private void requestMessageMainList() {
        messageNetApi.getMessageMainList().subscribe(
            new NetworkResponseSubscriber<BaseResponse<MsgMainResponse>>() {
                @Override
                public void onSuccess(BaseResponse<MsgMainResponse> msgMainResponse) {
                    super.onSuccess(msgMainResponse);
                    onHideProgress();
                    if (msgMainResponse.getData() != null) {
                        getUIModel().setMsgMainList(msgMainResponse.getData().getFirstMessageLevelList());
                        RxBus.getInstance().post(new RefreshMsgClearBtnEvent(msgMainResponse.getData().getMessageNumber() > 0));
                        ((MessageMainPresenterView) getPresenterView()).setMessageMainList(msgMainResponse.getData().getFirstMessageLevelList());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onHideProgress();
                }
            });
    }


    public void deleteMainMsg(String msgId) {

        onShowProgress();
        messageNetApi.deleteMessage(msgId).subscribe(
            new NetworkResponseSubscriber<BaseResponse<DeleteMsgOption>>() {
                @Override
                public void onSuccess(BaseResponse<DeleteMsgOption> response) {
                    super.onSuccess(response);

                    onHideProgress();

                    if (getPresenterView() == null || response == null || response.getData() == null) {
                        return;
                    }
                    ((MessageMainPresenterView) getPresenterView()).onDeleteMsgSuccess(response.getData().getMsgId());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onHideProgress();
                }
            });
    }
}
