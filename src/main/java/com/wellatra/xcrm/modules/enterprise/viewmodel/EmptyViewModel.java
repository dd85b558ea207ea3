/*
 * Fills a status screen shown when joining a company is blocked, choosing its texts, button label
 * and logo from a server error code, and lets the user resubmit a join request. onCreate maps the
 * code through getContent into a ContentParam and copies it into the UI model. getContent also
 * asks the presenter view to set the matching logo. reApply sends the request again and, on
 * success, opens the success page and closes the join-flow pages.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel;

import android.app.Application;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.util.ActivityUtil;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.enterprise.presenter.EmptyPresenterView;
import com.wellatra.xcrm.modules.enterprise.uimodel.EmptyUIModel;
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

public class EmptyViewModel extends BaseViewModel<EmptyUIModel> {

    private EnterpriseNetApi enterpriseNetApi;
    public EmptyViewModel(Application application) {
        super(application);
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi.class, this);
    }

    /**
     *
     * @param errCode 错误码
     */
    public void onCreate(String errCode) {
        // 4500202300001：审核中
        // 4500202300002: 已被拒绝
        // 4500202300004：已在当前企业中
        ContentParam contentParam = getContent(errCode);
        // For a code that matches none of the branches, the texts are set to null and the button
        // flag to 0.
        if(contentParam != null) {
            getUIModel().setTextMain(contentParam.contentMain);
            getUIModel().setTextSub(contentParam.contentSub);
            getUIModel().setBtnText(contentParam.btnText);
            getUIModel().setIsShowButton(contentParam.showButton);

            getUIModel().setTitleTxt("加入企业");
        }


    }

    /**
     * errCode must be non-null because equals is called on it. Codes are compared as exact
     * strings. Every branch sets showButton to 0, and contentSub is set only for the last two
     * codes.
     */
    private ContentParam getContent(String errCode) {
        ContentParam contentParam = new ContentParam();
        if(errCode.equals("4500202300001")) {
            //审核中
            contentParam.contentMain = "你的企业加入申请已提交，管理员正在审核中，请耐心等待!";
            contentParam.btnText = "我知道啦";
            contentParam.showButton = 0;
        }
        else if(errCode.equals("4500202300002")) {
            //已被拒绝
            contentParam.contentMain = "你的企业加入申请已被管理员拒绝";
            contentParam.btnText = "再次申请";
            contentParam.showButton = 0;
        }
        else if(errCode.equals("4500202300004")) {
            //已在当前企业
            contentParam.contentMain = "你已在当前企业中";
            contentParam.btnText = "我知道啦";
            contentParam.showButton = 0;
        }
        else if(errCode.equals("4500202300003")) {
            //已在当前企业
            contentParam.contentMain = "你已在当前企业中";
            contentParam.contentSub = "请联系管理员为你开通使用权限";
            contentParam.btnText = "我知道啦";
            contentParam.showButton = 0;
        }
        else if(errCode.equals("4500202300005")) {
            //坐席已达上限
            contentParam.contentMain = "当前企业坐席已达上限";
            contentParam.contentSub = "请联系管理员扩容后加入吧";
            contentParam.btnText = "我知道啦";
            contentParam.showButton = 0;
        }
        ((EmptyPresenterView)getPresenterView()).setLogoDrawable(errCode);
        return contentParam;
    }

    /**
     * 再次申请
     */
    public void reApply(Long pid,String name,String reason) {
        onShowProgress();
        // The fourth argument is fixed at 1 and the last two are null; their meaning is defined by
        // EnterpriseNetApi.
        enterpriseNetApi.joinLogined(pid,name,reason,1,null,null).subscribe(new NetworkResponseSubscriber<BaseResponse<Object>>(){
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                super.onSuccess(objectBaseResponse);
                // Navigates to the success page first, then closes the join-flow pages, including
                // this one, by their route paths.
                WRouter.getInstance().build("/enterprise/applyjoinsuccess").navigation();
                ActivityUtil.exitByRoutePath("/enterprise/corpnojoin","/enterprise/applyjoin","/enterprise/empty");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onHideProgress();
            }
        });
    }

    /**
     * Plain holder for the values getContent picks for each error code; its fields default to null
     * and 0.
     */
    class ContentParam {
        String contentMain;
        String contentSub;
        String btnText;
        int showButton;
    }
}
