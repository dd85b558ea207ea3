/*
 * Shows a client list chosen by route parameters. onCreate reads title, object ids, stage and the
 * allowXiaoMeng flag from the launching intent and sets the title. It then switches a
 * ClientListFragment into the list container through the view model's UI event LiveData. The list
 * request is posted to the container view so it runs later. It is built from the stored parameters
 * and handed to the fragment's presenter.
 */
package com.wellatra.xcrm.modules.client.lookover.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.wellatra.xcrm.common.route.RouteParamUtil;
import com.wellatra.xcrm.model.client.client.ClientListReq;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent;
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientLookoverBinding;
import com.wellatra.xcrm.modules.client.enity.ClientRoutePageInfo;
import com.wellatra.xcrm.modules.client.lookover.ClientLookoverActivity;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import java.util.List;

public class ClientLookoverPresenter extends BasePresenter<ActivityClientLookoverBinding> {

    /**
     * Filled from the route in initData; if nothing is parsed they stay null and false and go into
     * the request that way.
     */
    private String titleName;
    private List<String> objectIds;
    private String stage;
    private boolean allowXiaoMeng;
    private ClientListFragment clientListFragment;

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        initData();
    }

    private void initData() {
        Context context = getContext();
        if (context != null) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null) {
                ClientRoutePageInfo clientRoutePageInfo = RouteParamUtil.parseRouteParam(activity.getIntent(), ClientRoutePageInfo.class);
                if (clientRoutePageInfo != null) {
                    titleName = clientRoutePageInfo.getTitle();
                    objectIds = clientRoutePageInfo.getObjectIds();
                    stage = clientRoutePageInfo.getStage();
                    allowXiaoMeng = clientRoutePageInfo.isAllowXiaoMeng();
                }
                // An empty or missing route title falls back to a fixed default, so the title view
                // gets non-empty text whenever an intent exists.
                if (TextUtils.isEmpty(titleName)) {
                    titleName = "查看列表";
                }
                databinding.title.setText(titleName);
            }
        }

        // Runs even when no context or intent was available; initContent then does nothing unless
        // the context is the lookover activity.
        initContent();

    }

    private void initContent() {
        Context context = getContext();
        if (context != null) {
            if (context instanceof ClientLookoverActivity) {
                // 客户中心模块的类表
                clientListFragment = new ClientListFragment();
                Bundle arg = new Bundle();
                arg.putInt("pageType", 9004);
                clientListFragment.setArguments(arg);

                ClientViewModel viewModel = getViewModel(ClientViewModel.class);
                if (viewModel != null) {
                    //显示客户列表的fragment
                    viewModel.getUiEventLiveData().setValue(
                            ActivityEvent.obtainSwitchFragmentEvent(databinding.listContent.getId(), clientListFragment));
                }

                // Posting defers the request until the view's message queue runs it, giving the
                // fragment switch a chance to finish first.
                databinding.listContent.post(new Runnable() {
                    @Override
                    public void run() {
                        doRequestList();
                    }
                });
            }
        }
    }

    private void doRequestList() {
        ClientListReq clientListReq = new ClientListReq();
        clientListReq.setStage(stage);
        clientListReq.setObjectIds(objectIds);
        clientListReq.setAllowXiaoMeng(allowXiaoMeng);
        // If the fragment is not added yet or has no presenter, the request is skipped and not
        // retried.
        if (clientListFragment != null && clientListFragment.isAdded() && clientListFragment.getPresenter() != null) {
            clientListFragment.getPresenter().requestListData(clientListReq, false, false);
        }
    }

    /**
     * Finishes only when the context is the lookover activity; otherwise the click does nothing.
     */
    public void back(View view) {
        Context context = getContext();
        if (context != null) {
            if (context instanceof ClientLookoverActivity) {
                ((ClientLookoverActivity) context).finish();
            }
        }
    }
}
