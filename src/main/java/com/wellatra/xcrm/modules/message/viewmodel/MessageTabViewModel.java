package com.wellatra.xcrm.modules.message.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.common.event.MsgUnreadCountEvent;
import com.wellatra.xcrm.model.MsgHasUnreadResponse;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.message.uimodel.MessageTabUIModel;
import com.wellatra.xcrm.request.modules.message.MessageNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

public class MessageTabViewModel extends BaseViewModel<MessageTabUIModel> {

    private MessageNetApi messageNetApi;

    public MessageTabViewModel(
        Application application) {
        super(application);
        messageNetApi = NetRepositoryAdapter.create(MessageNetApi.class, this);
    }

    public void requestHasUnread() {
        messageNetApi.hasNewMsg().
            subscribe(
                new NetworkResponseSubscriber<BaseResponse<MsgHasUnreadResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<MsgHasUnreadResponse> msgHasUnreadResponse) {
                        super.onSuccess(msgHasUnreadResponse);

                        if (msgHasUnreadResponse.getData() == null) {
                            return;
                        }
                        RxBus.getInstance().postSticky(new MsgUnreadCountEvent(msgHasUnreadResponse.getData().getMessageNumber()));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onHideProgress();
                    }
                });
    }
}
