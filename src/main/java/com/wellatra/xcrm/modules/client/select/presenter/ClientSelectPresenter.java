/*
 * Drives the client selection screen. onCreate reads route parameters into fields, adds a filter
 * fragment to a locked drawer and a ClientListFragment to the content area, then asks
 * ClientViewModel for business object info; setOrderListAndTabLayout fills the sort menu and posts
 * the first list request. doRequestList builds a ClientListReq from the route fields, the sort
 * code held by the pop menu adapter and the current filter list, then hands it to the list
 * fragment's presenter. Picks return to the caller as an "itemInfoList" extra with RESULT_OK, from
 * the view model's select-result LiveData or from the search screen.
 */
package com.wellatra.xcrm.modules.client.select.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.rxbus.IRxBusCallback;
import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener;
import com.wellatra.xcrm.common.event.RefreshClientSelectListEvent;
import com.wellatra.xcrm.common.route.RouteParamUtil;
import com.wellatra.xcrm.common.route.RoutePath;
import com.wellatra.xcrm.common.view.menupopwindow.model.PopMenuInfo;
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.MenuListPopWindow;
import com.wellatra.xcrm.model.ClientBusinessObjInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.model.ClientOrderInfo;
import com.wellatra.xcrm.model.ScreenInfo;
import com.wellatra.xcrm.model.client.client.ClientListReq;
import com.wellatra.xcrm.model.client.client.LocationRequestVo;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.adapter.ClientPopMenuListAdapter;
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientSelectBinding;
import com.wellatra.xcrm.modules.client.enity.ClientRoutePageInfo;
import com.wellatra.xcrm.modules.client.filter.ClientFilterFragment;
import com.wellatra.xcrm.modules.client.presenter.presenterview.ClientPresenterView;
import com.wellatra.xcrm.modules.client.select.ClientSelectActivity;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientSelectPresenter extends BasePresenter<ActivityClientSelectBinding> implements ClientPresenterView {
    /**
     * Sent when the search screen is launched and checked again in its result callback, so results
     * carrying any other code are ignored.
     */
    public static final int CLIENT_SEARCH_REQUEST_CODE = 0x0D29;
    private String titleName;
    private String stage;
    /**
     * Defaults to 2 when the route gives none, and is sent as the request type, to the filter
     * fragment and to the business object lookup.
     */
    private int pageType;
    private String pageStage;
    /**
     * A value of 0 maps to list page type 9003 and any other value to 9002, both in initContent
     * and in searchLayoutClick.
     */
    private int maxSelectCount;
    private ClientListFragment clientListFragment;
    private ClientFilterFragment filterFragment;
    /**
     * Last filter result from the view model; it stays null until a filter is applied, and while
     * it is null requests carry no screen list.
     */
    private List<ScreenInfo> currentScreenList;
    private ClientPopMenuListAdapter clientPopMenuListAdapter;
    private MenuListPopWindow menuListPopWindow;
    private List<ClientOrderInfo> navBarInfo = new ArrayList<>();
    private List<ClientOrderInfo> orderByList = new ArrayList<>();
    private List<String> objectIds;
    /**
     * Becomes true on the first filter click, after which later clicks only reopen the drawer
     * instead of fetching the filter list again.
     */
    private boolean isScreenRequest;
    private String searchRouteSource;
    private String sourceStage;
    private String sourceStageKey;
    private String associationStageSearchName;
    private LocationRequestVo locationRequestVo;
    private String btnTitle;
    /**
     * When 1, onResume calls singleOp on the list presenter each time the screen comes back to the
     * foreground.
     */
    private int useBox;
    /**
     * When 1 and maxSelectCount is 0, the search view is shown even though multi-select would
     * otherwise hide it.
     */
    private int clearBtn;
    private Integer contactType;
    private String associatePageType;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Reset before initData so the first filter click fetches the screen list.
        isScreenRequest = false;
        initData();
        ClientSelectActivity context = (ClientSelectActivity) getContext();
        ClientViewModel viewModel = getViewModel(ClientViewModel.class);
        // Returning here also skips the call that hides the filter button below.
        if (viewModel == null) return;
        // The list is cast to Serializable for the extra, so its runtime type must implement
        // Serializable or the cast throws.
        viewModel.getSelectResultLiveData().observe(context, list -> {
            Intent intent = new Intent();
            intent.putExtra("itemInfoList", (Serializable) list);
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
        });
        databinding.filter.setVisibility(View.GONE);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        if (useBox == 1) {
            // clientListFragment is created in initData during onCreate, so it is set by the time
            // onResume runs.
            clientListFragment.getPresenter().singleOp();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Dropping these references lets the adapter and popup go with the presenter once it is
        // destroyed.
        if (clientPopMenuListAdapter != null) {
            clientPopMenuListAdapter = null;
        }
        if (menuListPopWindow != null) {
            menuListPopWindow = null;
        }
    }

    @Override
    public void setOrderListAndTabLayout(ClientBusinessObjInfo businessObjInfo) {
        if (businessObjInfo != null) {
            L.d("businessObjInfo====> : " + businessObjInfo.toString());
            //初始化排序
            List<ClientOrderInfo> orderByListItems = (businessObjInfo.getOrderByList());
            if (orderByListItems != null) {
                // The list is replaced only when non-null. The default entry's id becomes the
                // adapter's select code, which doRequestList sends as orderBy. For example, with
                // entries id 3 (default) and id 5, orderBy starts as 3. If several entries are
                // default, the last one wins.
                orderByList = orderByListItems;
                for (ClientOrderInfo clientOrderInfo : orderByList) {
                    if (clientOrderInfo != null && !TextUtils.isEmpty(clientOrderInfo.getName())) {
                        if (clientOrderInfo.isDefault()) {
                            if (clientPopMenuListAdapter != null) {
                                clientPopMenuListAdapter.setSelectCode(clientOrderInfo.getId());
                            }
                        }
                    }
                }
                initNavBar();
            }
            //设置完排序之后该加载数据了
            databinding.listContent.post(() -> {
                //请求数据
                doRequestList();
            });
        }
    }

    @Override
    public void setFilterInfo(ClientFilterRes clientFilterRes) {
        // The route stage goes with the filter definitions, and the drawer is opened from code
        // because it is locked closed.
        filterFragment.setFilterInfo(clientFilterRes, stage);
        databinding.drawerLayout.openDrawer(databinding.drawerContent);
    }

    /**
     * Route fields are read first because initDrawContent and initContent read pageType,
     * maxSelectCount, clearBtn and useBox. initTitleBar runs before initContent so the pop menu
     * adapter exists before business info is requested, since doRequestList reads its select code.
     */
    private void initData() {
        Context context = getContext();
        if (context != null) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null) {
                ClientRoutePageInfo clientRoutePageInfo = RouteParamUtil.parseRouteParam(((Activity) context).getIntent(), ClientRoutePageInfo.class);
                if (clientRoutePageInfo != null) {
                    titleName = clientRoutePageInfo.getTitle();
                    stage = clientRoutePageInfo.getStage();
                    pageType = clientRoutePageInfo.getPageType() == null ? 2 : clientRoutePageInfo.getPageType();
                    maxSelectCount = clientRoutePageInfo.getMaxSelectCount();
                    objectIds = clientRoutePageInfo.getObjectIds();
                    associationStageSearchName = clientRoutePageInfo.getAssociationStageSearchName();
                    searchRouteSource = clientRoutePageInfo.getSearchRouteSource();
                    locationRequestVo = clientRoutePageInfo.getLocationRequestVo();
                    sourceStage = clientRoutePageInfo.getSourceStage();
                    pageStage = clientRoutePageInfo.getPageStage();
                    this.sourceStageKey = clientRoutePageInfo.getSourceStageKey();
                    this.useBox = clientRoutePageInfo.getUseBox();
                    this.btnTitle = clientRoutePageInfo.getBtnTitle();
                    this.clearBtn = clientRoutePageInfo.getClearBtn();
                    this.contactType = clientRoutePageInfo.getContactType();
                    this.associatePageType = clientRoutePageInfo.getAssociatePageType();
                }
                // The default title is applied even when no route info was parsed, but only when
                // the activity has an intent.
                if (TextUtils.isEmpty(titleName)) {
                    titleName = "选择列表";
                }
                if (!TextUtils.isEmpty(associationStageSearchName)) {
                    databinding.searchEditTxt.setHint(associationStageSearchName);
                }
                databinding.title.setText(titleName);
            }
        }
        // 初始化筛选侧边栏
        initDrawContent();
        // 初始化标题栏
        initTitleBar();
        //初始化内容区
        initContent();
        initEvent();
    }

    private void initEvent() {
        // The subscription is bound to the binding's lifecycle owner. Each event re-requests the
        // list with the current sort code and filters.
        RxBus.registerCommonBindLifecycle(RefreshClientSelectListEvent.class, databinding.getLifecycleOwner(), new IRxBusCallback<RefreshClientSelectListEvent>() {
            @Override
            public void receive(RefreshClientSelectListEvent rxEventData) {
                doRequestList();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ClientViewModel viewModel = getViewModel(ClientViewModel.class);
        if (viewModel != null) {
            // A filter result replaces the current screen list, closes the drawer and reloads the
            // list with that filter.
            viewModel.getFilterLiveData().observe((ClientSelectActivity) getContext(), screenResult -> {
                currentScreenList = screenResult;
                //关闭侧边栏
                databinding.drawerLayout.closeDrawer(databinding.drawerContent);
                //请求数据
                doRequestList();

            });
        }
        initNavPopupWindow();

    }

    private void initNavBar() {
        //初始化排序
        navBarInfo.clear();
        // navBarInfo is refilled from orderByList rather than sharing the list, so clearing it
        // does not touch the sort list.
        navBarInfo.addAll(orderByList);
        initNavPopupWindowData();
    }

    /**
     * 设置popupwindow数据
     */
    private void initNavPopupWindowData() {
        List<PopMenuInfo> menuInfos = new ArrayList<>();
        for (ClientOrderInfo clientOrderInfo : navBarInfo) {
            // Null or unnamed entries are skipped. The code is the id as a string, which
            // onItemClick compares with the adapter's select code ignoring case.
            if (clientOrderInfo != null && !TextUtils.isEmpty(clientOrderInfo.getName())) {
                PopMenuInfo popMenuInfo = new PopMenuInfo();
                popMenuInfo.setCode(String.valueOf(clientOrderInfo.getId()));
                popMenuInfo.setName(clientOrderInfo.getName());
                popMenuInfo.setTargetObj(clientOrderInfo);
                menuInfos.add(popMenuInfo);
            }
        }
        // The menu is cleared first, so repeated business info responses replace the items instead
        // of appending to them.
        menuListPopWindow.clearMenu();
        if (menuInfos.size() > 0) {
            menuListPopWindow.addAllMenu(menuInfos);
        }
    }

    //是否有非默认筛选
    private void initScreenFilterIcon() {
        boolean isNeed = false;
        if (currentScreenList != null && currentScreenList.size() > 0) {
            for (int i = 0; i < currentScreenList.size(); i++) {
                ScreenInfo screenInfo = currentScreenList.get(i);
                if (screenInfo == null) {
                    continue;
                }
                // Field types 1, 8, 9, 10 and 200 count as default filters, and continue here
                // moves the loop to the next entry. Any other type on a non-null entry selects the
                // highlighted icon. For example, types [1, 8] keep the normal icon, while [1, 4]
                // switch to the selected icon at the second entry.
                switch (screenInfo.getFieldType()) {
                    case 1:
                    case 8:
                    case 9:
                    case 10:
                    case 200:
                        continue;
                    default:
                        isNeed = true;
                        break;
                }
                // Stops the scan at the first non-default entry.
                if (isNeed) {
                    break;
                }
            }
        }
        if (isNeed) {
            databinding.filter.setImageResource(R.drawable.icon_nav_screen_selected);
        } else {
            databinding.filter.setImageResource(R.drawable.icon_nav_screen_normal);
        }
    }

    /**
     * 初始化筛选侧边栏
     */
    private void initDrawContent() {
        Context context = getContext();
        // The fragment is created before the context check, so filterFragment is non-null even
        // when the method returns early without adding it.
        filterFragment = new ClientFilterFragment();
        if (context == null || !(context instanceof ClientSelectActivity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        // Sets selectType to true in the filter fragment's arguments.
        bundle.putBoolean("selectType", true);
        filterFragment.setArguments(bundle);
        ((ClientSelectActivity) context).getSupportFragmentManager().beginTransaction().add(databinding.drawerContent.getId(), filterFragment).commit();
        // Locked closed so the drawer cannot be swiped open; it is only opened from code in
        // filterClick and setFilterInfo.
        databinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // setDrawerListener sets the drawer's single listener. The listener only forwards open and
        // close events to SensorsData tracking.
        databinding.drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }


    /**
     * 初始化ListView内容
     */
    private void initContent() {
        //多选
        if (maxSelectCount == 0) {
            // maxSelectCount 0 hides the search view unless clearBtn is 1, and maxSelectCount 1
            // shows it. Any other value leaves the layout's own visibility.
            databinding.searchView.setVisibility(View.GONE);
        }
        //单选
        else if (maxSelectCount == 1) {
            databinding.searchView.setVisibility(View.VISIBLE);
        }
        if (maxSelectCount == 0 && clearBtn == 1) {
            databinding.searchView.setVisibility(View.VISIBLE);
        }
        clientListFragment = new ClientListFragment();
        Bundle bundle = new Bundle();
        // Uses the same 0-to-9003, otherwise-9002 mapping as searchLayoutClick, so the list and
        // the search screen agree on single or multi mode.
        bundle.putInt("pageType", maxSelectCount == 0 ? 9003 : 9002);
        bundle.putString("searchRouteSource", searchRouteSource);
        bundle.putSerializable("locationRequestVo", locationRequestVo);
        // orderByDistance is true exactly when a location was passed in the route.
        bundle.putSerializable("orderByDistance", (locationRequestVo != null ? true : false));
        bundle.putInt("useBox", this.useBox);
        bundle.putString("btnTitle", this.btnTitle);
        bundle.putInt("clearBtn", this.clearBtn);
        // Bundle.putInt needs a primitive, so a null contactType is stored as -1.
        if (this.contactType != null) {
            bundle.putInt("contactType", this.contactType);
        } else {
            bundle.putInt("contactType", -1);
        }
        bundle.putString("title", titleName);
        clientListFragment.setArguments(bundle);
        ((ClientSelectActivity) getContext()).getSupportFragmentManager().beginTransaction().add(databinding.listContent.getId(), clientListFragment).commitNowAllowingStateLoss();
        ClientViewModel viewModel = getViewModel(ClientViewModel.class);
        // 获取排序项目
        if (viewModel != null) {
            // Fetches the sort options for pageType. Without a view model there is no such
            // request.
            viewModel.getBusinessObjInfo(pageType);
        }
    }

    /**
     * 初始化标题区popWindow
     */
    private void initNavPopupWindow() {
        // Both objects are created only once, so repeated calls keep the same adapter and popup.
        if (clientPopMenuListAdapter == null) {
            clientPopMenuListAdapter = new ClientPopMenuListAdapter();
        }
        if (menuListPopWindow == null) {
            menuListPopWindow = new MenuListPopWindow(clientPopMenuListAdapter);
            menuListPopWindow.setOnItemClickListener(new MenuListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(PopMenuInfo data, int position) {
                    // The pick is compared with the current code ignoring case. Choosing the sort
                    // that is already selected sends no request.
                    if (!clientPopMenuListAdapter.getSelectCode().equalsIgnoreCase(data.getCode())) {
                        clientPopMenuListAdapter.setSelectCode(data.getCode());
                        //做请求
                        doRequestList();
                    }
                }
            });
            menuListPopWindow.setOnDismissListener(new MenuListPopWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the window alpha that navBarClick dims to 0.6.
                    setBackgroundAlpha(1.0f);// 当弹出框消失时，把透明度修改成1.0f
                }
            });
        }
    }

    /**
     * 获取新筛选数据
     */
    private void doRequestList() {
        ClientListReq clientListReq = new ClientListReq();
        clientListReq.setStage(stage);
        // Reads the adapter's select code, so initNavPopupWindow must have run before this call.
        clientListReq.setOrderBy(clientPopMenuListAdapter.getSelectCode());
        clientListReq.setType(pageType);
        clientListReq.setObjectIds(objectIds);
        clientListReq.setLocationRequestVo(locationRequestVo);
        clientListReq.setOrderByDistance(locationRequestVo != null ? true : false);
        clientListReq.setSourceStage(sourceStage);
        clientListReq.setSourceStageKey(this.sourceStageKey);
        clientListReq.setPageStage(pageStage);
        clientListReq.setContactType(this.contactType);
        clientListReq.setPageType(associatePageType);
        // The screen list is set only after a filter has been applied.
        if (currentScreenList != null) {
            clientListReq.setScreenList(currentScreenList);
        }
        //做请求
        if (clientListFragment != null) {
            // The request is skipped when the fragment or its presenter is not there yet. Both
            // flags are passed as false.
            if (clientListFragment.getPresenter() != null) {
                clientListFragment.getPresenter().requestListData(clientListReq, false, false);
            }
        }
    }

    /**
     * 设置弹出框背景颜色透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Activity ParentActivity = (Activity) context;
        WindowManager.LayoutParams lp = ParentActivity.getWindow().getAttributes();
        // A value of 0.6 dims the whole activity window while the sort popup is open, and 1.0
        // restores it.
        lp.alpha = bgAlpha;
        ParentActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void setPublicSeaCount(int count) {
    }

    private void setOk(Serializable serializable) {
        ClientSelectActivity context = (ClientSelectActivity) getContext();
        Intent intent = new Intent();
        // Uses the same extra key and result code as the select-result observer in onCreate, so
        // the caller reads both paths the same way.
        intent.putExtra("itemInfoList", serializable);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    public void searchLayoutClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        // The mode is captured in a final local so the result callback can choose between single
        // and multi handling.
        int selectType = maxSelectCount == 0 ? 9003 : 9002;
        final int finalType = selectType;
        params.put("pageType", pageType);
        params.put("selectType", selectType);
        params.put("stage", stage);
        params.put("pageStage", pageStage);
        params.put("sourceStage", sourceStage);
        params.put("sourceStageKey", this.sourceStageKey);
        params.put("associationStageSearchName", associationStageSearchName);
        params.put("searchRouteSource", searchRouteSource);
        params.put("locationRequestVo", locationRequestVo);
        params.put("orderByDistance", locationRequestVo != null ? true : false);
        params.put("useBox", this.useBox);
        // Unlike the list fragment's bundle, a null contactType is passed through here as null
        // rather than -1.
        params.put("contactType", this.contactType);
        params.put("clearBtn", this.clearBtn);
        params.put("btnTitle", this.btnTitle);
        params.put("associatePageType", this.associatePageType);
        WRouter.getInstance().build(RoutePath.withParam("/client/select/search", params))
                .withActivityEventListener(new IActivityEventListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                        // Both branches need non-null data. In single mode (9002) the search
                        // screen's item list is returned and this screen finishes. In multi mode
                        // the returned data is not read, and the list presenter is told to confirm
                        // its selection.
                        if (requestCode == CLIENT_SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                            if (data != null) {
                                if (finalType == 9002) {
                                    setOk(data.getSerializableExtra("itemInfoList"));
                                } else {
                                    clientListFragment.getPresenter().multipeOpConfirm();
                                }
                            }
                        }
                    }
                }).withRequestCode(CLIENT_SEARCH_REQUEST_CODE)
                .navigation();
    }

    /**
     * 排序按钮点击事件
     *
     * @param view
     */
    public void navBarClick(View view) {
        if (menuListPopWindow != null && clientPopMenuListAdapter != null) {
            // Nothing is shown until the adapter has items, such as before business info arrives
            // or when no sort entry has a name.
            if (clientPopMenuListAdapter.getDataList() == null || clientPopMenuListAdapter.getDataList().size() <= 0) {
                return;
            }
            // The x offset is the button width minus the popup width, which lines up the right
            // edges. For example, a 120 px button and a 300 px popup give -180, shifting the popup
            // left. The y offset is 15 dp.
            menuListPopWindow.showDrawDownMenu(databinding.navBar, -menuListPopWindow.getContentWidth() + databinding.navBar.getWidth(), DensityUtil.dpTopx(15));
            setBackgroundAlpha(0.6f);
        }
    }

    /**
     * 取消事件
     *
     * @param view
     */
    public void back(View view) {
        Context context = getContext();
        // Finishes only when the context is this screen's activity.
        if (context == null || !(context instanceof ClientSelectActivity)) {
            return;
        }
        ((Activity) context).finish();
    }

    /**
     * 筛选点击事件
     *
     * @param view
     */
    public void filterClick(View view) {
        // The first click asks the view model for the filter list, and the drawer is then opened
        // by setFilterInfo. Later clicks open the drawer directly.
        if (isScreenRequest) {
            databinding.drawerLayout.openDrawer(databinding.drawerContent);
            return;
        }
        isScreenRequest = true;
        ClientViewModel viewModel = getViewModel(ClientViewModel.class);
        if (viewModel != null) {
            viewModel.getScreenList(stage, pageType);
        }
    }

}
