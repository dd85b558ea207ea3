/*
 * Runs the join-application screen with two tabs, pending and processed, each showing a freshly
 * built EnterpriseJoinApplyFragment in frameLay. onCreate sets the right-hand button to the batch
 * label, reads pageType from the route to choose the first tab, and subscribes to
 * JoinApplyTabEvent so the pending tab title can show a count. Batch mode is tracked by the right
 * button's text rather than by a flag. The fragment's data-and-selection callback drives the
 * batch, select-all and agree controls, and the click handlers forward select-all, invert and
 * agree to the current fragment. The bus subscription is disposed in onDestroy.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.common.rxbus.IRxBusCallback;
import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.xcrm.common.route.RouteParamUtil;
import com.wellatra.xcrm.common.util.StatisticsUtil;
import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.model.EpJoinApply;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.enterprise.EnterpriseJoinApplyFragment;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.adapter.EnterpriseJoinApplyAdapter;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseJoinApplyBinding;
import com.wellatra.xcrm.modules.enterprise.entity.EpJoinApplyRoutePageInfo;
import com.wellatra.xcrm.modules.enterprise.rxevent.JoinApplyTabEvent;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EnterpriseJoinApplyViewModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class EnterpriseJoinApplyPresenter extends BasePresenter<ActivityEnterpriseJoinApplyBinding> implements UITabLayout.BaseOnTabSelectedListener, UITabLayout.OnTabClickInterceptor {
    private final int DEFAULT_RIGHT_TXT_COLOR_RES_ID = R.color.color_4F7AFD;
    private final String RIGHT_TXT_MULTIPLE_CHOICE = "批量";
    private final String RIGHT_TXT_COMPLETE = "完成";
    private final String TAB_UPCOMING_TXT = "待处理";
    private final String TAB_PROCESSED_TXT = "已处理";
    /**
     * Each tab stores its id in string form as its tag, and the same value is passed to the
     * fragment as its type argument.
     */
    public static final int TAG_ID_UPCOMING = 0;//待处理
    public static final int TAG_ID_PROCESSED = 1;//已处理
    private EnterpriseJoinApplyViewModel enterpriseJoinApplyViewModel;
    private EnterpriseJoinApplyFragment currFragment;
    private Disposable tabDispose;

    /**
     * A route value of 1 opens on the processed tab; any other value, or none, opens on the
     * pending tab.
     */
    private int pageType = 0;


    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);

        enterpriseJoinApplyViewModel = getViewModel(EnterpriseJoinApplyViewModel.class);

        enterpriseJoinApplyViewModel.changeRightBtn(RIGHT_TXT_MULTIPLE_CHOICE,DEFAULT_RIGHT_TXT_COLOR_RES_ID);
        enterpriseJoinApplyViewModel.switchEnableMultiStatus(false);

        Context context = getContext();
        if(context != null){
            Activity activity = (Activity) context;
            if(activity.getIntent() != null){
                EpJoinApplyRoutePageInfo epJoinApplyRoutePageInfo = RouteParamUtil.parseRouteParam(activity.getIntent(), EpJoinApplyRoutePageInfo.class);
                if(epJoinApplyRoutePageInfo != null && epJoinApplyRoutePageInfo.getPageType() != null){
                    pageType = epJoinApplyRoutePageInfo.getPageType();
                }
            }
        }
        // Events find their tab by comparing its string tag with the event's tab id, so tags must
        // stay in String.valueOf(id) form.
        tabDispose = RxBus.registerCommon(JoinApplyTabEvent.class, new IRxBusCallback<JoinApplyTabEvent>() {
            @Override
            public void receive(JoinApplyTabEvent obj) {
                int tabCount = databinding.tabLayout.getTabCount();

                for (int i = 0; i < tabCount; i++) {
                    UITabLayout.Tab tab = databinding.tabLayout.getTabAt(i);
                    if(tab != null && tab.getTag().toString().equals(String.valueOf(obj.getTabId()))){
                        switch (obj.getTabId()){
                            case TAG_ID_UPCOMING:
                                tab.setText(TAB_UPCOMING_TXT);
                                // A positive count is appended to the pending title; for example,
                                // count 3 gives the title followed by (3), while zero or less
                                // leaves the plain title.
                                if(obj.getCount() > 0){
                                    tab.setText(tab.getText()+"("+obj.getCount()+")" );
                                }
                                break;
                            case TAG_ID_PROCESSED:
                                tab.setText(TAB_PROCESSED_TXT);
                                break;
                        }
                        break;
                    }
                }
            }
        });

        UITabLayout.Tab upcomingTab = databinding.tabLayout.newTab();
        upcomingTab.setText(TAB_UPCOMING_TXT);
        upcomingTab.setTag(String.valueOf(TAG_ID_UPCOMING));
        UITabLayout.Tab processedTab = databinding.tabLayout.newTab();
        processedTab.setText(TAB_PROCESSED_TXT);
        processedTab.setTag(String.valueOf(TAG_ID_PROCESSED));
        // Tabs are added unselected and the listener is attached before select(), so the first
        // selection goes through onTabSelected and creates the initial fragment.
        databinding.tabLayout.addTab(upcomingTab,false);
        databinding.tabLayout.addTab(processedTab,false);
        databinding.tabLayout.addOnTabSelectedListener(this);
        databinding.tabLayout.setOnTabClickInterceptor(this);
        if(pageType != 1) {
            upcomingTab.select();
        } else {
            processedTab.select();
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        super.onResume(lifecycleOwner);
        StatisticsUtil.pv(null, "_enterprise_joinapply");
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);

        // Disposing stops bus events from updating tabs on a binding whose screen is gone.
        if(tabDispose != null){
            tabDispose.dispose();
        }
        tabDispose = null;
    }

    @Override
    public boolean onTabClickBefore(UITabLayout.Tab tab) {
        if(isCompleteTxt()){
            return true;
        }

        if(tab.getTag().equals(String.valueOf(TAG_ID_UPCOMING))){
            enterpriseJoinApplyViewModel.switchRightBtnStatus(true);
        }else if(tab.getTag().equals(String.valueOf(TAG_ID_PROCESSED))){
            enterpriseJoinApplyViewModel.switchRightBtnStatus(false);
        }
        return false;
    }

    @Override
    public void onTabSelected(UITabLayout.Tab tab) {
        switchFragment(tab);
    }

    @Override
    public void onTabUnselected(UITabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(UITabLayout.Tab tab) {
    }

    /**
     * Each selection builds a new fragment and replaces whatever frameLay holds, so selection
     * state from the previous tab is not carried over.
     */
    private void switchFragment(UITabLayout.Tab tab){
        FragmentManager fragmentManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        currFragment = new EnterpriseJoinApplyFragment();
        currFragment.setOnDataAndSelectChangeListener(new EnterpriseJoinApplyAdapter.OnDataAndSelectChangeListener() {
            @Override
            public void OnDataAndSelectChange(int dataSize, boolean enableMulti, List<EpJoinApply> selectedList) {
                // With no data, the listener is detached while batch mode is left, because
                // switchSelectMode on the fragment could report back into it, and is reattached
                // afterwards; here this is the listener itself.
                if(dataSize <= 0){
                    currFragment.setOnDataAndSelectChangeListener(null);
                    switchToUnMultiStatus();
                    enterpriseJoinApplyViewModel.switchEnableMultiStatus(false);
                    currFragment.setOnDataAndSelectChangeListener(this);
                    return ;
                }
                enterpriseJoinApplyViewModel.switchEnableMultiStatus(enableMulti);
                // The agree button is enabled only when at least one item is selected.
                enterpriseJoinApplyViewModel.switchEnableAgreeBtnStatus(selectedList.size() > 0);

                boolean enableSelectAll = false;
                // Select-all shows only in batch mode with every item selected: 5 items with 5
                // selected gives true, while 5 items with 4 selected gives false.
                if(dataSize == selectedList.size() && enableMulti){
                    //全选
                    enableSelectAll = true;
                }
                enterpriseJoinApplyViewModel.switchSelectAllStatus(enableSelectAll);
            }
        });
        
        Bundle bundle = new Bundle();
        // The string tag is parsed back to its int id; for example, tag 1 gives fragment type 1.
        bundle.putInt(GET_ENTERPRISE_JOIN_APPLY_FRAGMENT_TYPE,Integer.valueOf(tab.getTag().toString()));
        currFragment.setArguments(bundle);

        beginTransaction.replace(R.id.frameLay,currFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved.
        beginTransaction.commitAllowingStateLoss();
    }

    public static String GET_ENTERPRISE_JOIN_APPLY_FRAGMENT_TYPE = "GET_ENTERPRISE_JOIN_APPLY_FRAGMENT_TYPE";

    /**
     * Batch state is read from the right button label: the batch label means idle, and the
     * complete label means batch mode is on.
     */
    private boolean isMultipleTxt(){
        return RIGHT_TXT_MULTIPLE_CHOICE.equalsIgnoreCase(enterpriseJoinApplyViewModel.getUIModel().getRightTxt());
    }

    private boolean isCompleteTxt(){
        return RIGHT_TXT_COMPLETE.equalsIgnoreCase(enterpriseJoinApplyViewModel.getUIModel().getRightTxt());
    }

    /**
     * Toggles batch mode. From the batch label it switches the label to complete and turns on the
     * fragment's select mode; from the complete label it leaves through switchToUnMultiStatus.
     */
    private void switchMultiStatus(){
        if(isMultipleTxt()){
            enterpriseJoinApplyViewModel.changeRightBtn(RIGHT_TXT_COMPLETE,DEFAULT_RIGHT_TXT_COLOR_RES_ID);
            enterpriseJoinApplyViewModel.switchMultiStatus(true);
            if(currFragment != null){
                currFragment.switchSelectMode(true);
            }
        }else if(isCompleteTxt()){
            switchToUnMultiStatus();
        }
    }

    /**
     * Restores the batch label and clears batch and select-all state in both the view model and
     * the fragment.
     */
    private void switchToUnMultiStatus(){
        enterpriseJoinApplyViewModel.changeRightBtn(RIGHT_TXT_MULTIPLE_CHOICE,DEFAULT_RIGHT_TXT_COLOR_RES_ID);
        enterpriseJoinApplyViewModel.switchMultiStatus(false);
        enterpriseJoinApplyViewModel.switchSelectAllStatus(false);
        if(currFragment != null){
            currFragment.switchSelectMode(false);
        }
    }

    @Override
    public void rightClick(View view) {
        // Ignored while the view model has batch disabled, which the fragment callback sets when
        // the list is empty.
        if(!enterpriseJoinApplyViewModel.getUIModel().isEnableMulti()){
            return;
        }
        switchMultiStatus();
    }

    public void selectAllClick(View view){
        // When everything is selected, a tap inverts the selection through the fragment; otherwise
        // it selects all.
        if(enterpriseJoinApplyViewModel.getUIModel().isSelectAll()){
            //全选->反选
            enterpriseJoinApplyViewModel.switchSelectAllStatus(false);
            if(currFragment != null){
                currFragment.doSelectReverse();
            }
        }else{
            enterpriseJoinApplyViewModel.switchSelectAllStatus(true);
            if(currFragment != null){
                currFragment.doSelectAll();
            }
        }
    }

    public void okClick(View view){
        // Agree reaches the fragment only while the agree flag is set, which the fragment callback
        // turns on when something is selected.
        if(enterpriseJoinApplyViewModel.getUIModel().isEnableAgreeBtn()){
            if(currFragment != null){
                currFragment.doSelectedAgree();
            }
        }
    }
}
