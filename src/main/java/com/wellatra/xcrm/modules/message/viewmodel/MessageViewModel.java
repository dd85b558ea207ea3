package com.wellatra.xcrm.modules.message.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.common.event.MsgUnreadCountEvent;
import com.wellatra.xcrm.model.MsgHasUnreadResponse;
import com.wellatra.xcrm.model.MsgResponse;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.message.presenter.MessagePresenterView;
import com.wellatra.xcrm.modules.message.uimodel.MessageUIModel;
import com.wellatra.xcrm.request.modules.message.MessageNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

public class MessageViewModel extends BaseViewModel<MessageUIModel> {

    private MessageNetApi messageNetApi;
    private int page = 1;
    private static final int pageSize = 20;

    public MessageViewModel(
        Application application) {
        super(application);
        messageNetApi = NetRepositoryAdapter.create(MessageNetApi.class, this);
    }

    public void onCreate(int messageType) {
        String messageTypeName = "";
        switch (messageType) {
            case 1:
                messageTypeName = "审批待办";
                break;
            case 4:
                messageTypeName = "掉保通知";
                break;
            case 0:
                messageTypeName = "系统消息";
                break;
        }

        getUIModel().setTitleTxt(messageTypeName);
        getUIModel().notifyChange();
    }

    public void refresh(int messageType) {
        page = 1;
        requestMessageList(messageType);
    }

    public void loadMore(int messageType) {
        page += 1;
        requestMessageList(messageType);
    }

    private void requestMessageList(int messageType) {
        messageNetApi.getMessageList(messageType, page, pageSize).
            subscribe(
                new NetworkResponseSubscriber<BaseResponse<MsgResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<MsgResponse> msgResponse) {
                        super.onSuccess(msgResponse);
                        if (msgResponse.getData() != null
                            && msgResponse.getData().getList() != null) {
                            MessageUIModel messageUIModel = getUIModel();
                            messageUIModel.setTitleTxt(msgResponse.getData().getMessageTypeName());
                            messageUIModel.setMsgMainList(msgResponse.getData().getList());

                            MessagePresenterView messagePresenterView = (MessagePresenterView) getPresenterView();
                            if (messagePresenterView != null) {
                                messagePresenterView.setMessageList(msgResponse.getData().getList(), page,
                                   msgResponse.getData().getTotalPage() == null ? 0 : msgResponse.getData().getTotalPage(),
                                    msgResponse.getData().isHasArchivingData());
                            }
                            getLiveData().postValue(messageUIModel);

                        }
                    }

                    @Override
                    public void onFailure(String code, String message,
                        BaseResponse<MsgResponse> baseResponse, Throwable throwable) {

                        super.onFailure(code, message, baseResponse, throwable);

                        MessagePresenterView messagePresenterView = (MessagePresenterView) getPresenterView();
                        if (messagePresenterView != null) {
                            messagePresenterView.setMessageList(null, page, 0, false);
                        }
                        if (page > 1) {
                            page -= 1;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        onHideProgress();
                    }
                });
    }

    private void changeReadStatus(int messageType, final int unreadCount) {
        messageNetApi.changeReadStatus(messageType + "")
            .subscribe(
                new NetworkResponseSubscriber<BaseResponse<MsgHasUnreadResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<MsgHasUnreadResponse> msgResponse) {
                        super.onSuccess(msgResponse);

                        RxBus.getInstance().postSticky(new MsgUnreadCountEvent(unreadCount));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
