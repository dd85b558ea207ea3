/*
 * Runs the network requests behind the client list screen and reports each result to the screen
 * through ClientListPresenterView. Both API clients are built once in the constructor, and each
 * request is a Flowable that is subscribed to at once. Most methods show progress first, then hide
 * it both in onSuccess and in onFinish. After that they cast presenterView and call the matching
 * callback, but only if a view is attached. requestListData picks one of three list endpoints from
 * the page name and stages, assign picks one of two endpoints by stage and app mode, and
 * getContactsPhone builds a JSON body whose key depends on the page stage.
 */
package com.wellatra.xcrm.modules.client.contentlist.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.library.groups.uis.toast.ToastUtil;
import com.wellatra.library.groups.wjson.WJSONObject;
import com.wellatra.xcrm.common.util.ModelUtil;
import com.wellatra.xcrm.model.ClientListInfo;
import com.wellatra.xcrm.model.ClientOpActionRes;
import com.wellatra.xcrm.model.ClientOpNoticeInfo;
import com.wellatra.xcrm.model.SMSContactsPhoneInfo;
import com.wellatra.xcrm.model.client.client.ClientListReq;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenterView;
import com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel;
import com.wellatra.xcrm.request.modules.client.ClientNetApi;
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

import java.io.Serializable;
import java.util.List;

import io.reactivex.Flowable;

public class ClientListViewModel extends BaseViewModel<ClientListUIModel> {
    /**
     * clientNetApi serves every call except two of the list branches in requestListData, which go
     * to clientOrderNetApi.
     */
    private ClientNetApi clientNetApi;
    private ClientOrderNetApi clientOrderNetApi;
    public ClientListViewModel(Application application) {
        super(application);
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi.class, this);
        clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi.class, this);
    }

    /**
     * Loads list data and hands it to refreshList. A null request does nothing, not even a
     * callback. Unlike the other methods it never calls onShowProgress, and it only hides progress
     * on success.
     */
    public void requestListData(ClientListReq clientListReq, String currentPageName) {
        if (clientListReq != null) {
            Flowable<BaseResponse<ClientListInfo>> retrofitResultBeanObservable = null;
            // The first matching test wins. For example, page "/client/deatil" with stage
            // "o_order" gets the order detail list, and source stage "o_customer" with page stage
            // "o_ret_money" gets orders by customer. Anything else, including a null page name,
            // falls to listV2, so the Flowable is always set before subscribe.
            if("/client/deatil".equals(currentPageName)&&"o_order".equals(clientListReq.getStage())){
                //订单详情
                retrofitResultBeanObservable = clientOrderNetApi.detailList(clientListReq);
            }else if("o_customer".equals(clientListReq.getSourceStage())&&"o_ret_money".equals(clientListReq.getPageStage())){
                //选择回款对应的订单
                retrofitResultBeanObservable = clientOrderNetApi.listByCustomer(clientListReq);
            }else{
                retrofitResultBeanObservable = clientNetApi.listV2(clientListReq);
            }
            retrofitResultBeanObservable.subscribe(new NetworkResponseSubscriber<BaseResponse<ClientListInfo>>() {
                @Override
                public void onSuccess(BaseResponse<ClientListInfo> clientListInfoBaseResponse) {
                    super.onSuccess(clientListInfoBaseResponse);
                    onHideProgress();
                    // A null response skips the callback, but response data that is itself null is
                    // still passed on.
                    if (presenterView != null && clientListInfoBaseResponse != null) {
                        ((ClientListPresenterView) presenterView).refreshList(clientListInfoBaseResponse.getData());
                    }
                }

                @Override
                public void onFailure(String code, String serviceErrMessage, BaseResponse<ClientListInfo> data, Throwable t) {
                    super.onFailure(code, serviceErrMessage, data, t);
                    // The view is told on failure too, through refreshList(null), so refreshList
                    // must accept a null list.
                    if (presenterView != null) {
                        ((ClientListPresenterView) presenterView).refreshList(null);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

    }

    /**
     * Sends an assign action for the selected ids to the given assigners and passes the server
     * result to assignEnd. Both branches pass null as the fourth argument.
     */
    public void assign(String curStage, int pageStage, List<String> selectItems, List<String> assigners) {
        onShowProgress();

        Flowable<BaseResponse<ClientOpActionRes>> baseResponseObservable;
        // The clue-to-customer endpoint is used only when all three tests hold: stage "o_clue",
        // pageStage 3, and the app model equal to INIT_MODEL. For example, "o_clue" with pageStage
        // 2 goes to the plain assign endpoint.
        if ("o_clue".equals(curStage)&&pageStage==3&& ModelUtil.INSTANCE.getAppModel()== ModelUtil.INSTANCE.getINIT_MODEL()) {//是线索且为初始模式时调用不同的api方法
            baseResponseObservable= clientNetApi.clueToCustomerAndAssign(curStage, pageStage, selectItems, null, assigners);
        }else {
            baseResponseObservable = clientNetApi.assign(curStage, pageStage, selectItems, null, assigners);
        }


        baseResponseObservable.subscribe(new NetworkResponseSubscriber<BaseResponse<ClientOpActionRes>>() {
            @Override
            public void onSuccess(BaseResponse<ClientOpActionRes> clientOpActionResBaseResponse) {
                super.onSuccess(clientOpActionResBaseResponse);
                onHideProgress();
                // A non-empty errmsg is shown as a centered toast even on success, and the result
                // still reaches assignEnd afterwards.
                if (clientOpActionResBaseResponse!=null&&clientOpActionResBaseResponse.getErrmsg()!=null&&!TextUtils.isEmpty(clientOpActionResBaseResponse.getErrmsg())){
                    ToastUtil.showCenter(clientOpActionResBaseResponse.getErrmsg());
                }
                if (presenterView != null && clientOpActionResBaseResponse != null) {
                    ((ClientListPresenterView) presenterView).assignEnd(clientOpActionResBaseResponse.getData());
                }
            }

            // Progress is hidden here too, so on success the hide call runs twice; when onFinish
            // fires is up to the base subscriber.
            @Override
            public void onFinish() {
                super.onFinish();
                onHideProgress();
            }
        });

    }

    /**
     * Claims the selected items for the stage and reports the result to applyEnd. It handles
     * errmsg the same way as assign, by showing a toast and then still making the callback.
     */
    public void apply(String curStage, List<String> selectItems) {
        onShowProgress();
        clientNetApi.apply(curStage, selectItems).subscribe(new NetworkResponseSubscriber<BaseResponse<ClientOpActionRes>>() {
            @Override
            public void onSuccess(BaseResponse<ClientOpActionRes> clientOpActionResBaseResponse) {
                super.onSuccess(clientOpActionResBaseResponse);
                onHideProgress();
                if (clientOpActionResBaseResponse!=null&&clientOpActionResBaseResponse.getErrmsg()!=null&&!TextUtils.isEmpty(clientOpActionResBaseResponse.getErrmsg())){
                    ToastUtil.showCenter(clientOpActionResBaseResponse.getErrmsg());
                }
                if (presenterView != null && clientOpActionResBaseResponse != null) {
                    ((ClientListPresenterView) presenterView).applyEnd(clientOpActionResBaseResponse.getData());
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
     * Fetches the notice for an assign action and passes its data to assignNoticeResult. Unlike
     * assign and apply, the notice methods never toast errmsg.
     */
    public void assignNotice(String curStage, List<String> selectItems, int pageStage) {
        onShowProgress();
        clientNetApi.assignNotice(curStage, selectItems, pageStage).subscribe(new NetworkResponseSubscriber<BaseResponse<ClientOpNoticeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ClientOpNoticeInfo> clientOpNoticeInfoBaseResponse) {
                super.onSuccess(clientOpNoticeInfoBaseResponse);
                onHideProgress();
                if (presenterView != null && clientOpNoticeInfoBaseResponse != null) {
                    ((ClientListPresenterView) presenterView).assignNoticeResult(clientOpNoticeInfoBaseResponse.getData());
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
     * Follows the assignNotice pattern, but for a change of owner: the owners list is sent as the
     * item list and no pageStage is sent.
     */
    public void changeOwnerNotice(String curStage, List<String> owners){
        onShowProgress();
        clientNetApi.changeOwnerNotice(curStage, owners).subscribe(new NetworkResponseSubscriber<BaseResponse<ClientOpNoticeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ClientOpNoticeInfo> clientOpNoticeInfoBaseResponse) {
                super.onSuccess(clientOpNoticeInfoBaseResponse);
                onHideProgress();
                if (presenterView != null && clientOpNoticeInfoBaseResponse != null) {
                    ((ClientListPresenterView) presenterView).changeOwnerNoticeResult(clientOpNoticeInfoBaseResponse.getData());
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
     * Takes pageStage between the stage and the list, unlike giveUpNotice, and reports to
     * cancelNoticeResult.
     */
    public void cancelNotice(String curStage, int pageStage, List<String> owners) {
        onShowProgress();
        clientNetApi.cancelNotice(curStage, pageStage, owners).subscribe(new NetworkResponseSubscriber<BaseResponse<ClientOpNoticeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ClientOpNoticeInfo> clientOpNoticeInfoBaseResponse) {
                super.onSuccess(clientOpNoticeInfoBaseResponse);
                onHideProgress();
                if (presenterView != null && clientOpNoticeInfoBaseResponse != null) {
                    ((ClientListPresenterView) presenterView).cancelNoticeResult(clientOpNoticeInfoBaseResponse.getData());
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
     * Takes no pageStage and reports to giveUpNoticeResult, with the same progress handling as the
     * other notice calls.
     */
    public void giveUpNotice(String curStage, List<String> owners) {
        onShowProgress();
        clientNetApi.giveUpNotice(curStage, owners).subscribe(new NetworkResponseSubscriber<BaseResponse<ClientOpNoticeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ClientOpNoticeInfo> clientOpNoticeInfoBaseResponse) {
                super.onSuccess(clientOpNoticeInfoBaseResponse);
                onHideProgress();
                if (presenterView != null && clientOpNoticeInfoBaseResponse != null) {
                    ((ClientListPresenterView) presenterView).giveUpNoticeResult(clientOpNoticeInfoBaseResponse.getData());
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
     * Returns before showing progress when the stage is empty or no ids are given, so in those
     * cases the view gets no contactsPhoneResult at all.
     */
    public void getContactsPhone(String pageStage, List<String> stageIds) {
        if (TextUtils.isEmpty(pageStage) || stageIds == null || stageIds.size() <= 0) {
            return;
        }
        onShowProgress();
        // The ids are sent as a JSON body whose key is chosen from the stage, for example clueIds
        // for "o_clue".
        WJSONObject jsonObject = getContactsPhoneParameterName(pageStage, stageIds);
        clientNetApi.getContactsPhone(jsonObject).subscribe(new NetworkResponseSubscriber<BaseResponse<List<SMSContactsPhoneInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SMSContactsPhoneInfo>> clientOpNoticeInfoBaseResponse) {
                super.onSuccess(clientOpNoticeInfoBaseResponse);
                onHideProgress();
                if (presenterView != null && clientOpNoticeInfoBaseResponse != null) {
                    ((ClientListPresenterView) presenterView).contactsPhoneResult(clientOpNoticeInfoBaseResponse.getData());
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
     * Maps a page stage to the JSON key for its id list, ignoring case, so "O_CUSTOMER" also gives
     * customerIds. Any other stage keeps the initial value of param as the key, and the id list is
     * still put under it.
     */
    private WJSONObject getContactsPhoneParameterName(String pageStage, List<String> stageIds) {
        String param = "";
        if ("o_clue".equalsIgnoreCase(pageStage)) {
            param = "clueIds";
        } else if ("o_customer".equalsIgnoreCase(pageStage)) {
            param = "customerIds";
        } else if ("o_niche".equalsIgnoreCase(pageStage)) {
            param = "nicheIds";
        } else if ("o_contacts".equalsIgnoreCase(pageStage)) {
            param = "contactsIds";
        }
        WJSONObject jsonObject = new WJSONObject();
        jsonObject.put(param, stageIds);
        return jsonObject;
    }

    /**
     * Overload for callers that already built the request body. Only a null param is rejected, and
     * any other Serializable goes straight to the API.
     */
    public void getContactsPhone(Serializable param) {
        if (param == null) {
            return;
        }
        onShowProgress();
        clientNetApi.getContactsPhone(param).subscribe(new NetworkResponseSubscriber<BaseResponse<List<SMSContactsPhoneInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SMSContactsPhoneInfo>> clientOpNoticeInfoBaseResponse) {
                super.onSuccess(clientOpNoticeInfoBaseResponse);
                onHideProgress();
                if (presenterView != null && clientOpNoticeInfoBaseResponse != null) {
                    ((ClientListPresenterView) presenterView).contactsPhoneResult(clientOpNoticeInfoBaseResponse.getData());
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
     * Unlinks a contact from a record. Only pageStage and stageId are checked, and contactId may
     * be empty. On success the view gets stageId back rather than contactId, and the response body
     * is not read.
     */
    public void unrelationcontacts(String pageStage, String stageId, String contactId) {
        if (TextUtils.isEmpty(pageStage) || TextUtils.isEmpty(stageId)) {
            return;
        }
        onShowProgress();
        clientNetApi.unrelationcontacts(pageStage, stageId, contactId).subscribe(new NetworkResponseSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                onHideProgress();
                if (presenterView != null) {
                    ((ClientListPresenterView) presenterView).unrelationcontactsResult(stageId);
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
