/*
 * Drives the enterprise management screen. onCreate initialises its view model, and each onResume
 * re-requests the company name and logs a page view. The click handlers route to an h5 enterprise
 * page, the invite page, the h5 address book and the join-application list.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.route.RoutePath;
import com.wellatra.xcrm.common.util.StatisticsUtil;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseManageBinding;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EnterpriseManageViewModel;

import java.util.HashMap;

import kotlin.Pair;

public class EnterpriseManagePresenter extends BasePresenter<ActivityEnterpriseManageBinding> {

    private EnterpriseManageViewModel enterpriseManageViewModel;


    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);

        enterpriseManageViewModel = getViewModel(EnterpriseManageViewModel.class);
        enterpriseManageViewModel.onCreate();
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        super.onResume(lifecycleOwner);
        // Runs on every resume, not only on create, so the name is fetched again each time the
        // screen returns to the foreground.
        enterpriseManageViewModel.requestCorpNameById();
        StatisticsUtil.pv(getContext(), null, new Pair<>("action_field", "浏览企业管理"));
    }

    public void enterpriseClick(View view){
        WRouter.getInstance().build("/h5/enterprise/compile").navigation();
    }

    public void goInviteClick(View view){
        // Double-brace initialisation builds an anonymous HashMap with fromPage set to the string
        // 1, which RoutePath.withParam attaches to the route.
        WRouter.getInstance().build(RoutePath.withParam("/enterprise/invitecolleagues",new HashMap<String, String>() {{
            put("fromPage", "1");
        }})).navigation();
    }

    public void goEmployeeManagClick(View view){
        WRouter.getInstance().build(RoutePath.withParam("/h5/enterprise/address-book", new HashMap<String, Object>(){
            {
                // pageType is put in as the integer 1, unlike the string value in the invite
                // route.
                put("pageType", 1);
            }
        })).navigation();
    }

    public void goBusinessApplicationClick(View view){
        WRouter.getInstance().build("/enterprise/joinapply").navigation();
    }


}
