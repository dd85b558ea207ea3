/*
 * Shows a result page whose image and button action depend on an error code passed in the launch
 * intent. onCreate reads errCode, pid, name and reason from intent extras and forwards a non-empty
 * errCode to the view model. setLogoDrawable maps known codes to a drawable. buttonClick either
 * asks the view model to re-apply or closes the enterprise pages by route path.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.wellatra.xcrm.common.util.ActivityUtil;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseEmptyBinding;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EmptyViewModel;

public class EmptyPresenter extends BasePresenter<ActivityEnterpriseEmptyBinding> implements EmptyPresenterView{

    private EmptyViewModel viewModel;

    private String errCode;

    /**
     * Defaults to 0 when the intent has no pid extra.
     */
    private long pid;

    private String name;

    private String reason;

    private String corpNo;

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);

        viewModel = getViewModel(EmptyViewModel.class);

        Activity activity = (Activity) getContext();
        Intent intent = activity.getIntent();

        errCode = intent.getStringExtra("errCode");
        pid = intent.getLongExtra("pid",0L);
        name = intent.getStringExtra("name");
        reason = intent.getStringExtra("reason");
        corpNo = intent.getStringExtra("corpNo");

        // Without an error code the view model's onCreate is never called, so no code-driven setup
        // happens.
        if(errCode != null && !errCode.isEmpty()){
            viewModel.onCreate(errCode);
        }
    }

    /**
     * Does nothing for an empty code or for any code outside the five listed ones.
     */
    public void buttonClick(View view){
        if(TextUtils.isEmpty(errCode)){
            return;
        }

        if(errCode.equals("4500202300002")){
            // This one code re-submits the application with the pid, name and reason captured in
            // onCreate.
            viewModel.reApply(pid,name,reason);
        }else if(errCode.equals("4500202300004") ||
                errCode.equals("4500202300001") ||
                errCode.equals("4500202300003") ||
                errCode.equals("4500202300005")){
            // The other four codes close the pages registered under these three route paths.
            ActivityUtil.exitByRoutePath("/enterprise/corpnojoin",
                    "/enterprise/applyjoin",
                    "/enterprise/empty");
        }
    }

    @Override
    public void setLogoDrawable(String errcode) {
        if(TextUtils.isEmpty(errcode))return;

        if(errcode.equals("4500202300001")){
            databinding.mainImg.setImageDrawable(getContext().getDrawable(R.drawable.medium_success));
        }else if(errcode.equals("4500202300002")){
            databinding.mainImg.setImageDrawable(getContext().getDrawable(R.drawable.ep_empty_logo));
        }else if(errcode.equals("4500202300004")){
            databinding.mainImg.setImageDrawable(getContext().getDrawable(R.drawable.pic_empty));
        }else if(errcode.equals("4500202300003")){
            databinding.mainImg.setImageDrawable(getContext().getDrawable(R.drawable.pic_empty));
        }else if(errcode.equals("4500202300005")){
            databinding.mainImg.setImageDrawable(getContext().getDrawable(R.drawable.pic_empty_phone));
        }

    }
}
