/*
 * Drives the public-sea client screen, where each stage from the business object info gets a tab,
 * a cached ClientListFragment, a ClientFilterFragment shown in a drawer and its own saved screen
 * list. onCreate wires the tab listener and ClientViewModel observers, then asks the view model
 * for business info, which comes back through setOrderListAndTabLayout to build fragments and
 * tabs. Selecting a tab switches the visible list, rebuilds the sort popup and requests data.
 * Every list request reads the shared sort code in the popup adapter, the per-stage screenMap and
 * the current tab/fragment pair.
 */
package com.wellatra.xcrm.modules.client.publicsea.presenter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.event.RefreshPublicSeaListEvent;
import com.wellatra.xcrm.common.util.HookClickUtil;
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
import com.wellatra.xcrm.model.ScreenInfo;
import com.wellatra.xcrm.model.client.client.ClientListReq;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.adapter.ClientPopMenuListAdapter;
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment;
import com.wellatra.xcrm.modules.client.databinding.ActivityPublicSeaBinding;
import com.wellatra.xcrm.modules.client.filter.ClientFilterFragment;
import com.wellatra.xcrm.modules.client.presenter.presenterview.ClientPresenterView;
import com.wellatra.xcrm.modules.client.publicsea.PublicSeaActivity;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as its own ClientPresenterView in onCreate, so view model results arrive in
 * setOrderListAndTabLayout, setFilterInfo and setPublicSeaCount of this same object.
 */
@Deprecated
public class PublicSeaPresenter extends BasePresenter<ActivityPublicSeaBinding> implements ClientPresenterView {
    /**
     * 分页，排序内容列表
     */
    private ClientPopMenuListAdapter clientPopMenuListAdapter;
    /**
     * Sort popup created once in initNavPopupWindow; its entries are refilled from navBarInfo each
     * time a tab is selected.
     */
    private MenuListPopWindow menuListPopWindow;
    /**
     * Sort options from the server; replaced only when the response carries a non-null list,
     * otherwise the earlier (initially empty) list stays.
     */
    private List<ClientOrderInfo> orderByList = new ArrayList<>();
    private List<ClientTabInfo> tabInfos = new ArrayList<>();
    /**
     * What the sort popup currently lists: a copy of orderByList plus, for tabs that allow apply
     * or assign, the "999999" batch entry.
     */
    private List<ClientOrderInfo> navBarInfo = new ArrayList<>();
    /**
     * Set together with currentFragment in onTabSelected and null until the first tab is selected;
     * requestList(false), multipeOp, opCancel and allIn all act on this pair.
     */
    private ClientTabInfo currentTabInfo;
    private ClientListFragment currentFragment;
    /**
     * 实际页面列表contents
     */
    private HashMap<String, ClientListFragment> cacheFragmentMap = new HashMap<>();
    //筛选项表示maps
    private HashMap<String, List<ScreenInfo>> screenMap = new HashMap<>();
    /**
     * Keyed by stage like cacheFragmentMap and filled in initTabLayout, but never cleared, so a
     * rebuild replaces entries only for stages that reappear.
     */
    private HashMap<String, ClientFilterFragment> screenFragmentMap = new HashMap<>();
    //筛选项是否已经拉去数据标志
    private HashMap<String, Boolean> screenHasRequestStatus = new HashMap<>();
    /**
     * Subscription to RefreshPublicSeaListEvent, disposed in onDestroy.
     */
    private Disposable refreshPublicSeaListEventDisposable;


    /**
     * Order matters: the cache is cleared and this presenter registered as view before
     * initTitleBar, which ends by requesting business info whose reply needs both.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        cacheFragmentMap.clear();
        setPresenterView(this);
        initTitleBar();
        HookClickUtil.hookAllClick((PublicSeaActivity) getContext());
        // Reloads only the list of the stage named in the event, with the current sort and that
        // stage's filters; an event whose stage has no cached fragment or no matching tab is
        // ignored.
        refreshPublicSeaListEventDisposable = RxBus.registerCommon(RefreshPublicSeaListEvent.class, event -> {
            if (event != null && event.getStage() != null) {
                String stage = event.getStage();
                ClientListFragment clientListFragment = cacheFragmentMap.get(stage);
                ClientTabInfo clientTabInfo = null;
                for (ClientTabInfo tabInfo : tabInfos) {
                    if (tabInfo != null && stage.equals(tabInfo.getStage())) {
                        clientTabInfo = tabInfo;
                        break;
                    }
                }
                if (clientListFragment != null && clientTabInfo != null) {
                    doRequestList(clientListFragment, clientTabInfo);
                }
            }
        });

        // Search is not offered; searchLayoutClick below has an empty body.
        databinding.searchFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
    }

    /**
     * An open filter drawer consumes the back press by closing; only when it is closed does back
     * reach the base presenter.
     */
    @Override
    public boolean onBackPressed() {
        if (databinding.drawerLayout.isDrawerOpen(databinding.drawerContent)) {
            databinding.drawerLayout.closeDrawer(databinding.drawerContent);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Drops references and disposes the bus subscription so refresh events arriving after destroy
     * no longer call into this presenter.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (clientPopMenuListAdapter != null) {
            clientPopMenuListAdapter = null;
        }
        if (menuListPopWindow != null) {
            menuListPopWindow = null;
        }
        if (refreshPublicSeaListEventDisposable != null) {
            if (!refreshPublicSeaListEventDisposable.isDisposed()) {
                refreshPublicSeaListEventDisposable.dispose();
            }
        }
    }

    /**
     * 获取到权限打底信息后 处理记录排序列表，tabLayout列表数据
     */
    @Override
    public void setOrderListAndTabLayout(ClientBusinessObjInfo businessObjInfo) {
        // A null result changes nothing; a null tab list keeps the previous tabs and fragments,
        // while the add list is always applied, so a null add list hides the add icon.
        if (businessObjInfo == null) return;
        L.d("businessObjInfo====> : " + businessObjInfo.toString());
        if (businessObjInfo.getOrderByList() != null) {
            orderByList = businessObjInfo.getOrderByList();
        }
        List<ClientTabInfo> tabs = businessObjInfo.getTop();
        if (tabs != null) {
            tabInfos = tabs;
            // Rebuilds the fragments and tabs for the new tab list.
            initTabLayout();
        }

        initAddLayout(businessObjInfo.getAddList());
    }

    /**
     * 获取到服务端筛选项目之后刷新筛选列表
     */
    @Override
    public void setFilterInfo(ClientFilterRes clientFilterRes) {
        // Acts only when the current stage has a filter fragment. The first time it is added to
        // the drawer container; later it is shown again if hidden, with a back stack entry.
        if (currentTabInfo != null && screenFragmentMap.get(currentTabInfo.getStage()) != null) {
            ClientFilterFragment filterFragment = screenFragmentMap.get(currentTabInfo.getStage());
            FragmentManager fragmentManager = ((PublicSeaActivity) getContext()).getSupportFragmentManager();

            if (!filterFragment.isAdded()) {
                fragmentManager.beginTransaction().add(databinding.drawerContent.getId(), filterFragment).commit();
            } else {
                if (filterFragment.isAdded() && filterFragment.isHidden()) {
                    fragmentManager.beginTransaction().addToBackStack(null).show(filterFragment).commit();
                }
            }
            // commit() runs asynchronously, so filling the fragment and opening the drawer are
            // posted to run on a later pass of the main thread.
            databinding.drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    filterFragment.setFilterInfo(clientFilterRes, currentTabInfo.getStage());
                    databinding.drawerLayout.openDrawer(databinding.drawerContent);
                }
            });
        }

    }


    /**
     * Sets up the drawer, tab listener, observers and sort popup before calling
     * getBusinessObjInfo, so the reply finds every listener in place.
     */
    private void initTitleBar() {
        initDrawContent();

        databinding.uiTabLayout.addOnTabSelectedListener(new UITabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(UITabLayout.Tab tab) {
                // Leaves multiple-select mode on the old fragment first, which also restores the
                // title bar views hidden by multipeOp.
                if (currentFragment != null && currentFragment.getPresenter().getMultipleOpState()) {
                    //当前页面处于操作模式时，先退出操作模式
                    opCancel(null);
                }


                ClientTabInfo tabInfo = (ClientTabInfo) tab.getTag();
                currentTabInfo = tabInfo;
                // currentFragment is looked up by stage and is null for a stage that got no cached
                // fragment.
                currentFragment = cacheFragmentMap.get(tabInfo.getStage());


                if (currentTabInfo != null) {
                    // allDone is shown only when the tab allows assign or apply;
                    // Boolean.TRUE.equals treats a null flag as false.
                    if (!Boolean.TRUE.equals(currentTabInfo.getAllowAssign()) && !Boolean.TRUE.equals(currentTabInfo.getAllowApply())) {
                        databinding.allDone.setVisibility(View.GONE);
                    } else {
                        databinding.allDone.setVisibility(View.VISIBLE);
                    }
                }


                final ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
                if (clientViewModel != null) {
                    // Every cached fragment whose stage differs (ignoring case) goes into the hide
                    // list, and one switch event carrying the target fragment and that list is
                    // posted to the activity through the UI event LiveData.
                    List<Fragment> hideFragment = new ArrayList<>();
                    for (String key : cacheFragmentMap.keySet()) {
                        if (!key.equalsIgnoreCase(tabInfo.getStage())) {
                            hideFragment.add(cacheFragmentMap.get(key));
                        }
                    }
                    clientViewModel.getUiEventLiveData().setValue(ActivityEvent.obtainSwitchFragmentWithHideEvent(databinding.listContent.getId()
                            , cacheFragmentMap.get(tabInfo.getStage()), hideFragment));
                }

                // Sort popup entries depend on the tab, since the batch entry is added only when
                // this tab allows apply or assign.
                initNavBar(tabInfo);

                //刷新筛选项icon
                initScreenFilterIcon();

                // The request is posted so it runs after this listener returns and the fragment
                // switch has been dispatched.
                databinding.listContent.post(() -> requestList(false));

            }

            @Override
            public void onTabUnselected(UITabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(UITabLayout.Tab tab) {

            }
        });
        final ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
        if (clientViewModel != null) {
            // Updates tab labels when counts arrive; a count over 99 shows as "99+", e.g. 150
            // gives "Name 99+" and 7 gives "Name 7". Tabs whose stage is missing from the map keep
            // their old text.
            clientViewModel.getTabCountLiveData().observe((PublicSeaActivity) getContext(), new Observer<HashMap<String, Integer>>() {
                @Override
                public void onChanged(HashMap<String, Integer> stringIntegerHashMap) {
                    if (stringIntegerHashMap == null) return;
                    for (int i = 0; i < databinding.uiTabLayout.getTabCount(); i++) {
                        UITabLayout.Tab tab = databinding.uiTabLayout.getTabAt(i);
                        ClientTabInfo tabInfo = (ClientTabInfo) tab.getTag();
                        if (tabInfo != null && tabInfo.getStage() != null) {
                            if (stringIntegerHashMap.get(tabInfo.getStage()) != null) {
                                tabInfo.setCount(stringIntegerHashMap.get(tabInfo.getStage()));
                                tab.setTag(tabInfo);
                                Integer countInt = stringIntegerHashMap.get(tabInfo.getStage());
                                String count = countInt != null && countInt > 99 ? "99+" : countInt == null ? "" : String.valueOf(countInt);
                                tab.setText(tabInfo.getObjectName() + " " + count);
                            }
                        }
                    }
                }
            });
            // A confirmed filter is saved under the current stage only, then the icon is
            // refreshed, the drawer closed and just the current tab reloaded; other tabs keep
            // their own filters.
            clientViewModel.getFilterLiveData().observe((PublicSeaActivity) getContext(), (List<ScreenInfo> scrrenList) -> {
                screenMap.put(currentTabInfo.getStage(), scrrenList);
                initScreenFilterIcon();
                databinding.drawerLayout.closeDrawer(databinding.drawerContent);
                requestList(false);
            });
            // Any filter action closes the drawer without saving or reloading.
            clientViewModel.getFilterActionLiveData().observe((PublicSeaActivity) getContext(), (String s) ->
                    databinding.drawerLayout.closeDrawer(databinding.drawerContent));
        }


        // Only creates the popup here; its entries are filled on tab selection.
        initNavPopupWindow();

        if (clientViewModel != null) {
            // The reply is delivered to setOrderListAndTabLayout.
            clientViewModel.getBusinessObjInfo(1);
        }


    }


    /**
     * Picks the filter icon. With a saved non-empty list, the icon is selected if any non-null
     * entry has a field type other than 1, 8, 9, 10 or 200: types 1 and 8 give normal, types 1 and
     * 3 give selected and stop at the second entry. With no saved list, or an empty one, the icon
     * is selected when the tab has a non-empty default screen list.
     */
    private void initScreenFilterIcon() {
        if (currentTabInfo != null && screenMap.get(currentTabInfo.getStage()) != null && screenMap.get(currentTabInfo.getStage()).size() > 0) {
            List<ScreenInfo> screenInfos = screenMap.get(currentTabInfo.getStage());
            boolean isHasFilter = false;
            for (int i = 0; i < screenInfos.size(); i++) {
                ScreenInfo info = screenInfos.get(i);
                if (info != null) {
                    switch (info.getFieldType()) {
                        case 1:
                        case 8:
                        case 9:
                        case 10:
                        case 200:
                            break;
                        default:
                            isHasFilter = true;
                            break;
                    }
                    if (isHasFilter) break;
                }
            }
            if (isHasFilter) {
                databinding.filter.setImageResource(R.drawable.icon_nav_screen_selected);
            } else {
                databinding.filter.setImageResource(R.drawable.icon_nav_screen_normal);
            }
        } else if (currentTabInfo != null && currentTabInfo.getDefaultScreenList() != null && currentTabInfo.getDefaultScreenList().size() > 0) {
            databinding.filter.setImageResource(R.drawable.icon_nav_screen_selected);
        } else {
            databinding.filter.setImageResource(R.drawable.icon_nav_screen_normal);
        }


    }

    /**
     * 初始化标题栏的排序下拉框
     */
    private void initNavPopupWindow() {

        // Null checks make this idempotent, so repeated calls keep the same adapter and item
        // listener.
        if (clientPopMenuListAdapter == null) {
            clientPopMenuListAdapter = new ClientPopMenuListAdapter();
        }

        if (menuListPopWindow == null) {
            menuListPopWindow = new MenuListPopWindow(clientPopMenuListAdapter);
            menuListPopWindow.setShowMask(true);
            menuListPopWindow.setOnItemClickListener(new MenuListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(PopMenuInfo popMenuInfo, int position) {
                    // The "999999" entry is the one initNavBar appends, and it enters
                    // multiple-select mode instead of sorting. Any other entry reloads only when
                    // its code differs from the adapter's selected code, so picking the current
                    // sort does nothing.
                    if ("999999".equalsIgnoreCase(popMenuInfo.getCode())) {
                        multipeOp();
                    } else {
                        if (!clientPopMenuListAdapter.getSelectCode().equalsIgnoreCase(popMenuInfo.getCode())) {
                            clientPopMenuListAdapter.setSelectCode(popMenuInfo.getCode());
                            // Sort is shared by all tabs, so every tab is reloaded, not just the
                            // current one.
                            requestList(true);
                        }
                    }
                }
            });

        }


    }

    /**
     * 填充弹窗数据
     */
    private void initNavPopupWindowData() {
        // Entries without a name are skipped; each entry's code is its id as a string, and that
        // code is what the adapter selects and what doRequestList sends as orderBy.
        List<PopMenuInfo> popMenuInfos = new ArrayList<>();
        for (ClientOrderInfo info : navBarInfo) {
            if (info != null && !TextUtils.isEmpty(info.getName())) {
                PopMenuInfo popMenuInfo = new PopMenuInfo();
                popMenuInfo.setCode(String.valueOf(info.getId()));
                popMenuInfo.setName(info.getName());
                popMenuInfo.setTargetObj(info);
                popMenuInfos.add(popMenuInfo);
            }
        }

        // Cleared before refilling so tab switches do not stack entries; an empty navBarInfo
        // leaves the popup empty.
        menuListPopWindow.clearMenu();
        if (popMenuInfos.size() > 0) {
            menuListPopWindow.addAllMenu(popMenuInfos);
        }
    }

    /**
     * An empty tab list does nothing and keeps the old tabs. Otherwise added list fragments are
     * removed, and each tab with a non-empty object name gets a fresh list fragment, filter
     * fragment and reset fetch flag before the tabs are recreated. Tabs without a name get neither
     * a fragment nor a tab.
     */
    private void initTabLayout() {
        if (tabInfos.size() > 0) {
            if (cacheFragmentMap.size() > 0) {
                Context context = getContext();
                if (context != null && context instanceof PublicSeaActivity) {
                    FragmentManager fragmentManager = ((PublicSeaActivity) context).getSupportFragmentManager();

                    for (String key : cacheFragmentMap.keySet()) {
                        ClientListFragment listFragment = cacheFragmentMap.get(key);
                        if (listFragment != null && listFragment.isAdded()) {
                            fragmentManager.beginTransaction().remove(listFragment).commit();
                        }
                    }


                }
                cacheFragmentMap.clear();
            }


            //填充fragment列表
            for (ClientTabInfo info : tabInfos) {
                if (info != null && !TextUtils.isEmpty(info.getObjectName())) {
                    ClientListFragment fragment = new ClientListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageType", 1);
                    fragment.setArguments(bundle);
                    cacheFragmentMap.put(info.getStage(), fragment);

                    // Reset to false so the next filter click on this stage fetches the screen
                    // list again.
                    screenHasRequestStatus.put(info.getStage(), false);

                    ClientFilterFragment filterFragment = new ClientFilterFragment();
                    Bundle fbundle = new Bundle();
                    fbundle.putInt("pageType", 1);
                    filterFragment.setArguments(fbundle);
                    screenFragmentMap.put(info.getStage(), filterFragment);
                }

            }


            // Old tabs are removed first so rebuilding does not duplicate them.
            databinding.uiTabLayout.removeAllTabs();
            for (ClientTabInfo info : tabInfos) {
                if (info != null && !TextUtils.isEmpty(info.getObjectName())) {
                    UITabLayout.Tab tab = databinding.uiTabLayout.newTab();
                    // The raw count is shown here; the tab count observer later applies the "99+"
                    // cap.
                    tab.setText(info.getObjectName() + " " + info.getCount());
                    tab.setTag(info);

                    databinding.uiTabLayout.addTab(tab);
                }
            }
        }
    }

    /**
     * The drawer is locked closed, so it cannot be swiped and opens only through openDrawer calls
     * from this presenter.
     */
    private void initDrawContent() {
        Context context = getContext();
        if (context != null && context instanceof PublicSeaActivity) {
            FragmentManager fragmentManager = ((PublicSeaActivity) context).getSupportFragmentManager();
            databinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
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
                    // Hiding the current stage's filter fragment on close lets filterClick later
                    // show it again with its slide animations.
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

    }

    /**
     * A null tab falls back to the first tab. Example: two sort options on a tab with allowApply
     * true give three popup entries, the last being the batch entry.
     */
    private void initNavBar(ClientTabInfo info) {
        if (info == null) {
            if (tabInfos != null && tabInfos.size() > 0) {
                info = tabInfos.get(0);
            }
        }
        navBarInfo.clear();
        navBarInfo.addAll(orderByList);


        if (Boolean.TRUE.equals(info.getAllowApply()) || Boolean.TRUE.equals(info.getAllowAssign())) {
            navBarInfo.add(new ClientOrderInfo("999999", false, "批量操作"));
        }
        initNavPopupWindowData();
    }

    /**
     * True only when the last add list was non-empty; multipeOp and opCancel hide and restore the
     * add icon only in that case.
     */
    private boolean isHasAddIcon;
    private FloatPopMenuAdapter floatPopMenuAdapter;
    private FloatPopMenuView floatPopMenuView;

    /**
     * Each add entry keeps its route as the menu target, and a click on a non-empty string route
     * navigates through WRouter. The popup view and its click listener are created once, while
     * entries and dismiss listeners are reset on every call.
     */
    private void initAddLayout(List<ClientAddOpInfo> addLayoutList) {
        if (getContext() == null) return;
        if (addLayoutList != null && addLayoutList.size() > 0) {
            isHasAddIcon = true;
            databinding.addOpIcon.setVisibility(View.VISIBLE);
            if (floatPopMenuAdapter == null) {
                floatPopMenuAdapter = new FloatPopMenuAdapter();
            }

            if (floatPopMenuView == null) {
                floatPopMenuView = new FloatPopMenuView(floatPopMenuAdapter);
                floatPopMenuView.setOnItemClickListener(new FloatPopMenuView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object targetObject, int position) {
                        if (targetObject != null && targetObject instanceof String) {
                            String route = (String) targetObject;
                            if (!TextUtils.isEmpty(route)) {
                                WRouter.getInstance().build(route).navigation();
                            }
                        }
                    }
                });
            }
            // Cleared first so a repeated business info reply replaces entries instead of
            // appending.
            floatPopMenuView.clearMenu();
            List<PopMenuInfo> popMenuInfoList = new ArrayList<>();
            for (ClientAddOpInfo info : addLayoutList) {
                PopMenuInfo menuInfo = new PopMenuInfo();
                menuInfo.setTargetObj(info.getRoute());
                menuInfo.setName(info.getName());
                menuInfo.setIconUrl(info.getIconUrl());
                popMenuInfoList.add(menuInfo);
            }
            floatPopMenuView.addAllMenu(popMenuInfoList);

            floatPopMenuView.setOnDismissListener(new FloatPopMenuView.OnDismissListener() {
                @Override
                public void onDismiss() {

                }

            });
            floatPopMenuView.setOnDismissBeforeListener(new FloatPopMenuView.OnDismissBeforeListener() {
                @Override
                public void onBeforeDismiss() {
                    // Turns the add icon back from 45 to 0 degrees, undoing the turn started in
                    // addOpIconClick.
                    ObjectAnimator.ofFloat(databinding.addOpIcon, "rotation", 45F, 0F).setDuration(300).start();

                }
            });


        } else {
            isHasAddIcon = false;
            databinding.addOpIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the current list fragment into selection mode, then swaps the title bar: cancel,
     * select-all and tips appear; back, filter, allDone and tabs are hidden; the title shows the
     * tab name. opCancel reverses each of these.
     */
    private void multipeOp() {
        currentFragment.getPresenter().multipeOp();

        //不同的状态图标
        databinding.opCancel.setVisibility(View.VISIBLE);
        databinding.allIn.setVisibility(View.VISIBLE);
        databinding.selectTips.setVisibility(View.VISIBLE);

        databinding.back.setVisibility(View.GONE);
        databinding.filter.setVisibility(View.GONE);
        databinding.allDone.setVisibility(View.GONE);
        databinding.uiTabLayout.setVisibility(View.GONE);
        if (currentTabInfo != null && currentTabInfo.getObjectName() != null)
            databinding.title.setText(currentTabInfo.getObjectName());

        if (isHasAddIcon) databinding.addOpIcon.setVisibility(View.GONE);

    }

    /**
     * With true, the i-th tab is paired with the cached fragment for its stage, bounded by the
     * smaller of both sizes, e.g. 3 tabs and 3 fragments give three requests. With false only the
     * current pair is reloaded.
     */
    private void requestList(boolean refreshOtherTab) {
        if (refreshOtherTab) {
            for (int i = 0; i < cacheFragmentMap.size() && i < tabInfos.size(); i++) {
                doRequestList(cacheFragmentMap.get(tabInfos.get(i).getStage()), tabInfos.get(i));
            }
        } else {
            doRequestList(currentFragment, currentTabInfo);
        }
    }

    /**
     * Builds the request from stage, current sort code, type 1 and filters. The saved list for the
     * stage wins, even when empty, and otherwise the tab defaults are converted. A null tab sends
     * nothing, and a missing fragment or presenter drops the built request.
     */
    private void doRequestList(ClientListFragment fragment, ClientTabInfo info) {
        ClientListReq listReq = new ClientListReq();
        if (info == null) {
            return;
        }
        listReq.setStage(info.getStage());  //当前tab对应的stage
        listReq.setOrderBy(clientPopMenuListAdapter.getSelectCode()); //当前排序规则
        listReq.setType(1);  //列表类型
        //当前tab客户筛选项
        if (screenMap.get(info.getStage()) != null) {
            listReq.setScreenList(screenMap.get(info.getStage()));
        } else {
            //筛选的默认值
            listReq.setScreenList(getDefaultScreenList(info.getDefaultScreenList()));
        }

        if (fragment != null && fragment.getPresenter() != null)
            fragment.getPresenter().requestListData(listReq, Boolean.TRUE.equals(info.getAllowApply()), Boolean.TRUE.equals(info.getAllowAssign()));
    }

    /**
     * Returns null for a null or empty default list. Each non-null filter becomes a ScreenInfo
     * with its field type, api name and the ids of items marked default, e.g. items a (default),
     * b, c (default) give [a, c]. A filter with no item list gets no value list set.
     */
    private List<ScreenInfo> getDefaultScreenList(List<ClientFilterInfo> defaList) {
        List<ScreenInfo> result = null;
        if (defaList != null && defaList.size() > 0) {
            result = new ArrayList<>();
            for (int i = 0; i < defaList.size(); i++) {
                ClientFilterInfo filterInfo = defaList.get(i);
                if (filterInfo != null) {
                    ScreenInfo info = new ScreenInfo();
                    info.setFieldType(filterInfo.getFieldType());
                    info.setApiName(filterInfo.getApiName());
                    if (filterInfo.getList() != null) {
                        List<String> valueList = new ArrayList<>();
                        for (ClientFilterItemInfo itemInfo : filterInfo.getList()) {
                            if (itemInfo != null && itemInfo.getDefault()) {
                                valueList.add(itemInfo.getId());
                            }
                        }
                        info.setValueList(valueList);
                    }

                    result.add(info);
                }
            }
        }
        return result;
    }


    /***
     *  全部处理
     */
    public void allDone(View v) {
        // Same effect as picking the batch entry in the sort popup.
        multipeOp();
    }

    /***
     *  筛选项
     */
    public void filterClick(View v) {
        // The first click per stage only marks it fetched and asks the view model; the reply
        // reaches setFilterInfo, which adds the fragment and opens the drawer. Since the flag is
        // set before the request, a stage is not fetched again until initTabLayout resets it.
        if (currentTabInfo == null) return;
        if (screenHasRequestStatus.get(currentTabInfo.getStage()) != null && screenHasRequestStatus.get(currentTabInfo.getStage())) {
            ClientFilterFragment filterFragment = screenFragmentMap.get(currentTabInfo.getStage());
            // commitNow applies the show at once, so the isHidden check below already sees the
            // fragment as visible.
            if (filterFragment != null && filterFragment.isAdded() && filterFragment.isHidden()) {
                ((PublicSeaActivity) getContext()).getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                        .show(filterFragment).commitNow();
            }


            // The drawer opens only once the filter fragment is added and visible.
            if (filterFragment.isAdded() && !filterFragment.isHidden()) {
                databinding.drawerLayout.openDrawer(databinding.drawerContent);
            }
        } else {
            screenHasRequestStatus.put(currentTabInfo.getStage(), true);
            ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
            if (clientViewModel != null) {
                clientViewModel.getScreenList(currentTabInfo.getStage(), 1);
            }
        }
    }

    /***
     *  标题栏返回操作
     */
    public void back(View v) {
        // Finishes the screen only when the context is PublicSeaActivity.
        Context context = getContext();
        if (context != null && context instanceof PublicSeaActivity) {
            ((Activity) context).finish();
        }
    }

    /***
     *  底部添加按钮
     */
    public void addOpIconClick(View v) {
        // Uses the popup built in initAddLayout; the add icon is visible only after that ran with
        // entries.
        floatPopMenuView.showDrawDownMenu(databinding.addOpIcon);
        ObjectAnimator.ofFloat(databinding.addOpIcon, "rotation", 0F, 45F).setDuration(300).start();
    }

    /***
     *  多选操作 取消事件
     */
    public void opCancel(View v) {
        // Also called from onTabSelected with a null view when a tab changes during selection
        // mode.
        currentFragment.getPresenter().cancelMultipeOp();
        databinding.opCancel.setVisibility(View.GONE);
        databinding.allIn.setVisibility(View.GONE);
        databinding.selectTips.setVisibility(View.GONE);
        databinding.back.setVisibility(View.VISIBLE);
        databinding.filter.setVisibility(View.VISIBLE);
        databinding.allDone.setVisibility(View.VISIBLE);
        databinding.uiTabLayout.setVisibility(View.VISIBLE);

        // The add icon comes back only if the current add list has entries.
        if (isHasAddIcon) databinding.addOpIcon.setVisibility(View.VISIBLE);

    }

    /***
     *  全部保有
     */
    public void allIn(View view) {
        // Selecting all is handled entirely by the current list fragment's presenter.
        currentFragment.getPresenter().allIn();
    }

    /**
     * Click handler with an empty body; the search frame is hidden in onCreate.
     */
    public void searchLayoutClick(View view) {
        //去掉搜索功能
    }

    /**
     * The count is ignored here; tab labels get their counts from the tab count LiveData observer
     * instead.
     */
    @Override
    public void setPublicSeaCount(int count) {

    }
}
