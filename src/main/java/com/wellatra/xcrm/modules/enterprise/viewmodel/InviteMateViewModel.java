/*
 * Fetches invite share information for an enterprise and checks whether the enterprise has reached
 * its staff limit before an invite action goes ahead. onCreate resolves the enterprise pid and
 * then loads the share info. requestArriveLimit either shows a limit tip or lets the presenter
 * view run its item click. Both requests read the pid stored by onCreate and show a progress
 * indicator that onFinish hides.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.DubboAdapter;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo;
import com.wellatra.xcrm.model.InviteShareInfo;
import com.wellatra.xcrm.model.LoginInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenterView;
import com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateUIModel;
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

import java.util.List;

public class InviteMateViewModel extends BaseViewModel<InviteMateUIModel> {

    private EnterpriseNetApi enterpriseNetApi;
    private ILoginInfo iLoginInfo;
    /**
     * Enterprise pid used by both requests. It stays null until onCreate runs, so
     * requestArriveLimit depends on onCreate having been called first.
     */
    private Long pid;

    public InviteMateViewModel(Application application) {
        super(application);
        //构造网络请求代理类
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi.class, this);
        //登录用户信息服务代理类
        iLoginInfo = DubboAdapter.get(ILoginInfo.class);
    }

    /**
     * 初始化入口
     *
     * @param dataPid 主企业pid
     */
    public void onCreate(Long dataPid) {
        pid = dataPid;
        // dataPid must not be null, because this comparison unboxes it. A value of 0 or below,
        // such as -1, is replaced by the logged-in user's pid; if there is no login info, the
        // value of 0 or below is kept and sent as it is.
        if (pid <= 0) {
            LoginInfo loginUserInfo = iLoginInfo.getLoginInfo();
            if (loginUserInfo != null) {
                pid = loginUserInfo.getPid();
            }
        }

        requestInviteShareInfo();
    }

    /**
     * 获取邀请分享信息
     */
    public void requestInviteShareInfo() {
        onShowProgress();

        enterpriseNetApi.getInviteShareInfo(pid).subscribe(new NetworkResponseSubscriber<BaseResponse<List<InviteShareInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<InviteShareInfo>> listBaseResponse) {
                // The share info list is passed to the presenter view as it is, even when it is
                // null.
                super.onSuccess(listBaseResponse);
                ((InviteMatePresenterView) getPresenterView()).setInviteShareInfoList(listBaseResponse.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onHideProgress();
            }
        });
    }

    /**
     * 是否达到人数上限了
     */
    public void requestArriveLimit() {
        onShowProgress();

        enterpriseNetApi.isArriveLimit(pid).subscribe(new NetworkResponseSubscriber<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> longBaseResponse) {
                super.onSuccess(longBaseResponse);
                // Only an explicit true shows the limit tip. A null or false result counts as
                // below the limit and goes on to the item click.
                if (longBaseResponse.getData() != null && longBaseResponse.getData()) {
                    dialogTip("当前企业激活员工已达上限，请提醒管理员进行企业员工数扩容！");
                } else {
                    ((InviteMatePresenterView) getPresenterView()).doItemClick();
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
