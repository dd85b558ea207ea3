/*
 * Runs a tabbed client list screen. It turns data from ClientViewModel into stage tabs, one list
 * fragment and one filter fragment per stage, a sort menu, a popup of top tools and a
 * batch-operation mode in the title bar. onCreate wires the tab listener, the LiveData observers
 * and three RxBus subscriptions. onResume and un-hiding then ask the view model for business info
 * and tools. The business info arrives in setOrderListAndTabLayout, which rebuilds tabs and
 * fragments keyed by stage. Selecting a tab switches the visible fragment and calls doRequestList,
 * which builds a ClientListReq from the stage, the sort code chosen in the popup adapter and that
 * stage's filters. Most state lives in maps keyed by stage and in currentTabInfo, which nearly
 * every handler reads.
 */
package com.wellatra.xcrm.modules.client.presenter;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.rxbus.IRxBusCallback;
import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.uis.BadgeView;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.event.MainUIChangeEvent;
import com.wellatra.xcrm.common.event.RefreshClientListEvent;
import com.wellatra.xcrm.common.event.RefreshClientToolEvent;
import com.wellatra.xcrm.common.event.UpdateTipsEvent;
import com.wellatra.xcrm.common.route.RoutePath;
import com.wellatra.xcrm.common.view.floatmenuview.adpter.FloatPopMenuAdapter;
import com.wellatra.xcrm.common.view.floatmenuview.popview.FloatPopMenuView;
import com.wellatra.xcrm.common.view.menupopwindow.model.PopMenuInfo;
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.MenuListPopWindow;
import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.model.ClientAddOpInfo;
import com.wellatra.xcrm.model.ClientBusinessObjInfo;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterItemInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.model.ClientOrderInfo;
import com.wellatra.xcrm.model.ClientTabInfo;
import com.wellatra.xcrm.model.ClientTopOpInfo;
import com.wellatra.xcrm.model.ClientTopOpItemInfo;
import com.wellatra.xcrm.model.ScreenInfo;
import com.wellatra.xcrm.model.client.client.ClientListReq;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent;
import com.wellatra.xcrm.modules.client.ClientTopOpFragment;
import com.wellatra.xcrm.modules.client.ClientTopPopWindow;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.adapter.ClientPopMenuListAdapter;
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment;
import com.wellatra.xcrm.modules.client.databinding.FragmentClientBinding;
import com.wellatra.xcrm.modules.client.filter.ClientFilterFragment;
import com.wellatra.xcrm.modules.client.msgbus.PublicSeaCountMsgBus;
import com.wellatra.xcrm.modules.client.presenter.presenterview.ClientPrivatePresenterView;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as its own presenter view in onCreate, so the overriding
 * setOrderListAndTabLayout, setFilterInfo, setToolInfo and setPublicSeaCount methods receive
 * fetched data directly and update the binding and the maps below.
 */
public class ClientPresenter extends BasePresenter<FragmentClientBinding> implements ClientPrivatePresenterView {

    /**
     * Sort options from the latest business info; replaced only when that info carries a non-null
     * order list, and copied into navBarInfo on each tab selection.
     */
    private List<ClientOrderInfo> orderByList = new ArrayList<>();

    /**
     * Tabs in display order, as last accepted by setOrderListAndTabLayout; requestList(true) pairs
     * each index here with the fragment cached under that tab's stage.
     */
    private List<ClientTabInfo> tabInfos = new ArrayList<>();
    /**
     * Entries for the sort popup: every orderByList item, plus a batch entry when the current tab
     * allows it; cleared and refilled on each call to initNavBar.
     */
    private List<ClientOrderInfo> navBarInfo = new ArrayList<>();

    /**
     * One list fragment per stage, cleared and refilled by initTabLayout; tabs with an empty
     * objectName get no entry.
     */
    private HashMap<String, ClientListFragment> cacheFragmentMap = new HashMap<>();

    //存放每个tab页筛选的数据
    private HashMap<String, List<ScreenInfo>> screenMap = new HashMap<>();
    // 存放每个tab页筛选的fragment对象
    private HashMap<String, ClientFilterFragment> screenFragmentMap = new HashMap<>();

    /**
     * Per stage, whether filterClick has already started a filter fetch; reset to false whenever
     * initTabLayout rebuilds the tabs.
     */
    private HashMap<String, Boolean> screenHasRequestStatus = new HashMap<>();

    /**
     * Both stay null until the first tab selection sets them; batch operations, filters and list
     * requests dereference them.
     */
    private ClientListFragment currentFragment;
    private ClientTabInfo currentTabInfo;
    /**
     * Set by initAddLayout so that batch mode can hide the add button and opCancel can restore it
     * only when it was shown.
     */
    private boolean isHasAddIcon;

    private MenuListPopWindow menuListPopWindow;
    private ClientPopMenuListAdapter clientPopMenuListAdapter;

    private FloatPopMenuView floatPopMenuView;
    private FloatPopMenuAdapter floatPopMenuAdapter;

    /**
     * Subscriptions held so onDestroy can dispose each one.
     */
    private Disposable refreshClientListEventDisposable;
    private Disposable updateTipsEventDisposable;
    private Disposable refreshClientToolEventDisposable;

    private ClientTopPopWindow clientTopPopWindow;

    private ClientTopOpFragment topOpFragment;

    /**
     * Latest tool list from setToolInfo; topOpClick opens the popup only when this is non-empty.
     */
    private List<ClientTopOpInfo> topClientToolRes;

    private PublicSeaCountMsgBus publicSeaCountMsgBus;

    private BadgeView badgeView;

    /**
     * Latest business info, kept so searchLayoutClick can pass every tab to the search page.
     */
    private ClientBusinessObjInfo mBusinessObjInfo;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The title bar, tab listener and observers are wired here, before any data is requested
        // in onResume, so the first results find their listeners in place.
        super.onCreate(owner);
        setPresenterView(this);
        initTitleBar();
        // Refreshes only the list whose stage is named in the event. Events with a null stage, or
        // a stage that has no cached fragment or no matching tab, are dropped.
        refreshClientListEventDisposable = RxBus.registerCommon(RefreshClientListEvent.class, new IRxBusCallback<RefreshClientListEvent>() {
            @Override
            public void receive(RefreshClientListEvent refreshClientListEvent) {
                if (refreshClientListEvent == null || refreshClientListEvent.getStage() == null)
                    return;
                String stage = refreshClientListEvent.getStage();
                ClientListFragment clientListFragment = cacheFragmentMap.get(stage);
                ClientTabInfo tabInfo = null;
                // Linear scan; the first tab with the matching stage wins.
                for (ClientTabInfo info : tabInfos) {
                    if (info != null && stage.equals(info.getStage())) {
                        tabInfo = info;
                        break;
                    }
                }
                if (clientListFragment != null && tabInfo != null)
                    doRequestList(clientListFragment, tabInfo);
            }
        });

        // Only tips of type 10085 are handled. A positive count shows the dot and zero hides it as
        // INVISIBLE, which keeps its layout space, whereas setToolInfo hides it as GONE.
        updateTipsEventDisposable = RxBus.registerCommon(UpdateTipsEvent.class, new IRxBusCallback<UpdateTipsEvent>() {
            @Override
            public void receive(UpdateTipsEvent updateTipsEvent) {
                if (updateTipsEvent != null && updateTipsEvent.getTipsType() == 10085) {
                    databinding.moreIconTip.setVisibility(updateTipsEvent.getTipsCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        // Any non-null event re-requests the tool list from the view model.
        refreshClientToolEventDisposable = RxBus.registerCommon(RefreshClientToolEvent.class, new IRxBusCallback<RefreshClientToolEvent>() {
            @Override
            public void receive(RefreshClientToolEvent refreshClientToolEvent) {
                if(refreshClientToolEvent != null){
                    ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
                    if(clientViewModel != null)
                        clientViewModel.getTool();
                }
            }
        });

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Business info and tools are re-requested on every resume. Back handling is registered
        // again because it depends on the root view holding focus.
        super.onResume(owner);
        L.d("客资私海====》 onResume");
        ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
        if (clientViewModel != null) {
            clientViewModel.getBusinessObjInfo(2);
            clientViewModel.getTool();
        }
        registerOnKeyBackEvent();
    }
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        L.d("客资私海====》 onHiddenChanged isHidden: "+isHidden);
        if(!isHidden){
            ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
            if (clientViewModel != null) {
                clientViewModel.getBusinessObjInfo(2);
                clientViewModel.getTool();
            }
            registerOnKeyBackEvent();
        }else{
            if(clientTopPopWindow != null && clientTopPopWindow.isOpen()){
                clientTopPopWindow.dismissPopWin();
            }
        }
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Drops the popup references and disposes the three bus subscriptions, so later events no
        // longer reach this presenter or its binding. The LiveData observers are tied to the
        // fragment's lifecycle and need no manual removal.
        super.onDestroy(owner);
        if (clientPopMenuListAdapter != null)
            clientPopMenuListAdapter = null;
        if (menuListPopWindow != null)
            menuListPopWindow = null;
        if (updateTipsEventDisposable != null && !updateTipsEventDisposable.isDisposed())
            updateTipsEventDisposable.dispose();
        if (refreshClientListEventDisposable != null && !refreshClientListEventDisposable.isDisposed())
            refreshClientListEventDisposable.dispose();

        if(refreshClientToolEventDisposable !=null && !refreshClientToolEventDisposable.isDisposed())
            refreshClientToolEventDisposable.dispose();
    }


    @Override
    public void setOrderListAndTabLayout(ClientBusinessObjInfo info) {
        if (info == null)
            return;
        mBusinessObjInfo = info;
        if (info.getOrderByList() != null)
            orderByList = info.getOrderByList();
        List<ClientTabInfo> tabInfos = info.getTop();
        if (isNeedRefreshTabAndList(tabInfos)) {
            // A null tab list also counts as a change; it becomes an empty list, and initTabLayout
            // then leaves the existing tabs untouched.
            this.tabInfos = tabInfos == null?new ArrayList<>():tabInfos;
            initTabLayout();
        }

    }

    @Override
    public void setFilterInfo(final ClientFilterRes info) {
        if(currentTabInfo != null && screenFragmentMap.get(currentTabInfo.getStage()) != null){
            final ClientFilterFragment fragment = screenFragmentMap.get(currentTabInfo.getStage());
            FragmentManager childFragmentManager = getFragment().getChildFragmentManager();
            if (!fragment.isAdded()) {
                childFragmentManager.beginTransaction().add(databinding.drawerContent.getId(), fragment).commitNowAllowingStateLoss();
            }else if (fragment.isAdded() && fragment.isHidden()) {
                childFragmentManager.beginTransaction().show(fragment).commitNowAllowingStateLoss();
            }
            databinding.drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    fragment.setFilterInfo(info, currentTabInfo.getStage());
                    RxBus.getInstance().post(new MainUIChangeEvent(false));
                    databinding.drawerLayout.openDrawer(databinding.drawerContent);
                }
            });
        }

    }

    @Override
    public void setToolInfo(List<ClientTopOpInfo> infos) {
        if(infos != null){
            this.topClientToolRes = infos;
            boolean isShow = false;
            out:
            for(int i=0;i<infos.size();i++){
                ClientTopOpInfo topOpInfo = infos.get(i);
                if(topOpInfo != null && topOpInfo.getList() != null){
                    if(topOpInfo.getList().size() == 0)
                        continue;
                    for(int j =0;j<topOpInfo.getList().size();j++){
                        ClientTopOpItemInfo clientTopOpItemInfo = topOpInfo.getList().get(j);
                        if(clientTopOpItemInfo != null && clientTopOpItemInfo.getRedPoint()){
                            isShow = true;
                            break out;
                        }
                    }
                }
            }
            databinding.moreIconTip.setVisibility(isShow?View.VISIBLE:View.GONE);

            // The popup may not exist yet; its menu is replaced in place when it does.
            if(clientTopPopWindow != null)
                clientTopPopWindow.replaceMenu(infos);

        }
    }

    /**
     * The root view is made focusable and focused so that its key listener receives the back key.
     */
    private void registerOnKeyBackEvent(){
        getFragment().getView().setFocusableInTouchMode(true);
        getFragment().getView().requestFocus();
        getFragment().getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a back key-down while the filter drawer is open is consumed: the drawer
                // closes and MainUIChangeEvent(true) is posted. Every other key, including the
                // matching key-up, returns false and keeps its default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (databinding.drawerLayout.isDrawerOpen(databinding.drawerContent)) {
                            RxBus.getInstance().post(new MainUIChangeEvent(true));
                            databinding.drawerLayout.closeDrawer(databinding.drawerContent);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }
    /**
     * Order matters: the drawer and the top popup are set up first, then the tab listener and
     * observers. The sort popup comes last but still before any data arrives, and it must exist
     * before the first tab selection calls initNavBar.
     */
    private void initTitleBar() {
        initDrawContent();
        initTopPopWindow();
        databinding.uiTabLayout.addOnTabSelectedListener(new UITabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(UITabLayout.Tab tab) {
                // Leaves batch mode on the old list before switching, so the title bar is restored
                // and the previous fragment's selection is cancelled.
                if(currentFragment!= null && currentFragment.getPresenter().getMultipleOpState()){
                    opCancel(null);
                }
                ClientTabInfo clientTabInfo = (ClientTabInfo) tab.getTag();
                currentTabInfo = clientTabInfo;
                if(currentTabInfo != null){
                    // All three flags are checked for null before they are unboxed.
                    if((currentTabInfo.getAllowAssign() != null && currentTabInfo.getAllowAssign())
                            ||(currentTabInfo.getAllowDelete() != null && currentTabInfo.getAllowDelete())
                            ||(currentTabInfo.getAllowGiveUp() != null && currentTabInfo.getAllowGiveUp())){
                        // The batch button is shown when any of assign, delete or give-up is
                        // allowed for the tab.
                        databinding.allDone.setVisibility(View.VISIBLE);
                    }else{
                        databinding.allDone.setVisibility(View.GONE);
                    }
                }

                // Every other cached fragment is collected for hiding. The switch is sent as a UI
                // event through the view model's LiveData, together with the list container id.
                currentFragment = cacheFragmentMap.get(clientTabInfo.getStage());
                ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
                if (clientViewModel != null) {
                    List<Fragment> hideFragments = new ArrayList<>();
                    for (String tabStage : cacheFragmentMap.keySet()) {
                        if (!tabStage.equalsIgnoreCase(clientTabInfo.getStage())) {
                            hideFragments.add(cacheFragmentMap.get(tabStage));
                        }
                    }
                    clientViewModel.getUiEventLiveData().setValue(ActivityEvent.obtainSwitchFragmentWithHideEvent(databinding.listContent.getId(), cacheFragmentMap.get(clientTabInfo.getStage()), hideFragments));
                }

                // The sort menu is rebuilt for this tab's permissions and the filter icon for this
                // stage's filters. The list request is posted to the view's queue, so it runs
                // after this callback and the switch event above.
                initNavBar(clientTabInfo);
                initScreenFilterIcon();
                databinding.listContent.post(new Runnable() {
                    @Override
                    public void run() {
                        requestList(false);
                    }
                });
            }

            @Override
            public void onTabReselected(UITabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(UITabLayout.Tab tab) {
            }
        });

        ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
        if (clientViewModel != null) {
            // Updates tab text for each tab whose stage appears in the map, capping at "99+".
            // Example: a count of 150 gives "name 99+" and a count of 7 gives "name 7". The count
            // is also saved on the tab's info.
            clientViewModel.getTabCountLiveData().observe(getFragment(), new Observer<HashMap<String, Integer>>() {
                @Override
                public void onChanged(HashMap<String, Integer> stringIntegerHashMap) {
                    if (stringIntegerHashMap == null)
                        return;
                    for (int i = 0; i < databinding.uiTabLayout.getTabCount(); i++) {
                        UITabLayout.Tab tabAt = databinding.uiTabLayout.getTabAt(i);
                        ClientTabInfo tabInfo = (ClientTabInfo) tabAt.getTag();
                        if (tabInfo != null && tabInfo.getStage() != null && stringIntegerHashMap.get(tabInfo.getStage()) != null) {
                            tabInfo.setCount(stringIntegerHashMap.get(tabInfo.getStage()));
                            tabAt.setTag(tabInfo);
                            Integer count = stringIntegerHashMap.get(tabInfo.getStage());
                            String countStr = count != null && count > 99 ? "99+" : count == null ? "" : String.valueOf(count);
                            tabAt.setText(tabInfo.getObjectName() + " " + countStr);
                        }
                    }
                }
            });

            // A filter result belongs to the selected tab. It is stored under that stage, the icon
            // is updated, the drawer closes and only the current list is re-requested.
            clientViewModel.getFilterLiveData().observe(getFragment(), new Observer<List<ScreenInfo>>() {
                @Override
                public void onChanged(final List<ScreenInfo> screenInfos) {
                    screenMap.put(currentTabInfo.getStage(), screenInfos);
                    initScreenFilterIcon();
                    RxBus.getInstance().post(new MainUIChangeEvent(true));
                    databinding.drawerLayout.closeDrawer(databinding.drawerContent);
                    requestList(false);
                }
            });

            // Any filter action closes the drawer and restores the main UI without re-requesting
            // the list.
            clientViewModel.getFilterActionLiveData().observe(getFragment(), new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    RxBus.getInstance().post(new MainUIChangeEvent(true));
                    databinding.drawerLayout.closeDrawer(databinding.drawerContent);
                }
            });

        }

        initNavPopupWindow();
    }

    /**
     * Reports a change for a null or empty new list, a null old list, or a different size.
     * Otherwise it compares stages by position, skipping old entries whose info or stage is null.
     * Example: old stages [A, B] and new [A, C] give true at index 1, while [A, B] against [A, B]
     * gives false and keeps the fragments.
     */
    private boolean isNeedRefreshTabAndList(List<ClientTabInfo> newTabInfos) {
        if (newTabInfos == null || newTabInfos.size() == 0)
            return true;
        if (tabInfos == null)
            return true;
        if (tabInfos.size() != newTabInfos.size())
            return true;
        for (int i = 0; i < tabInfos.size(); i++) {
            ClientTabInfo oldTabInfo = tabInfos.get(i);
            ClientTabInfo newTabInfo = newTabInfos.get(i);
            if (oldTabInfo == null || oldTabInfo.getStage() == null
                    || oldTabInfo.getStage().equals(newTabInfo.getStage()))
                continue;
            if (oldTabInfo.getStage() != null && !oldTabInfo.getStage().equals(newTabInfo.getStage()))
                return true;
            if (oldTabInfo.getObjectName() != null && !oldTabInfo.getObjectName().equals(newTabInfo.getObjectName()))
                return true;
        }
        return false;
    }
    /**
     * Saved filters take priority over defaults. The icon shows as selected when a saved filter
     * has a field type outside the excluded set: [type 1, type 5] is selected, [type 8] is normal.
     * When nothing is saved, or an empty list is saved, a non-empty default screen list alone
     * selects the icon.
     */
    private void initScreenFilterIcon(){
        if(currentTabInfo != null && screenMap.get(currentTabInfo.getStage()) != null && screenMap.get(currentTabInfo.getStage()).size() > 0){
            List<ScreenInfo> screenInfos = screenMap.get(currentTabInfo.getStage());
            boolean isScreen = false;
            for(int i = 0;i<screenInfos.size();i++){
                ScreenInfo screenInfo = screenInfos.get(i);
                // 字段类型 1、8、9、10、200 的筛选不让图标显示为选中
                if(screenInfo !=null
                        && screenInfo.getFieldType() != 1
                        && screenInfo.getFieldType() != 200
                        && screenInfo.getFieldType() != 8
                        && screenInfo.getFieldType() != 9
                        && screenInfo.getFieldType() != 10){
                    isScreen = true;
                    break;
                }
            }
            if(isScreen){
                databinding.filter.setImageResource(R.drawable.icon_nav_screen_selected);
            }else{
                databinding.filter.setImageResource(R.drawable.icon_nav_screen_normal);
            }
        }else if(currentTabInfo != null && currentTabInfo.getDefaultScreenList() != null && currentTabInfo.getDefaultScreenList().size() > 0){
            databinding.filter.setImageResource(R.drawable.icon_nav_screen_selected);
        }else {
            databinding.filter.setImageResource(R.drawable.icon_nav_screen_normal);
        }
    }

    /**
     * Adapter and popup are created once; later calls reuse them.
     */
    private void initNavPopupWindow() {
        if (clientPopMenuListAdapter == null)
            clientPopMenuListAdapter = new ClientPopMenuListAdapter();
        if (menuListPopWindow == null) {
            menuListPopWindow = new MenuListPopWindow(clientPopMenuListAdapter);
            menuListPopWindow.setShowMask(true);
            menuListPopWindow.setOnItemClickListener(new MenuListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(PopMenuInfo popMenuInfo, int position) {
                    // "999999" is the code checked for the batch entry and switches to batch mode.
                    // Any other code changes the shared sort only when it differs from the current
                    // one, and then refreshes every tab's list, because all tabs use the same
                    // order code.
                    if ("999999".equalsIgnoreCase(popMenuInfo.getCode())) {
                        multipeOp();
                    } else {
                        if (!clientPopMenuListAdapter.getSelectCode().equalsIgnoreCase(popMenuInfo.getCode())) {
                            clientPopMenuListAdapter.setSelectCode(popMenuInfo.getCode());
                            requestList(true);
                        }
                    }

                }
            });
        }
    }

    /**
     * Converts navBarInfo into menu entries whose code is the id as a string, skipping entries
     * without a name. The menu is cleared first so repeated tab switches do not stack entries.
     */
    private void initNavPopupWindowData() {
        List<PopMenuInfo> dataList = new ArrayList<>();
        for (ClientOrderInfo itemInfo : navBarInfo) {
            if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getName())) {
                PopMenuInfo popMenuInfo = new PopMenuInfo();
                popMenuInfo.setCode(String.valueOf(itemInfo.getId()));
                popMenuInfo.setName(itemInfo.getName());
                popMenuInfo.setTargetObj(itemInfo);
                dataList.add(popMenuInfo);
            }
        }
        menuListPopWindow.clearMenu();
        if (dataList.size() > 0)
            menuListPopWindow.addAllMenu(dataList);
    }

    /**
     * An empty tab list leaves everything as it is. Otherwise the old list fragments are removed
     * from the child manager with an asynchronous commit and the cache is cleared. New list and
     * filter fragments are then created per stage, with their request flags reset. Filter
     * fragments are not removed; entries for the same stage are overwritten.
     */
    private void initTabLayout() {
        if (tabInfos.size() > 0) {
            if(cacheFragmentMap.size() > 0){
                Fragment fragment = getFragment();
                if(fragment != null){
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    for(String key: cacheFragmentMap.keySet()){
                        ClientListFragment clientListFragment = cacheFragmentMap.get(key);
                        if(clientListFragment != null && clientListFragment.isAdded()){
                            childFragmentManager.beginTransaction().remove(clientListFragment).commit();
                        }
                    }
                }
                cacheFragmentMap.clear();
            }
            for (ClientTabInfo itemInfo : tabInfos) {
                if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getObjectName())) {
                    ClientListFragment clientListFragment = new ClientListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageType", 2);
                    bundle.putInt("realType", 2);
                    clientListFragment.setArguments(bundle);
                    cacheFragmentMap.put(itemInfo.getStage(), clientListFragment);
                    screenHasRequestStatus.put(itemInfo.getStage(), false);
                    ClientFilterFragment filterFragment = new ClientFilterFragment();
                    Bundle publicbundle = new Bundle();
                    publicbundle.putInt("pageType", 2);
                    filterFragment.setArguments(publicbundle);
                    screenFragmentMap.put(itemInfo.getStage(), filterFragment);
                }
            }
            // Tabs are added only for entries with a name, matching the fragments created above.
            // Their text shows the raw count until the count observer applies the "99+" cap.
            databinding.uiTabLayout.removeAllTabs();
            for (ClientTabInfo itemInfo : tabInfos) {
                if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getObjectName())) {
                    UITabLayout.Tab tab = databinding.uiTabLayout.newTab();
                    tab.setText(itemInfo.getObjectName() + " " + itemInfo.getCount());
                    tab.setTag(itemInfo);
                    databinding.uiTabLayout.addTab(tab);
                }


            }
        }
    }

    private void initTopDrawContent(){
    }

    /**
     * Created once and shown without a mask; its menu is filled later by setToolInfo.
     */
    private void initTopPopWindow(){
        if(clientTopPopWindow == null){
            clientTopPopWindow = new ClientTopPopWindow();
            clientTopPopWindow.setShowMask(false);
        }

    }

    private void initDrawContent() {

        // The child manager is captured here and used later in onDrawerClosed to hide filter
        // fragments.
        final FragmentManager fragmentManager = getFragment().getChildFragmentManager();


        //禁止手势滑动打开抽屉
        databinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Closing the drawer hides the current stage's filter fragment. The next filterClick can
        // then reuse it through an animated show, instead of it staying visible behind the closed
        // drawer. Open and close are also reported to the analytics tracker.
        databinding.drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Reads currentTabInfo at close time, so it hides the fragment for whichever tab
                // is selected then.
                ClientFilterFragment fragment = screenFragmentMap.get(currentTabInfo.getStage());
                if (fragment.isAdded() && !fragment.isHidden()) {
                    fragmentManager.beginTransaction().hide(fragment).commit();
                }
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerStateChanged(int newState) {


            }
        });

    }

    private void initNavBar(ClientTabInfo clientTabInfo) {
        // Falls back to the first tab when none is given. The batch entry is appended only when
        // the tab allows apply or assign. A null flag counts as false.
        if (clientTabInfo == null && tabInfos != null && tabInfos.size() > 0)
            clientTabInfo = tabInfos.get(0);
        // The list is rebuilt from orderByList on every call, so permissions from an earlier tab
        // never linger.
        navBarInfo.clear();
        navBarInfo.addAll(orderByList);
        if (Boolean.TRUE.equals(clientTabInfo.getAllowApply()) || Boolean.TRUE.equals(clientTabInfo.getAllowAssign()))
            navBarInfo.add(new ClientOrderInfo("999999", false, "批量操作"));
        initNavPopupWindowData();
    }

    /**
     * Without a context nothing changes. A non-empty list shows the add button and builds the
     * float menu once, and each item's route string becomes its click target for router
     * navigation. The list is reversed in place, which mutates the caller's list, so its last item
     * is listed first.
     */
    private void initAddLayout(final List<ClientAddOpInfo> addOpInfoList) {
        if(getContext() == null)
            return;
        if (addOpInfoList != null && addOpInfoList.size() > 0) {
            isHasAddIcon = true;
            databinding.addOpIcon.setVisibility(View.VISIBLE);
            if (floatPopMenuAdapter == null)
                floatPopMenuAdapter = new FloatPopMenuAdapter();
            if (floatPopMenuView == null) {
                floatPopMenuView = new FloatPopMenuView(floatPopMenuAdapter);
                floatPopMenuView.setOnItemClickListener(new FloatPopMenuView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object targetObject, int position) {
                        if(targetObject != null && targetObject instanceof String){
                            String path = (String) targetObject;
                            if(!TextUtils.isEmpty(path))
                                WRouter.getInstance().build(path).navigation();
                        }
                    }
                });
            }
            Collections.reverse(addOpInfoList);
            floatPopMenuView.clearMenu();
            List<PopMenuInfo> addOpList = new ArrayList<>();
            for (ClientAddOpInfo opInfo : addOpInfoList) {
                PopMenuInfo popMenuInfo = new PopMenuInfo();
                popMenuInfo.setTargetObj(opInfo.getRoute());
                popMenuInfo.setName(opInfo.getName());
                popMenuInfo.setIconUrl(opInfo.getIconUrl());
                addOpList.add(popMenuInfo);
            }
            floatPopMenuView.addAllMenu(addOpList);
            floatPopMenuView.setOnDismissListener(new FloatPopMenuView.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            floatPopMenuView.setOnDismissBeforeListener(new FloatPopMenuView.OnDismissBeforeListener() {
                @Override
                public void onBeforeDismiss() {
                    // Rotates the add icon back from 45 to 0 degrees, undoing the rotation that
                    // addOpIconClick starts when the menu opens.
                    ObjectAnimator.ofFloat(databinding.addOpIcon, "rotation", 45, 0).setDuration(300).start();
                }
            });
        } else {
            isHasAddIcon = false;
            databinding.addOpIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the current list into selection mode and swaps the title bar. Tabs, search, filter,
     * sort and batch button are hidden; cancel, select-all, the tips and a centered title showing
     * the tab's name are shown. opCancel reverses each of these views.
     */
    private void multipeOp() {
        currentFragment.getPresenter().multipeOp();
        databinding.opCancel.setVisibility(View.VISIBLE);
        databinding.allIn.setVisibility(View.VISIBLE);
        databinding.selectTips.setVisibility(View.VISIBLE);
        databinding.filter.setVisibility(View.GONE);
        databinding.titleCenter.setVisibility(View.VISIBLE);
        databinding.title.setVisibility(View.GONE);
        databinding.more.setVisibility(View.GONE);
        databinding.allDone.setVisibility(View.GONE);
        databinding.uiTabLayout.setVisibility(View.GONE);
        databinding.searchFrameLayout.setVisibility(View.GONE);
        if(currentTabInfo != null && currentTabInfo.getObjectName() != null){
            databinding.titleCenter.setText(currentTabInfo.getObjectName());
        }

        // Posts false here, as when the filter drawer opens; opCancel posts true when batch mode
        // ends.
        RxBus.getInstance().post(new MainUIChangeEvent(false));

        if (isHasAddIcon)
            databinding.addOpIcon.setVisibility(View.GONE);
    }


    /**
     * Refreshing all pairs the i-th tab with the fragment cached under its stage, up to the
     * smaller of the two sizes. Example: 3 tabs and 2 cached fragments refresh only the first two
     * tabs. Otherwise only the selected tab is refreshed.
     */
    private void requestList(boolean isRefreshAll) {
        if (isRefreshAll) {
            for (int i = 0; i < cacheFragmentMap.size() && i < tabInfos.size(); i++) {
                doRequestList(cacheFragmentMap.get(tabInfos.get(i).getStage()),tabInfos.get(i));
            }
        } else {
            doRequestList(currentFragment,currentTabInfo);
        }
    }

    /**
     * A null tab is ignored. The order code comes from the shared sort adapter. Saved filters for
     * the stage win over the tab's defaults. Null permission flags are passed as false to the list
     * presenter, which is skipped when the fragment or its presenter is absent.
     */
    private void doRequestList(ClientListFragment clientListFragment, ClientTabInfo clientTabInfo){

        ClientListReq clientListReq = new ClientListReq();
        if (clientTabInfo == null)
            return;
        clientListReq.setStage(clientTabInfo.getStage());
        clientListReq.setOrderBy(clientPopMenuListAdapter.getSelectCode());
        clientListReq.setType(2);
        if(screenMap.get(clientTabInfo.getStage()) != null){
            clientListReq.setScreenList(screenMap.get(clientTabInfo.getStage()));
        }else{
            clientListReq.setScreenList(getDefaultScreenList(clientTabInfo.getDefaultScreenList()));
        }
        if (clientListFragment != null && clientListFragment.getPresenter() != null)
            clientListFragment.getPresenter().requestListData(clientListReq,clientTabInfo.getAllowApply() == null?false:clientTabInfo.getAllowApply(), clientTabInfo.getAllowAssign()==null? false:clientTabInfo.getAllowAssign(), clientTabInfo.getAllowDelete() == null? false:clientTabInfo.getAllowDelete(), clientTabInfo.getAllowGiveUp()==null?false:clientTabInfo.getAllowGiveUp());
    }

    /**
     * Returns null for no defaults. Each non-null filter becomes a ScreenInfo whose value list
     * holds the ids of its default items: items [a default, b not] give [a]. A filter with a null
     * item list gets no value list at all.
     */
    private List<ScreenInfo> getDefaultScreenList(List<ClientFilterInfo> screenList){
        if(screenList == null || screenList.size() == 0)
            return null;
        List<ScreenInfo> resultList = new ArrayList<>();
        for(int i=0;i<screenList.size();i++){
            ClientFilterInfo clientFilterInfo = screenList.get(i);
            if(clientFilterInfo == null)
                continue;
            ScreenInfo screenInfo = new ScreenInfo();
            screenInfo.setFieldType(clientFilterInfo.getFieldType());
            screenInfo.setApiName(clientFilterInfo.getApiName());
            if(clientFilterInfo.getList() != null){
                List<String> ids = new ArrayList<>();
                for (ClientFilterItemInfo clientFilterItemInfo:clientFilterInfo.getList()){
                    if(clientFilterItemInfo != null && clientFilterItemInfo.getDefault())
                        ids.add(clientFilterItemInfo.getId());
                }
                screenInfo.setValueList(ids);
            }
            resultList.add(screenInfo);
        }
        return resultList;
    }
    /**
     * Opens only when the sort menu has entries. The x offset of the popup width minus the nav bar
     * width aligns the popup's right edge with the bar; it drops 15dp below.
     */
    public void navBarClick(View v) {
        if (menuListPopWindow == null || clientPopMenuListAdapter == null || clientPopMenuListAdapter.getDataList() == null || clientPopMenuListAdapter.getDataList().size() <= 0)
            return;
        menuListPopWindow.showDrawDownMenu(databinding.navBar, -menuListPopWindow.getContentWidth() + databinding.navBar.getWidth(), DensityUtil.dpTopx(15));
    }


    public void allDonelick(View view) {
        multipeOp();
    }

    /**
     * A tap re-fetches until a fetch has been requested and setFilterInfo has added the fragment.
     * After that the hidden fragment is shown with slide animations in a synchronous commit, and
     * the drawer opens only once the fragment is visible.
     */
    public void filterClick(View v) {
        if (currentTabInfo == null)
            return;
        // After the first fetch, taps reuse the cached filter fragment instead of requesting the
        // screen list again. Until the fetched options have added the fragment, a tap requests
        // the screen list again.
        if (screenHasRequestStatus.get(currentTabInfo.getStage()) != null && screenHasRequestStatus.get(currentTabInfo.getStage())
                && screenFragmentMap.get(currentTabInfo.getStage()) != null && screenFragmentMap.get(currentTabInfo.getStage()).isAdded()) {
            ClientFilterFragment fragment = screenFragmentMap.get(currentTabInfo.getStage());
            if (fragment != null && fragment.isAdded() && fragment.isHidden()) {
                getFragment().getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.right_in, R.anim.left_out,
                                R.anim.left_in, R.anim.right_out)
                        .show(fragment)
                        .commitNow();
            }
            if (fragment.isAdded() && !fragment.isHidden()) {
                RxBus.getInstance().post(new MainUIChangeEvent(false));
                databinding.drawerLayout.openDrawer(databinding.drawerContent);
            }
        } else {
            screenHasRequestStatus.put(currentTabInfo.getStage(), true);
            ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
            if (clientViewModel != null)
                clientViewModel.getScreenList(currentTabInfo.getStage(),2);
        }

    }
    /**
     * Each tab is passed to the search route under its stage key; nothing opens until business
     * info has arrived.
     */
    public void searchLayoutClick(View v){
        if(mBusinessObjInfo != null && mBusinessObjInfo.getTop() != null){
            HashMap<String,Object> extroInfo = new HashMap<>();
            for(ClientTabInfo clientTabInfo:mBusinessObjInfo.getTop()){
                if(clientTabInfo != null){
                    // The whole tab info is stored. Keys are stages, so duplicate stages keep only the
                    // last entry.
                    extroInfo.put(clientTabInfo.getStage(),clientTabInfo);
                }
            }
            WRouter.getInstance().build(RoutePath.withParam("/h5/search-client/list",extroInfo)).navigation();
        }
    }

    public void publickSeaClick(View v) {
        WRouter.getInstance().build("/client/publicsea").navigation();
    }

    /**
     * The float menu exists only after initAddLayout has run with a non-empty list. The 0 to 45
     * degree rotation is reversed before the menu dismisses.
     */
    public void addOpIconClick(View v) {
        floatPopMenuView.showDrawDownMenu(databinding.addOpIcon);
        ObjectAnimator.ofFloat(databinding.addOpIcon, "rotation", 0, 45).setDuration(300).start();
    }

    /**
     * Anchored under the whole title bar, and shown only after a non-empty tool list has arrived.
     */
    public void topOpClick(View v){
        if(clientTopPopWindow != null && topClientToolRes != null && topClientToolRes.size() > 0){
            clientTopPopWindow.showDrawDownMenu(databinding.titleBarLayout);
        }

    }

    /**
     * Also called with a null view from onTabSelected when a tab switch ends batch mode. The batch
     * button is made visible again regardless of the tab's permissions.
     */
    public void opCancel(View v) {
        currentFragment.getPresenter().cancelMultipeOp();
        databinding.opCancel.setVisibility(View.GONE);
        databinding.allIn.setVisibility(View.GONE);
        databinding.selectTips.setVisibility(View.GONE);
        databinding.filter.setVisibility(View.VISIBLE);
        databinding.titleCenter.setVisibility(View.GONE);
        databinding.title.setVisibility(View.VISIBLE);
        databinding.more.setVisibility(View.VISIBLE);
        databinding.allDone.setVisibility(View.VISIBLE);
        databinding.uiTabLayout.setVisibility(View.VISIBLE);
        databinding.searchFrameLayout.setVisibility(View.VISIBLE);

        if (isHasAddIcon)
            databinding.addOpIcon.setVisibility(View.VISIBLE);
        RxBus.getInstance().post(new MainUIChangeEvent(true));
    }

    /**
     * Selecting every row is delegated to the current list's presenter.
     */
    public void allIn(View v) {
        currentFragment.getPresenter().allIn();
    }

    /**
     * The public-sea count is accepted but not used here.
     */
    @Override
    public void setPublicSeaCount(int publicSeaCount) {
    }

}
