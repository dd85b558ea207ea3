/*
 * Loads a paged list of join applications for one fragment type and runs approve, delete and
 * batch-verify actions on those records. onCreate stores the type, refresh resets the page to 1
 * and loadMore advances it, and both then call requestJoinApplyList, which sends the type and page
 * and hands the result to the UI model and the presenter view. Each action reloads the list
 * through refresh once it succeeds. The only shared state is page and fragmentType, and until
 * onCreate runs every list request uses type 0.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.model.EpJoinApply;
import com.wellatra.xcrm.model.EpResponse;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.enterprise.presenter.EpJoinApplyPresenterView;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel;
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

import java.util.List;

/**
 * 通用加入申请ViewModel类
 *
 */
public class EpJoinApplyFragmentViewModel extends BaseViewModel<EnterpriseJoinApplyUIModel> {

    private EnterpriseNetApi enterpriseNetApi;
    private int fragmentType = 0;
    /**
     * One-based page number shared by refresh, loadMore and the list request; loadMore raises it
     * before the response arrives, and a failed request may roll it back in onFinish.
     */
    private int page = 1;

    public EpJoinApplyFragmentViewModel(Application application) {
        super(application);
        //构造请求代理类
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi.class,
                this);
    }

    public void onCreate(int type) {
        fragmentType = type;
    }

    /**
     * 刷新
     */
    public void refresh() {
        page = 1;
        requestJoinApplyList();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        page++;
        requestJoinApplyList();
    }

    /**
     * 请求加入申请分页数据
     */
    private void requestJoinApplyList() {
        // Keeps the page this particular request asked for, so that onFinish can tell whether a
        // later refresh or loadMore has changed the page field in the meantime.
        final int requestPage = page;
        enterpriseNetApi.joinApplyList(fragmentType, page).subscribe(new NetworkResponseSubscriber<BaseResponse<EpResponse>>() {
            // Each request gets its own subscriber, so this flag belongs to one request; only
            // onSuccess sets it, and onFinish reads it to decide on rollback.
            private boolean succeeded;

            @Override
            public void onSuccess(BaseResponse<EpResponse> epJoinApplyBaseResponse) {
                succeeded = true;
                super.onSuccess(epJoinApplyBaseResponse);
                // A response without data returns early and leaves the UI model and the view
                // unchanged.
                if (epJoinApplyBaseResponse.getData() == null || epJoinApplyBaseResponse.getData() == null) {
                    return;
                }
                // The UI model gets only the list, while the presenter view gets the whole
                // response data plus the page field as it reads at this moment.
                getUIModel().setEpJoinApplyList(epJoinApplyBaseResponse.getData().getList());
                ((EpJoinApplyPresenterView) getPresenterView()).setEpJoinApplyList(epJoinApplyBaseResponse.getData(), page);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onHideProgress();
                // Undoes a failed load-more, for example: page 2 loaded, loadMore sets page 3, the
                // request fails, and page goes back to 2 so the next loadMore asks for page 3
                // again. This is skipped for page 1 and when another call has already moved the
                // page.
                if (!succeeded && requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
            }
        });
    }

    /**
     * 审核申请
     *
     * @param applyRecordId 审核记录
     * @param applyAccountId 申请者账号id
     * @param verifyRecordState 同意或拒绝
     */
    public void verifyApply(String applyRecordId, String applyAccountId,
                            int verifyRecordState) {
        // The progress indicator shown here is hidden in onFinish, which runs whether the request
        // succeeds or fails.
        onShowProgress();

        enterpriseNetApi.verfyJoinApplyRecord(applyRecordId, applyAccountId,
                verifyRecordState).subscribe(new NetworkResponseSubscriber<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> epJoinApplyBaseResponse) {
                super.onSuccess(epJoinApplyBaseResponse);

                // Reloads from page 1, so the list shows the record with its new state.
                refresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onHideProgress();
            }
        });
    }

    /**
     * 删除记录
     *
     * @param applyRecordList 申请记录id集合
     */
    public void deleteApply(List<String> applyRecordList) {
        onShowProgress();

        enterpriseNetApi.deleteJoinApplyRecord(applyRecordList).subscribe(new NetworkResponseSubscriber<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> epJoinApplyBaseResponse) {
                super.onSuccess(epJoinApplyBaseResponse);

                // Reloads from page 1, so the deleted records drop out of the list.
                refresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onHideProgress();
            }
        });
    }

    /**
     * 批量审核
     *
     * @param epJoinApplyList 批量审核item
     */
    public void requestVerifyList(List<EpJoinApply> epJoinApplyList) {
        onShowProgress();
        enterpriseNetApi.verifyList(epJoinApplyList).subscribe(new NetworkResponseSubscriber<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> epJoinApplyBaseResponse) {
                super.onSuccess(epJoinApplyBaseResponse);
                // Reloads from page 1 after the batch verification succeeds.
                refresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onHideProgress();
            }
        });
    }

}
