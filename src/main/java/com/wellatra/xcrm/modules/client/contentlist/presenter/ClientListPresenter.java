/*
 * Drives a paged client list screen bound to FragmentClientListBinding. It reads its mode from the
 * fragment arguments, builds the adapter and the empty-state header, then loads pages through
 * ClientListViewModel and applies each page in refreshList. The fields req, mCurrentPageNum and
 * totalCount are shared state. requestListData stores req and fires the refresh listener, loadData
 * writes the page number into req, and refreshList and removeSuccessData keep totalCount and post
 * it as tab counts. Bulk actions read the adapter's selection map and check that it is non-empty
 * and within a size limit. They then either ask the view model for a notice dialog or route to an
 * action page. The same presenter also serves picker screens, which return the selected items or
 * SMS contacts as an activity result.
 */
package com.wellatra.xcrm.modules.client.contentlist.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.common.util.InputMethodUtil;
import com.wellatra.library.groups.common.util.PhoneUtil;
import com.wellatra.library.groups.html.Html;
import com.wellatra.library.groups.spring.adapter.DubboAdapter;
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener;
import com.wellatra.library.groups.uis.toast.ToastUtil;
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WJSONObject;
import com.wellatra.library.groups.wjson.WTypeReference;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener;
import com.wellatra.xcrm.common.event.RefreshClientListEvent;
import com.wellatra.xcrm.common.event.RefreshClientSelectListEvent;
import com.wellatra.xcrm.common.event.RefreshClientToolEvent;
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent;
import com.wellatra.xcrm.common.event.UpdateClientListEvent;
import com.wellatra.xcrm.common.route.RoutePath;
import com.wellatra.xcrm.common.util.StatisticsUtil;
import com.wellatra.xcrm.common.view.component.filter.model.FilterStaffsModel;
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog;
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog;
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo;
import com.wellatra.xcrm.common.view.uiphoto.utils.StringUtils;
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent;
import com.wellatra.xcrm.model.ClientListInfo;
import com.wellatra.xcrm.model.ClientListItemInfo;
import com.wellatra.xcrm.model.ClientOpActionRes;
import com.wellatra.xcrm.model.ClientOpFunctionInfo;
import com.wellatra.xcrm.model.ClientOpNoticeInfo;
import com.wellatra.xcrm.model.ClientTabInfo;
import com.wellatra.xcrm.model.SMSContactsPhoneInfo;
import com.wellatra.xcrm.model.client.client.ClientListReq;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.contentlist.adapter.ClientListAdapter;
import com.wellatra.xcrm.modules.client.contentlist.adapter.viewholder.ClientListItemViewHolder;
import com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel;
import com.wellatra.xcrm.modules.client.contentlist.viewmodel.ClientListViewModel;
import com.wellatra.xcrm.modules.client.databinding.FragmentClientListBinding;
import com.wellatra.xcrm.modules.client.model.ClientListParam;
import com.wellatra.xcrm.modules.client.select.ClientSelectActivity;
import com.wellatra.xcrm.modules.client.select.search.ClientSelectSearchActivity;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.view.popwindow.ListItemPopWindow;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;

/**
 * Presenter for the client list fragment. It is also the click target for row operations and
 * single selection, because it registers itself on the adapter in initRecyclerView.
 */
public class ClientListPresenter extends BasePresenter<FragmentClientListBinding> implements ClientListPresenterView, ClientListItemViewHolder.OnOperateClickListener, ClientListItemViewHolder.OnSingleSelectListener {


    /**
     * Request code for the create-contact page opened from the contacts empty view. The result
     * listener compares only this code, not the result code, so any return from that page triggers
     * a list refresh event.
     */
    private static final int CREATE_CONTACTS = 3000;
    private IWebComponent webComponent = DubboAdapter.get(IWebComponent.class);

    public ClientListPresenter() {
    }

    //视图model
    private ClientListViewModel clientListViewModel;
    //列表适配器
    private ClientListAdapter clientListAdapter;
    //页面来源
    private int pageType = 2;
    //详细来源,是哪一个tab
    private int realType = -1;
    /**
     * Filled from the fragment arguments. When present, requestIfNeed takes its request and its
     * tab permission flags to start the first load. When absent, nothing loads until
     * requestListData is called from outside.
     */
    private ClientListParam clientListParam;
    /**
     * Current list request. It is set by requestListData or prepareForAction and is then read by
     * paging, the empty views, tab-count posting and every bulk action that needs the stage.
     */
    private ClientListReq req;
    //当前页码
    private int mCurrentPageNum = 1;

    //对外暴露的tab数量数据
    private MutableLiveData<HashMap<String, Integer>> exLiveData;

    //父页面viewModel
    private ClientViewModel parentViewModel;

    //客户来源跳转     页面id
    private String fromPage = "";
    //列表为空时  跳转创建页面路由
    private String creatRouter = "";
    //搜索路由来源
    private String searchRouteSource = "";

    //是否有常用盒子
    private int useBox;
    //确定按钮文案
    private String btnTitle;
    //是否显示清空按钮 0:不显示  1：显示
    private int clearBtn;

    //联系人类型，小于0时为空
    private Integer contactType;
    //页面标题
    private String title;


    //是否禁止下拉刷新
    private boolean isForbidenTopRefresh;

    //是否是搜索页面
    private boolean isSearch;

    //默认页面
    private final int DEFAULT_PAGE_TYPE = 2;
    //总个数
    private int totalCount;


    //是否允许下发               默认 不允许
    private boolean isAllowApply;
    //是否允许分配 领取         默认不允许
    private boolean isAllowAssign;
    //是否允许删除         默认不允许
    private boolean isAllowDelete;
    //是否允许放弃         默认不允许
    private boolean isAllowGiveUp;
    //是否允许发送信息     默认不允许
    private boolean isAllowSendMsg;

    //是否允许批量创建项目    默认不允许
    private boolean allowBatchCreatePlan;

    //发送短信 用于选择已选择信息
    private HashMap<String, HashMap<String, String>> cacheSmsSelectMap;

    /**
     * Subscription to UpdateClientListEvent taken in onCreate. It is disposed in onDestroy so
     * events stop reaching this presenter after its view is gone.
     */
    private Disposable updateClientListEventDisposable;

    //列表为空时 要显示的占位空布局
    private LinearLayout headerView;
    /**
     * Child of headerView. showEmpty and hiddenEmpty toggle its visibility together with the
     * header height, so the empty state takes space only when the list has no rows.
     */
    private LinearLayout emptyView;


    /**
     * Setup order matters. The arguments are read first, because initParentViewModel needs
     * isSearch and pageType. initRecyclerView needs parentViewModel, and it creates headerView,
     * emptyView and cacheSmsSelectMap. initBottonOpView reads the adapter. requestIfNeed comes
     * last, because its load uses the refresh listener and the views built above.
     */
    @Override
    public void onCreate(final LifecycleOwner owner) {
        super.onCreate(owner);
        clientListViewModel = getViewModel(ClientListViewModel.class);
        final Fragment fragment = getFragment();
        if (fragment != null) {
            if (fragment.getArguments() != null) {
                Bundle bundle = fragment.getArguments();
                // Bundle.getInt returns 0 for a missing key. A bundle without pageType therefore
                // sets 0 rather than keeping the default 2, and initParentViewModel then leaves
                // parentViewModel null.
                pageType = bundle.getInt("pageType");
                realType = bundle.getInt("realType");
                fromPage = bundle.getString("fromPage");
                creatRouter = bundle.getString("creatRouter");
                searchRouteSource = bundle.getString("searchRouteSource");
                useBox = bundle.getInt("useBox");
                btnTitle = bundle.getString("btnTitle");
                clearBtn = bundle.getInt("clearBtn");

                contactType = bundle.getInt("contactType");
                title = bundle.getString("title");
                // getInt also yields 0 when contactType is absent, so only an explicit negative
                // value turns it into null. A missing key leaves it at 0.
                if (contactType < 0) {
                    contactType = null;
                }

                isForbidenTopRefresh = bundle.getBoolean("isForbidenTopRefresh", false);
                isSearch = bundle.getBoolean("isSearch", false);
                // Both values are cast straight from Serializable. cacheSmsSelectMap may still be
                // null here, and initRecyclerView replaces a null with an empty map.
                clientListParam = (ClientListParam) bundle.getSerializable("clientListParam");
                cacheSmsSelectMap = (HashMap<String, HashMap<String, String>>) bundle.getSerializable("cacheSmsSelectMap");
            }
        }
        initParentViewModel();
        initRecyclerView();
        //初始化底部操作栏
        initBottonOpView();
        //接收修改 状态  更新列表
        updateClientListEventDisposable = RxBus.registerCommon(UpdateClientListEvent.class, updateClientListEvent -> {
            // Events with no keys are ignored entirely, so neither a tool refresh nor a local
            // removal happens for them.
            if(updateClientListEvent == null || updateClientListEvent.getKeys() == null  ||  updateClientListEvent.getKeys().size()  <=0){
                return;
            }
            //刷新当前列表当前选中的tab项
            RxBus.getInstance().post(new RefreshClientToolEvent());
            //本地移除操作成功数据
            ClientOpActionRes clientOpActionRes = new ClientOpActionRes(updateClientListEvent.getKeys());
            // Removal runs before the count is posted. removeSuccessData has already reduced
            // totalCount by the number of keys, so the tab shows the reduced figure without a
            // reload.
            removeSuccessData(clientOpActionRes);
            if (req == null || parentViewModel == null || req.getStage() == null || clientOpActionRes.getKeys() == null || parentViewModel.getTabCountLiveData() == null) {
                return;
            }
            // A fresh single-entry map keyed by the current stage is posted each time. Observers
            // of the tab-count LiveData receive only this stage's number, not a merged set.
            HashMap<String, Integer> countMap = new HashMap<>();
            countMap.put(req.getStage(), totalCount);
            parentViewModel.getTabCountLiveData().postValue(countMap);
        });
        // Every change to the list UI model re-applies the SMS confirm button background from the
        // model's resource id. A resource id that cannot be resolved is caught and logged, so it
        // does not crash the fragment.
        clientListViewModel.getUIModel().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ClientListUIModel) {
                    ClientListUIModel uiModel = (ClientListUIModel) sender;
                    try {
                        databinding.smsConfirmBtn.setBackground(getContext().getResources().getDrawable(uiModel.getSelectSMSConfirmBtnResId()));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs after initRecyclerView, which has already replaced a null cacheSmsSelectMap with an
        // empty map, so updataSmsCountTips can iterate it.
        if (realType == 9005) {
            updataSmsCountTips();
        }
        requestIfNeed();
    }

    /**
     * Counts the selected SMS recipients across all stages and writes the count tip and the button
     * background into the list UI model. For example, 2 entries under one stage and 3 under
     * another give 5, which selects bg_blue_big_round. A total of 0 keeps bg_blue_half_big_round.
     */
    private void updataSmsCountTips() {
        int smsTotalCount = 0;
        for (String objecStage : cacheSmsSelectMap.keySet()) {
            HashMap<String, String> cacheSelectMap = cacheSmsSelectMap.get(objecStage);
            if (cacheSelectMap != null) {
                smsTotalCount += cacheSelectMap.size();
            }
        }
        if (clientListViewModel != null && clientListViewModel.getUIModel() != null) {
            int sendSmsBtnResId = R.drawable.bg_blue_half_big_round;
            if (smsTotalCount > 0) {
                sendSmsBtnResId = R.drawable.bg_blue_big_round;
            }
            final ClientListUIModel uiModel = clientListViewModel.getUIModel();
            // The tip is HTML with font tags. Html.fromHtml turns it into styled text, and the
            // count sits inside the second, blue span.
            String contactsCountTxt = "<font color='#333333' size=15 face='PingFangSC-Medium'>已选择：</font>"
                    + "<font color='#4F7AFD' size=15 face='PingFangSC-Medium'>" + smsTotalCount + "个收信人</font>";
            uiModel.setSelectSMSConfirmBtnResId(sendSmsBtnResId);
            uiModel.setSelectSMSTips(Html.fromHtml(contactsCountTxt, false));
            uiModel.notifyChange();
        }
    }

    /**
     * Clears both selection caches when the view is destroyed. The item-info map is reached
     * through a static accessor on ClientListAdapter, so clearing it here stops picks from this
     * screen carrying over to the next list that uses that map.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (clientListAdapter != null) {
            if (clientListAdapter.getCacheSelectMap() != null) {
                clientListAdapter.getCacheSelectMap().clear();
            }
            if (ClientListAdapter.getCacheSelectInfoMap() != null) {
                ClientListAdapter.getCacheSelectInfoMap().clear();
            }
        }
        if (updateClientListEventDisposable != null && !updateClientListEventDisposable.isDisposed()) {
            updateClientListEventDisposable.dispose();
        }
    }

    //初始化头部占位View
    private View iniHeaderView() {
        // Inflated against the RecyclerView without attaching, so it can be handed to
        // setHeaderView in initRecyclerView. This builds the header slot that showEmpty later
        // stretches to the list height.
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_client_list_header, databinding.clientListRecyclerView, false);
        emptyView = headerView.findViewById(R.id.emptyView);
        // Only lists opened from the client detail page, matched case-insensitively, get the
        // styled empty state below. Every other source keeps the layout as inflated.
        if (TextUtils.isEmpty(fromPage) || !fromPage.equalsIgnoreCase("/client/deatil")) {
            return headerView;
        }
        databinding.clientListRecyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        ImageView emptyIcom = headerView.findViewById(R.id.emptyIcon);
        TextView emptyText = headerView.findViewById(R.id.emptyText);
        TextView emptyAdd = headerView.findViewById(R.id.emptyAdd);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setPadding(0, DensityUtil.dp2px(35),0,0);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(130), DensityUtil.dp2px(130));
        emptyIcom.setLayoutParams(iconLayoutParams);
        emptyIcom.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_bg_empty_view));
        emptyText.setText("暂无相关数据");
        if (StringUtils.isNotEmptyString(creatRouter)) {
            emptyAdd.setVisibility(View.VISIBLE);
            Drawable addDrawable = getContext().getResources().getDrawable(R.drawable.icon_pagedetail_add);
            addDrawable.setBounds(0, 0, DensityUtil.dp2px(11), DensityUtil.dp2px(11));
            emptyAdd.setCompoundDrawables(addDrawable, null, null, null);
            // Reads req when clicked rather than when built. By then requestListData has normally
            // set it, and its stage picks which statistics event is tapped before routing to
            // creatRouter.
            emptyAdd.setOnClickListener(v -> {
                if ("o_niche".equals(req.getStage())) {
                    StatisticsUtil.tap(getContext(), "_client_deatil", "new_sj", new Pair<String, String>("page_type", req.getSourceStage()));
                } else if ("o_contacts".equals(req.getStage())) {
                    StatisticsUtil.tap(getContext(), "_client_deatil", "new_relation_lxr", new Pair<String, String>("page_type", req.getSourceStage()));
                }
                WRouter.getInstance().build(creatRouter).navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return headerView;
    }

    /**
     * Empty state for the contacts picker, applied from requestListData when clearBtn is 1 and the
     * stage is o_contacts. A search result shows only a hint. Otherwise a create button is added.
     * The child views are looked up in headerView, while the layout changes go to the passed
     * container.
     */
    private void initContactsEmptyView(final LinearLayout emptyView) {
        databinding.clientListRecyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        ImageView emptyIcom = headerView.findViewById(R.id.emptyIcon);
        TextView emptyText = headerView.findViewById(R.id.emptyText);
        TextView emptyAdd = headerView.findViewById(R.id.emptyAdd);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setPadding(0, DensityUtil.dp2px(35),0,0);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(130), DensityUtil.dp2px(130));
        emptyIcom.setLayoutParams(iconLayoutParams);
        emptyIcom.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_bg_empty_view));
        if(isSearch){
            emptyText.setText("暂未搜到相关联系人，换个条件试试");
        }else{
            emptyText.setText("暂无联系人，快去新建联系人吧");
            emptyAdd.setVisibility(View.VISIBLE);
            Drawable addDrawable = getContext().getResources().getDrawable(R.drawable.icon_pagedetail_add);
            emptyAdd.setText("新建联系人");
            if(!TextUtils.isEmpty(title)){
                // The button label is derived from the page title. For example, a title of 选择联系人
                // becomes 新建联系人. With no title, the fixed label set just above stays.
                emptyAdd.setText(title.replace("选择","新建"));
            }
            addDrawable.setBounds(0, 0, DensityUtil.dp2px(11), DensityUtil.dp2px(11));
            emptyAdd.setCompoundDrawables(addDrawable, null, null, null);
            emptyAdd.setOnClickListener(v -> {
                HashMap<String,Object> contactParam = new HashMap<>();
                contactParam.put("stage","o_contacts");
                contactParam.put("objectId","o_contacts");
                contactParam.put("tabId",1);
                contactParam.put("scene","checklimit");
                contactParam.put("directBack",true);
                // Opens the private create page in contact mode with directBack. When it returns
                // with CREATE_CONTACTS, a RefreshClientSelectListEvent is posted so that selection
                // lists can reload.
                WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/client/private/create",contactParam)).withRequestCode(CREATE_CONTACTS).withActivityEventListener(new IActivityEventListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == CREATE_CONTACTS) {
                            //新建成功
                            RxBus.getInstance().post(new RefreshClientSelectListEvent());
                        }
                    }
                }).navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Starts the first load only when the arguments carried a ClientListParam. Each Boolean
     * permission from the tab is unboxed with a null check, so a missing tab or a null flag both
     * become false.
     */
    private void requestIfNeed() {
        if (clientListParam != null) {
            ClientListReq req = clientListParam.getClientListReq();
            ClientTabInfo clientTabInfo = clientListParam.getClientTabInfo();
            //下发 分配 权限控制
            requestListData(req,
                    clientTabInfo != null && clientTabInfo.getAllowApply() != null ? clientTabInfo.getAllowApply() : false,
                    clientTabInfo != null && clientTabInfo.getAllowAssign() != null ? clientTabInfo.getAllowAssign() : false,
                    clientTabInfo != null && clientTabInfo.getAllowDelete() != null ? clientTabInfo.getAllowDelete() : false,
                    clientTabInfo != null && clientTabInfo.getAllowGiveUp() != null ? clientTabInfo.getAllowGiveUp() : false,
                    clientTabInfo != null && clientTabInfo.getAllowSendMsg() != null ? clientTabInfo.getAllowSendMsg() : false,
                    clientTabInfo != null && clientTabInfo.getAllowBatchCreatePlan() != null ? clientTabInfo.getAllowBatchCreatePlan() : false);
        }
    }

    /**
     * Sets the header height to the RecyclerView's current height so the empty view fills the
     * visible list area. For the contacts picker with a clear button, the bottom operation bar is
     * also hidden while there is nothing to pick.
     */
    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        headerView.getLayoutParams().height = databinding.clientListRecyclerView.getHeight();
        if (clearBtn == 1 && TextUtils.equals(req.getStage(), "o_contacts")) {
            databinding.opBootomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Undoes showEmpty. A zero header height removes the placeholder space, and the contacts
     * picker's bottom bar is shown again.
     */
    private void hiddenEmpty() {
        emptyView.setVisibility(View.GONE);
        headerView.getLayoutParams().height = 0;
        if (clearBtn == 1 && TextUtils.equals(req.getStage(), "o_contacts")) {
            databinding.opBootomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies one page of results. Page 1 replaces the adapter contents and later pages append. It
     * updates the end-of-list state and the select-all label, then posts totalCount to the parent
     * tab counts and to exLiveData.
     */
    @Override
    public void refreshList(ClientListInfo data) {
        clientListViewModel.onHideProgress();
        //当前列表  为空   显示和隐藏下 占位 emptyView
        if (data == null) {
            databinding.clientListRecyclerView.onRefreshComplete();
            showEmpty();
            // A failed load-more gives back the page it consumed. For example, onLoadMore moves
            // mCurrentPageNum from 2 to 3, a null result arrives, and the number returns to 2 so
            // the next load-more asks for page 3 again. Page 1 is never decremented.
            if (mCurrentPageNum > 1) {
                mCurrentPageNum--;
            }
        }
        //放在此   确保 tabcount发送数据
        totalCount = data != null && data.getTotalCount() != null ? data.getTotalCount() : 0;
        if (data != null && clientListAdapter != null) {
            if (data.getList() != null && data.getList().size() > 0) {
                hiddenEmpty();
            } else {
                showEmpty();
            }
            if (data.getList() != null) {
                // Each row is stamped with this tab's apply and assign permissions, so the row
                // view holders can decide per item which operations to offer.
                for (ClientListItemInfo itemInfo : data.getList()) {
                    if (itemInfo != null) {
                        itemInfo.setAllowApply(Boolean.valueOf(isAllowApply));
                        itemInfo.setAllowAssign(Boolean.valueOf(isAllowAssign));
                    }
                }
            }
            clientListAdapter.setRealTotalCount(totalCount);
            // On the first page the old rows are dropped and the adapter is set again, which
            // returns the list to a fresh state after a pull-to-refresh or a new request.
            if (mCurrentPageNum == 1) {
                clientListAdapter.getDataList().clear();
                databinding.clientListRecyclerView.setAdapter(clientListAdapter);
            }
            if (data.getList() != null) {
                clientListAdapter.getDataList().addAll(data.getList());
            }
            // The SMS selection state is rebuilt only on page 1, so marks on rows that are already
            // loaded survive a load-more.
            if (mCurrentPageNum == 1 && realType == 9005) {
                //仅第一页时重置短信选择状态
                clientListAdapter.initSmsSeletState();
            }
            clientListAdapter.notifyDataSetChanged();
            databinding.clientListRecyclerView.onRefreshComplete();
            // Null page fields count as 0. For example, pageNum 3 with totalPage 3 ends paging,
            // and pageNum 2 with totalPage 5 allows another load-more. If both are null, 0 >= 0
            // also ends paging.
            if ((data.getPageNum() != null ? data.getPageNum() : 0) >= (data.getTotalPage() != null ? data.getTotalPage() : 0)) {
                databinding.clientListRecyclerView.onLoadNoMoreComplete();
            } else {
                databinding.clientListRecyclerView.onLoadMoreComplete();
            }
            //更新和刷新列表  全选 全不选
            if (realType != 9005) {
                // The label on page 1 is always 全选. On later pages it shows 全不选 only when the
                // selection count equals the number of loaded rows. For example, 40 rows with 40
                // selected gives 全不选, and 39 selected gives 全选.
                if (mCurrentPageNum == 1) {
                    updateAllInTxt("全选");
                } else {
                    if (clientListAdapter.getCacheSelectMap().size() == clientListAdapter.getDataList().size()) {
                        updateAllInTxt("全不选");
                    } else {
                        updateAllInTxt("全选");
                    }
                }
            }
        }
        //调用tab数量更新接口
        if (parentViewModel != null && req != null && req.getStage() != null && parentViewModel.getTabCountLiveData() != null) {
            HashMap<String, Integer> countMap = new HashMap<>();
            countMap.put(req.getStage(), totalCount);
            parentViewModel.getTabCountLiveData().postValue(countMap);
        }

        // The external observer set through setExLiveData receives the count keyed by the source
        // stage, while the parent view model above receives it keyed by the list's own stage.
        if (exLiveData != null && req != null && req.getSourceStage() != null) {
            HashMap<String, Integer> countMap = new HashMap<>();
            countMap.put(req.getSourceStage(), totalCount);
            exLiveData.postValue(countMap);
        }
    }

    /**
     * After an apply, a RefreshClientListEvent for the current stage is always posted. The tab
     * count is re-posted only when the result carries at least one key. The number sent is the
     * current totalCount, which this method does not change.
     */
    @Override
    public void applyEnd(ClientOpActionRes clientOpActionRes) {
        if (req != null) {
            RxBus.getInstance().post(new RefreshClientListEvent(req.getStage()));
            if (req == null || parentViewModel == null || req.getStage() == null || clientOpActionRes == null || clientOpActionRes.getKeys() == null || clientOpActionRes.getKeys().size() <= 0 || parentViewModel.getTabCountLiveData() == null) {
                return;
            }
            HashMap<String, Integer> countMap = new HashMap<>();
            countMap.put(req.getStage(), totalCount);
            parentViewModel.getTabCountLiveData().postValue(countMap);
        }
    }

    @Override
    public void assignEnd(ClientOpActionRes clientOpActionRes) {
        if (req != null) {
            RxBus.getInstance().post(new RefreshClientListEvent(req.getStage()));
            if (req == null || parentViewModel == null || req.getStage() == null || clientOpActionRes == null || clientOpActionRes.getKeys() == null || clientOpActionRes.getKeys().size() <= 0 || parentViewModel.getTabCountLiveData() == null) {
                return;
            }
            HashMap<String, Integer> countMap = new HashMap<>();
            countMap.put(req.getStage(), totalCount);
            parentViewModel.getTabCountLiveData().postValue(countMap);
        }
    }

    @Override
    public void assignNoticeResult(final ClientOpNoticeInfo assignNoticeInfo) {
        if (assignNoticeInfo != null) {
            try {
                String cancelTxt = "取消";

                String confirmTxt = "分配";
                String confirmTextColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getTxtColor();
                String confirmBgColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getBgColor();
                // The listener expects the clicked button's tag to hold its UIAlertDialog, and it
                // dismisses that dialog after starting the action.
                View.OnClickListener confirmClickListener = v -> {
                    doAssign(assignNoticeInfo.getKeys());
                    UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                if (assignNoticeInfo.getFlag() != null && assignNoticeInfo.getFlag() == 0) {
                    cancelTxt = null;
                    confirmClickListener = null;
                    confirmTxt = "我知道了";
                }
                View.OnClickListener cancelClickListener = v -> {
                    UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                String title = assignNoticeInfo.getTitle();
                String info = assignNoticeInfo.getInfo();
                showUIAlertDialog(title, info, cancelTxt, null, null, cancelClickListener, confirmTxt, confirmTextColor, confirmBgColor, confirmClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void changeOwnerNoticeResult(final ClientOpNoticeInfo changeOwnerNoticeInfo) {
        if (changeOwnerNoticeInfo != null) {
            try {
                String cancelTxt = "取消";

                String confirmTxt = "继续";
                String confirmTextColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getTxtColor();
                String confirmBgColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getBgColor();
                View.OnClickListener confirmClickListener = v -> {
                    doChangeOwener(changeOwnerNoticeInfo.getKeys());
                    UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                if (changeOwnerNoticeInfo.getFlag() != null && changeOwnerNoticeInfo.getFlag() == 0) {
                    cancelTxt = null;
                    confirmClickListener = null;
                    confirmTxt = "我知道了";
                }
                View.OnClickListener cancelClickListener = v -> {
                    UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                String title = changeOwnerNoticeInfo.getTitle();
                String info = changeOwnerNoticeInfo.getInfo();
                showUIAlertDialog(title, info, cancelTxt, null, null, cancelClickListener, confirmTxt, confirmTextColor, confirmBgColor, confirmClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelNoticeResult(final ClientOpNoticeInfo cancelNoticeInfo) {
        if (cancelNoticeInfo != null) {
            try {
                String cancelTxt = "取消";
                String info = cancelNoticeInfo.getInfo();
                String describe = null;
                // The red warning line is added only for these four stages. A null flag is treated
                // like any non-zero flag, as in the button setup below.
                if((TextUtils.equals(cancelNoticeInfo.getStage(), "o_clue") ||
                        TextUtils.equals(cancelNoticeInfo.getStage(), "o_customer") ||
                        TextUtils.equals(cancelNoticeInfo.getStage(), "o_contacts") ||
                        TextUtils.equals(cancelNoticeInfo.getStage(), "o_niche") ) && (cancelNoticeInfo.getFlag() == null || cancelNoticeInfo.getFlag().intValue()!= 0)){
                    info = "<font size=13>" + cancelNoticeInfo.getInfo() + "</font>";
                    describe = "<font color='#FF4266'>删除后，与其相关的数据也将被删除，并无法恢复，确认删除吗？</font>";
                }
                // Delete uses the red button style. The flag-0 branch below switches back to blue
                // because that dialog only acknowledges the notice and deletes nothing.
                String confirmTxt = "删除";
                String confirmTextColor = UIAlertDialog.BUTTON_STYLE_RED_BG.getTxtColor();
                String confirmBgColor = UIAlertDialog.BUTTON_STYLE_RED_BG.getBgColor();
                View.OnClickListener confirmClickListener = v -> {
                    doDelete(cancelNoticeInfo.getKeys());
                    UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                if (cancelNoticeInfo.getFlag() != null && cancelNoticeInfo.getFlag() == 0) {
                    cancelTxt = null;
                    confirmClickListener = null;
                    confirmTxt = "我知道了";
                    confirmTextColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getTxtColor();
                    confirmBgColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getBgColor();
                }
                View.OnClickListener cancelClickListener = v -> {
                    UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                String title = cancelNoticeInfo.getTitle();
                showUIAlertDialog(title, info, describe, cancelTxt, null, null, cancelClickListener, confirmTxt, confirmTextColor, confirmBgColor, confirmClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void giveUpNoticeResult(final ClientOpNoticeInfo giveUpNoticeInfo) {
        if (giveUpNoticeInfo != null) {
            try {
                String cancelTxt = "取消";

                String confirmTxt = "放弃";
                String confirmTextColor = null;
                String confirmBgColor = null;
                View.OnClickListener confirmClickListener = v -> {
                    doGiveUp(giveUpNoticeInfo.getKeys());
                    UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                if (giveUpNoticeInfo.getFlag() != null && giveUpNoticeInfo.getFlag() == 0) {
                    cancelTxt = null;
                    confirmClickListener = null;
                    confirmTxt = "我知道了";
                    confirmTextColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getTxtColor();
                    confirmBgColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getBgColor();
                }
                View.OnClickListener cancelClickListener = v -> {
                    UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                String title = giveUpNoticeInfo.getTitle();
                String info = giveUpNoticeInfo.getInfo();
                showUIAlertDialog(title, info, cancelTxt, null, null, cancelClickListener, confirmTxt, confirmTextColor, confirmBgColor, confirmClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void contactsPhoneResult(final List<SMSContactsPhoneInfo> contactsPhoneInfos) {
        Context context = getContext();
        List<SMSContactsPhoneInfo> list = contactsPhoneInfos != null ? contactsPhoneInfos : new ArrayList<SMSContactsPhoneInfo>();
        if (realType == 9005) {
            if (context instanceof Activity) {
                Intent intent = new Intent();
                intent.putExtra("contactList", (Serializable) list);
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            List<SelectMenuInfo> menuData = new ArrayList<>();
            // Both menu entries carry the same contact list as their target. The click handler
            // tells them apart only by title.
            menuData.add(new SelectMenuInfo("本机短信", list));
            menuData.add(new SelectMenuInfo("群发短信", list));
            UIOptionListDialog listDialog = UIOptionListDialog.createDefaultDialog(getContext(), menuData);
            listDialog.setOnItemClickListener((position, info) -> {
                List<SMSContactsPhoneInfo> contactsPhoneInfoList = (List<SMSContactsPhoneInfo>) info.getTarget();
                if (contactsPhoneInfoList != null) {
                    // Local SMS keeps only contacts whose phone is non-empty and hands the joined
                    // numbers to the device's SMS app. Bulk SMS passes the whole list, including
                    // entries without a phone, to the /sms/send page.
                    if ("本机短信".equals(info.getTitle())) {
                        List<String> phoneNumList = new ArrayList<>();
                        for (SMSContactsPhoneInfo contactsPhoneInfo : contactsPhoneInfoList) {
                            if (contactsPhoneInfo != null && !TextUtils.isEmpty(contactsPhoneInfo.getPhone())) {
                                phoneNumList.add(contactsPhoneInfo.getPhone());
                            }
                        }
                        sendSmsMutilPhone(phoneNumList, "");
                    } else if ("群发短信".equals(info.getTitle())) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("contactList", contactsPhoneInfoList);
                        WRouter.getInstance().build(RoutePath.withParam("/sms/send", param)).navigation();
                    }
                }
            });
            listDialog.show();
        }
    }

    @Override
    public void unrelationcontactsResult(String id) {
        RxBus.getInstance().post(new RefreshPageDetailEvent(id));
    }


    /**
     * Joins the numbers with semicolons and no trailing separator. For example, a, b and c become
     * a;b;c, and an empty list gives an empty string. The Boolean from PhoneUtil.sendSms is
     * returned, though the shown caller ignores it.
     */
    private boolean sendSmsMutilPhone(List<String> phoneNumList, String body) {
        StringBuilder phoneNums = new StringBuilder();
        int size = phoneNumList.size();
        for (int i = 0; i < size; i++) {
            phoneNums.append(phoneNumList.get(i));
            if (i != size - 1) {
                phoneNums.append(";");
            }
        }
        return PhoneUtil.sendSms(phoneNums.toString(), body);
    }

    @Override
    public void dupliseApsin(final String id) {
        List<SelectMenuInfo> menuData = new ArrayList<>();
        menuData.add(new SelectMenuInfo("分配", id));
        menuData.add(new SelectMenuInfo("领取", id));
        UIOptionListDialog listDialog = UIOptionListDialog.createDefaultDialog(getContext(), menuData);
        listDialog.setOnItemClickListener((position, info) -> {
            if ("分配".equals(info.getTitle())) {
                assignNotice(Arrays.asList(info.getTarget().toString()));
            } else if ("领取".equals(info.getTitle())) {
                doApply(Arrays.asList(info.getTarget().toString()));
            }
        });
        listDialog.show();
    }

    @Override
    public void apply(String id) {
        // Arrays.asList gives a fixed-size one-element list. doApply only reads it, and the list
        // is captured by the confirm listener.
        List<String> ids = Arrays.asList(id);
        doApply(ids);
    }

    @Override
    public void assign(String id) {
        List<String> ids = Arrays.asList(id);
        assignNotice(ids);

    }


    /**
     * Shares the activity-scoped ClientViewModel with the host activity for search pages and for
     * pageType 1 or 2. Any other pageType, such as 9002 or 9003, leaves parentViewModel null. Tab
     * counts, the select-all label and the SMS filter flag are then not updated.
     */
    private void initParentViewModel() {
        Fragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        if (isSearch && fragment.getActivity() != null) {
            //搜索页面
            parentViewModel = ViewModelProviders.of(fragment.getActivity()).get(ClientViewModel.class);
            return;
        }
        if (pageType == 1) {
            if (fragment.getActivity() != null) {
                parentViewModel = ViewModelProviders.of(fragment.getActivity()).get(ClientViewModel.class);
            }
        } else if (pageType == DEFAULT_PAGE_TYPE) {
            if (fragment.getActivity() != null) {
                parentViewModel = ViewModelProviders.of(fragment.getActivity()).get(ClientViewModel.class);
            }
        }
    }

    /**
     * 从本地移除操作成功数据
     */
    private void removeSuccessData(ClientOpActionRes clientOpActionRes) {
        if (clientOpActionRes == null || clientOpActionRes.getKeys() == null) {
            return;
        }
        // The new total is clamped at zero and is based on the number of keys, not on how many
        // rows actually matched. For example, a total of 10 with 3 keys gives 7, and a total of 2
        // with 3 keys gives 0.
        int realTotalCount = totalCount - clientOpActionRes.getKeys().size() > 0 ? totalCount - clientOpActionRes.getKeys().size() : 0;
        List<String> keys = clientOpActionRes.getKeys();
        if (clientListAdapter != null && clientListAdapter.getDataList() != null) {
            if (keys.size() > 0) {
                clientListAdapter.setRealTotalCount(realTotalCount);
                List<ClientListItemInfo> items = clientListAdapter.getDataList();
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i);
                    if (key == null) {
                        continue;
                    }
                    // Walks backwards so that removing index k does not shift rows still to be
                    // checked. Every row whose id equals the key, ignoring case, is removed,
                    // including duplicates.
                    for (int k = items.size() - 1; k >= 0; k--) {
                        if (items.get(k) != null && key.equalsIgnoreCase(items.get(k).getId())) {
                            items.remove(k);
                        }
                    }
                }
                // Selection is cleared after removal so no removed row stays counted as selected.
                // The empty state is then chosen from what is left.
                clientListAdapter.clearSelectState();

                clientListAdapter.notifyDataSetChanged();
                if (items.size() > 0) {
                    hiddenEmpty();
                } else {
                    showEmpty();
                }
                totalCount = realTotalCount;
            }
        }
    }

    /**
     * Returns a new list on every call, and it is empty when there is no request or no function
     * list. Callers can therefore test its size without null checks.
     */
    private ArrayList<ClientOpFunctionInfo> getBtnInfos() {
        ArrayList<ClientOpFunctionInfo> btnInfos = new ArrayList<>();
        if (req != null && req.getFunctionInfos() != null) {
            btnInfos.addAll(req.getFunctionInfos());
        }
        return btnInfos;
    }

    /**
     * Private operation buttons are built only for realType 1 or 2. The method runs at the end of
     * every requestListData call.
     */
    private void updateOpBottomLayout() {
        if (realType > 0) {
            if (realType == 2 || realType == 1) {
                updatePrivateBottomLayout();
            }
        }
    }

    /**
     * Builds one styled TextView per operation from the request's function list. The scroll
     * container's parent loses its horizontal padding so the button margins alone set the spacing.
     */
    private void updatePrivateBottomLayout() {
        databinding.privateSeaOpScollView.setVisibility(View.VISIBLE);
        databinding.privateSeaOpLayout.setVisibility(View.VISIBLE);
        if (databinding.privateSeaOpScollView.getParent() != null && databinding.privateSeaOpScollView.getParent() instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) databinding.privateSeaOpScollView.getParent();
            parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
        }
        List<ClientOpFunctionInfo> btnInfos = getBtnInfos();
        Context context = getContext();
        if (context == null || btnInfos.size() == 0) {
            return;
        }
        //屏幕宽度 - (btn个数+1)个16间距  / btn个数
        int margin = DensityUtil.dp2px(16);
        int layoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        //少于4个平分距离
        if (btnInfos.size() <= 3) {
            // With up to three buttons, the screen width is shared equally after four margins are
            // taken out. For example, 1080 px with a 48 px margin and three buttons gives (1080 -
            // 4 × 48) / 3 = 296 px each. Four or more buttons wrap their content.
            layoutWidth = (DensityUtil.getScreenWidth() - (btnInfos.size() + 1) * margin) / btnInfos.size();
        }
        for (int i = 0; i < btnInfos.size(); i++) {
            ClientOpFunctionInfo btnInfo = btnInfos.get(i);
            TextView textView = new TextView(context);
            textView.setText(btnInfo.getTitle());
            textView.setTextSize(16);
            // Colours come from server strings. If either one fails to parse, the rest of this
            // block is skipped, but the button is still added with default styling.
            try {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor(btnInfo.getBtnBgColor()));
                gradientDrawable.setCornerRadius(DensityUtil.dp2px(5));
                textView.setBackground(gradientDrawable);
                textView.setTextColor(Color.parseColor(btnInfo.getTitleColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(layoutWidth, DensityUtil.dp2px(50));
            btnParams.leftMargin = margin;
            // Every button gets a left margin and only the last also gets a right margin, so the
            // row is evenly spaced at both ends.
            if (i == btnInfos.size() - 1) {
                btnParams.rightMargin = margin;
            }
            textView.setPadding(margin, 0, margin, 0);
            textView.setLayoutParams(btnParams);
            // The function info rides on the view's tag, so one shared handler shape can look up
            // which operation was tapped.
            textView.setTag(btnInfo);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClientOpFunctionInfo functionInfo = (ClientOpFunctionInfo) v.getTag();
                    handlePrivateBottomBtnClick(functionInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            databinding.privateSeaOpLayout.addView(textView);
        }
    }

    /**
     * Lets a host inject the page type, an adapter and a request, and registers this presenter as
     * its own presenter view. Fields already set by onCreate are overwritten, including the
     * adapter that initRecyclerView built.
     */
    public void prepareForAction(int pageType, ClientListAdapter clientListAdapter, ClientListReq req) {
        this.pageType = pageType;
        this.clientListAdapter = clientListAdapter;
        this.req = req;
        setPresenterView(this);
    }

    /**
     * Maps the server button type to an operation. 101 to 110 each call one bulk action, which
     * reads the current selection, and any other value opens the version-tip page.
     */
    public void handlePrivateBottomBtnClick(ClientOpFunctionInfo info) {
        if (info == null) {
            return;
        }
        switch (info.getBtnType()) {
            case 101:
                //删除
                delete();
                break;
            case 102:
                //创建项目
                multiCreatePlan();
                break;
            case 103:
                //放弃
                giveUp();
                break;
            case 104:
                //转交负责人
                changeOwner();
                break;
            case 105:
                //分配
                assign();
                break;
            case 106:
                //领取
                apply();
                break;
            case 107:
                //发送短信
                sendSms();
                break;
            case 108:
                //协作人
                collaborator();
                break;
            case 109:
                //分组
                group();
                break;
            case 110:
                //转入公海
                changePublicSea();
                break;
            default:
                WRouter.getInstance().build("/h5/common/version-tip").navigation();
                break;
        }
    }

    /**
     * Sets up the confirm and clear controls for the picker modes. pageType 9003 enters
     * multi-select, and 9002 enters single-select only when useBox is 1. This needs the adapter,
     * so it must run after initRecyclerView.
     */
    private void initBottonOpView() {
        //更改底部操作栏   文字
        if (btnTitle != null && btnTitle.length() > 0) {
            updateMultipeOpConfirmTxt(btnTitle);
        }

        if (pageType == 9003) {
            databinding.multipeOpConfirm.setVisibility(View.VISIBLE);
            multipeOp();
        } else if (pageType == 9002) {
            databinding.multipeOpConfirm.setVisibility(View.VISIBLE);
            if (useBox == 1) {
                databinding.multipeOpConfirm.setVisibility(View.VISIBLE);
                singleOp();
            }

        }
        //是否需要清空按钮
        if (clearBtn == 1) {
            databinding.clear.setVisibility(View.VISIBLE);
            // The clear button starts with a confirm label carrying the current selection count.
            // For example, an empty selection gives 确定(0).
            HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
            if (cacheSelectMap != null) {
                updateMultipeOpConfirmTxt("确定(" + cacheSelectMap.size() + ")");
            }
        }

        // realType 9005 swaps the generic bottom bar for the SMS selection bar. It enters
        // multi-select without the delayed bar, and it turns on the SMS filter in the parent UI
        // model.
        if (realType == 9005) {
            //发送短信--隐藏多选操作
            databinding.opBootomLayout.setVisibility(View.GONE);
            databinding.selectSmsBtOpLayout.setVisibility(View.VISIBLE);
            multipeOp();
            updateSelectSMSFilterStatus(true);
        }
    }

    //初始化列表
    private void initRecyclerView() {
        // Builds the adapter from the argument fields and parentViewModel, which is why it runs
        // after initParentViewModel. It also installs the header and the refresh callbacks that
        // all later loads go through.
        clientListAdapter = new ClientListAdapter(getContext());
        clientListAdapter.setPageType(pageType);
        clientListAdapter.setRealType(realType);
        if (clientListParam != null && clientListParam.getClientListReq() != null) {
            clientListAdapter.setStage(clientListParam.getClientListReq().getStage());
        }
        clientListAdapter.setParentViewModel(parentViewModel);
        // The adapter is given this map, and updataSmsCountTips and selectSmsConfirm later read
        // SMS selections from the same field, so it must not be null from here on.
        if (cacheSmsSelectMap == null) {
            cacheSmsSelectMap = new HashMap<>();
        }
        clientListAdapter.setCacheSmsSelectStateMap(cacheSmsSelectMap);
        clientListAdapter.setViewModel(getViewModel(ClientListViewModel.class));
        clientListAdapter.initSmsSeletState();
        clientListAdapter.setOnOperateClickListener(this);
        clientListAdapter.setOnSingleSelectListener(this);
        databinding.clientListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh can be turned off through the arguments, but load-more is always on.
        databinding.clientListRecyclerView.enableHeaderRefresh(!isForbidenTopRefresh);
        databinding.clientListRecyclerView.enableFooterRefresh(true);
        databinding.clientListRecyclerView.setHeaderView(iniHeaderView());
        databinding.clientListRecyclerView.setAdapter(clientListAdapter);
        // Pull-to-refresh restarts at page 1 and load-more moves one page ahead. refreshList
        // decrements the page again when a later page comes back null.
        databinding.clientListRecyclerView.setOnRefreshListener(new IOnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                mCurrentPageNum++;
                loadData();
            }
        });
        // Hides the soft keyboard on any touch and returns false so scrolling still works. A view
        // holds a single touch listener, so the one set in requestListData replaces this one.
        databinding.clientListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Context context = getFragment().getContext();
                if (context != null) {
                    InputMethodUtil.hiddenSoftInput((Activity) context);
                }
                return false;
            }
        });
    }

    /**
     * 领取
     */
    private void doApply(final List<String> ids) {
        // An empty or null id list does nothing, not even the statistics tap. Otherwise it records
        // a claim tap named by stage, customer or other, and asks for confirmation before calling
        // apply on the view model.
        if (ids == null || ids.size() == 0) {
            return;
        }
        //领取埋点
        String stage = req != null && req.getStage() != null ? req.getStage() : "";
        String btn = req != null && req.getStage() != null && req.getStage().equalsIgnoreCase("o_customer") ? "get_kh_sea" : "get_xs_sea";
        StatisticsUtil.tap(getContext(), null, btn, new Pair<String, String>("page_type", stage));
        try {
            String cancelTxt = "取消";
            View.OnClickListener cancelClickListener = v -> {
                UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            String confirmTxt = "确认";
            String confirmTextColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getTxtColor();
            String confirmBgColor = UIAlertDialog.BUTTON_STYLE_BLUE_BG.getBgColor();
            // The view model is looked up again when the user confirms. req is also read at that
            // moment, so the stage used is whatever request is current then.
            View.OnClickListener confirmClickListener = v -> {
                ClientListViewModel clientListViewModel = getViewModel(ClientListViewModel.class);
                if (clientListViewModel != null && req != null) {
                    clientListViewModel.apply(req.getStage(), ids);
                }
                UIAlertDialog dialog = (UIAlertDialog) v.getTag();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            String title = "温馨提示";
            // The message carries the count. For example, three ids show 确认领取3条.
            String info = "确认领取" + ids.size() + "条";
            showUIAlertDialog(title, info, cancelTxt, null, null, cancelClickListener, confirmTxt, confirmTextColor, confirmBgColor, confirmClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分配
     */
    private void doAssign(final List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        // Opens the staff multi-select page with a random dataKey and the stage. The assignment
        // itself happens only in the result listener, after staff have been picked.
        String uuid = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("dataKey", uuid);
        params.put("scene", "assign");
        if (req != null) {
            params.put("stage", req.getStage());
        }
        IActivityEventListener listener = new IActivityEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only request 1008 with the web-data result code and non-empty JSON is handled.
                // The JSON is parsed as a staff list, and each staff member's userWid becomes an
                // assignee of the captured record ids.
                if (requestCode == 1008 && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && data != null) {
                    String webDatas = data.getStringExtra("webData");
                    if (!TextUtils.isEmpty(webDatas)) {
                        List<FilterStaffsModel> staffs = WJSON.parseObject(webDatas, new WTypeReference<List<FilterStaffsModel>>() {
                        });
                        if (staffs != null && staffs.size() > 0 && staffs.get(0) != null) {
                            //选定分配人员
                            ClientListViewModel viewModel = getViewModel(ClientListViewModel.class);
                            if (viewModel != null && req != null) {
                                List<String> assignUserIds = new ArrayList<>();
                                for (int i = 0; i < staffs.size(); i++) {
                                    assignUserIds.add(staffs.get(i).getUserWid());
                                }
                                viewModel.assign(req.getStage(), pageType, ids, assignUserIds);
                            }
                        }
                    }
                }
            }
        };
        WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/h5/staff-department-components/staff-multi-select", params)).withRequestCode(1008).withActivityEventListener(listener).navigation();
    }

    /**
     * 放弃
     */
    private void doGiveUp(List<String> ids) {
        // Routes to the give-up action page with the stage and keys. The list view model's
        // uiEventLiveData is handed over as extra data, together with a fixed fromPage.
        HashMap<String, Object> params = new HashMap<>();
        if (req != null) {
            params.put("stage", req.getStage());
        }
        params.put("keys", ids);
        WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/action/client/private/giveup", params)).withAddExtData("uiEventLiveData", getViewModel(ClientListViewModel.class).getUiEventLiveData()).withAddExtData("fromPage", "/tab/client/index").navigation();

    }

    /**
     * 转交负责人
     */
    private void doChangeOwener(List<String> ids) {
        // Same routing pattern as doGiveUp, but for the change-owner action page.
        HashMap<String, Object> params = new HashMap<>();
        if (req != null) {
            params.put("stage", req.getStage());
        }
        params.put("keys", ids);
        WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/action/client/private/changeowner", params)).withAddExtData("uiEventLiveData", getViewModel(ClientListViewModel.class).getUiEventLiveData()).withAddExtData("fromPage", "/tab/client/index").navigation();
    }

    /**
     * 删除
     */
    private void doDelete(List<String> ids) {
        // Routes to the cancel (delete) action page. It also passes pageType as typeSea, and it
        // reads req.getStage() without a null check.
        HashMap<String, Object> params = new HashMap<>();
        params.put("stage", req.getStage());
        params.put("keys", ids);
        params.put("typeSea", pageType);

        WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/action/client/private/cancel", params)).withAddExtData("uiEventLiveData", getViewModel(ClientListViewModel.class).getUiEventLiveData()).withAddExtData("fromPage", "/tab/client/index").navigation();

    }

    /**
     * 显示隐藏底部悬浮栏
     */
    private void showHideOpBottomLayout(boolean flag) {
        // Only toggles visibility. multipeOp and singleOp call it through postDelayed so that the
        // bar appears shortly after the mode switch.
        if (flag) {
            databinding.opBootomLayout.setVisibility(View.VISIBLE);
        } else {
            databinding.opBootomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the current page number into the shared request before asking the view model, so
     * every page load reuses the same req object.
     */
    private void loadData() {
        if (req != null) {
            req.setPageNum(mCurrentPageNum);
        }
        clientListViewModel.requestListData(req,fromPage);
    }


    /**
     * Convenience form for dialogs without a describe line. It forwards null, which the full form
     * skips.
     */
    private UIAlertDialog showUIAlertDialog(String title, String info, String cancelTxt, String cancelTxtColor, String cancelBgColor, View.OnClickListener cancelClickListener, String confirmTxt, String confirmTextColor, String confirmBgColor, View.OnClickListener confirmClickListener) {
        return showUIAlertDialog(title, info, null, cancelTxt, cancelTxtColor, cancelBgColor, cancelClickListener, confirmTxt, confirmTextColor, confirmBgColor, confirmClickListener);
    }

    /**
     * Builds and shows a two-button alert. The left button is cancel and the right is confirm,
     * both at text size 17. The describe text is added only when non-empty, and the shown dialog
     * is returned.
     */
    private UIAlertDialog showUIAlertDialog(String title, String info, String describe, String cancelTxt, String cancelTxtColor, String cancelBgColor, View.OnClickListener cancelClickListener, String confirmTxt, String confirmTextColor, String confirmBgColor, View.OnClickListener confirmClickListener) {
        Context context = getContext();
        UIAlertDialog dialog = new UIAlertDialog(context);
        dialog.title(title).message(info);
        if(!TextUtils.isEmpty(describe)){
            dialog.describe(describe);
        }
        dialog.leftButton(new UIAlertDialog.ButtonStyle(cancelTxt, cancelTxtColor, 17, cancelBgColor, cancelClickListener));
        dialog.rightButton(new UIAlertDialog.ButtonStyle(confirmTxt, confirmTextColor, 17, confirmBgColor, confirmClickListener));
        dialog.show();
        return dialog;
    }

    /**
     * Empty text is ignored. notifyChange is called so data binding redraws the confirm label.
     */
    private void updateMultipeOpConfirmTxt(String txt) {
        if (clientListViewModel != null && clientListViewModel.getUIModel() != null && !TextUtils.isEmpty(txt)) {
            ClientListUIModel uiModel = clientListViewModel.getUIModel();
            uiModel.setMultipeOpConfirmTxt(txt);
            uiModel.notifyChange();
        }
    }

    /**
     * Writes the select-all label into the parent UI model. Nothing happens when parentViewModel
     * is null, which is the case for page types other than 1 and 2 outside search.
     */
    private void updateAllInTxt(String txt) {
        if (parentViewModel != null && parentViewModel.getUIModel() != null && !TextUtils.isEmpty(txt)) {
            ClientUIModel uiModel = parentViewModel.getUIModel();
            uiModel.setAllInTxt(txt);
            uiModel.notifyChange();
        }
    }

    private void updateSelectSMSFilterStatus(boolean state) {
        if (parentViewModel != null && parentViewModel.getUIModel() != null) {
            ClientUIModel uiModel = parentViewModel.getUIModel();
            uiModel.setSelectSMSFilterShow(state);
            uiModel.notifyChange();
        }
    }




    //分配通知
    private void assignNotice(List<String> ids) {
        // Asks the view model for the assignment notice with the page type. assignNoticeResult is
        // the dialog side of this exchange, and its confirm button calls doAssign.
        ClientListViewModel viewModel = getViewModel(ClientListViewModel.class);
        if (viewModel != null && req != null) {
            viewModel.assignNotice(req.getStage(), ids, pageType);
        }

    }

    //删除通知
    private void delete() {
        // The values of the adapter's selection map are the record ids. No selection shows 请先选择,
        // and more than 200 shows a limit toast. For example, 201 selected rows send nothing.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            ids.add(cacheSelectMap.get(key));
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 200) {
            ToastUtil.showCenter("最多选择200条数据");
            return;
        }
        ClientListViewModel viewModel = getViewModel(ClientListViewModel.class);
        if (viewModel != null && req != null) {
            viewModel.cancelNotice(req.getStage(), pageType, ids);
        }
    }

    //放弃通知
    private void giveUp() {
        // Same selection checks as delete, with a 200 limit, before requesting the give-up notice
        // for the stage.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            ids.add(cacheSelectMap.get(key));
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 200) {
            ToastUtil.showCenter("最多选择200条数据");
            return;
        }
        ClientListViewModel viewModel = getViewModel(ClientListViewModel.class);
        if (viewModel != null && req != null) {
            viewModel.giveUpNotice(req.getStage(), ids);
        }

    }

    //转交负责人通知
    private void changeOwner() {
        // Same selection checks with a 200 limit, then requests the change-owner notice, whose
        // dialog leads to doChangeOwener.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            ids.add(cacheSelectMap.get(key));
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 200) {
            ToastUtil.showCenter("最多选择200条数据");
            return;
        }
        ClientListViewModel viewModel = getViewModel(ClientListViewModel.class);
        if (viewModel != null && req != null) {
            viewModel.changeOwnerNotice(req.getStage(), ids);
        }
    }

    //发送短信
    private void sendSms() {
        // Unlike delete, this skips null ids before counting. It then requests the phone numbers
        // that contactsPhoneResult offers for sending.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            String id = cacheSelectMap.get(key);
            if(id==null){
                continue;
            }
            ids.add(id);
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 200) {
            ToastUtil.showCenter("最多选择200条数据");
            return;
        }
        ClientListViewModel viewModel = getViewModel(ClientListViewModel.class);
        if (viewModel != null) {
            viewModel.getContactsPhone(req.getStage(), ids);
        }
    }

    //批量创建项目
    private void multiCreatePlan() {
        // Allows at most 100 records, not 200, and null ids are skipped before the check.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> keys = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            String id = cacheSelectMap.get(key);
            if(id==null){
                continue;
            }
            keys.add(id);
        }
        if (keys.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (keys.size() > 100) {
            ToastUtil.showCenter("最多选择100条数据");
            return;
        }
        //组装客户类型和key值
        ArrayList<WJSONObject> listInfos = new ArrayList<>();
        // Each selected key is paired with the current stage. For example, keys a and b give two
        // objects, {key: a, stage: s} and {key: b, stage: s}, sent as customInfoList.
        for (String key : keys) {
            WJSONObject itemInfo = new WJSONObject();
            itemInfo.put("key", key);
            itemInfo.put("stage", req.getStage());
            listInfos.add(itemInfo);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("customInfoList", listInfos);
        params.put("stage", req.getStage());
        WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/action/client/createprojectdialog", params)).navigation();
    }

    //领取
    private void apply() {
        // Applies the 200 limit to the selected ids and then reuses the single-record claim
        // confirmation in doApply.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            ids.add(cacheSelectMap.get(key));
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 200) {
            ToastUtil.showCenter("最多选择200条数据");
            return;
        }
        doApply(ids);
    }

    //分配
    private void assign() {
        // Applies the 200 limit, then goes through assignNotice like the single-record assign.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            ids.add(cacheSelectMap.get(key));
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 200) {
            ToastUtil.showCenter("最多选择200条数据");
            return;
        }
        assignNotice(ids);
    }

    //协作人
    private void collaborator() {
        // Collaborators allow at most 100 records. The statistics tap is recorded after the
        // operation menu is shown.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            ids.add(cacheSelectMap.get(key));
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 100) {
            ToastUtil.showCenter("最多选择100条数据");
            return;
        }
        showCollaboratorOpDialog(ids);
        StatisticsUtil.tap(getContext(), "_client_list", "add_xzr_pl", new Pair<String, String>("page_type", req.getStage()));
    }


    //分组
    private void group() {
        // Applies the 200 limit, then routes to the group chooser with the ids and, when
        // available, the stage.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            ids.add(cacheSelectMap.get(key));
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 200) {
            ToastUtil.showCenter("最多选择200条数据");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        if (req != null) {
            params.put("stage", req.getStage());
        }

        WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/client/group/choose", params)).navigation();
    }

    //转入公海
    private void changePublicSea() {
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> ids = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            ids.add(cacheSelectMap.get(key));
        }
        if (ids.size() == 0) {
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (ids.size() > 200) {
            ToastUtil.showCenter("最多选择200条数据");
            return;
        }

        // After the checks pass, a null request ends the action silently. Otherwise the ids,
        // public sea id and stage go to the change-sea action page along with uiEventLiveData.
        if (req != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("ids", ids);
            params.put("publicSeaId", req.getPublicSeaId());
            params.put("stage", req.getStage());

            WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/action/client/changesea", params)).withAddExtData("uiEventLiveData", getViewModel(ClientListViewModel.class).getUiEventLiveData()).navigation();
        }


    }

    /**
     * Offers three collaborator operations whose targets 1, 2 and 3 (add, replace, remove) are
     * passed as opType to the collaborator action page, together with the captured ids.
     */
    private void showCollaboratorOpDialog(List<String> ids) {
        List<SelectMenuInfo> menuData = new ArrayList<>();
        menuData.add(new SelectMenuInfo("增加", 1));
        menuData.add(new SelectMenuInfo("替换", 2));
        menuData.add(new SelectMenuInfo("移除", 3));
        UIOptionListDialog listDialog = UIOptionListDialog.createDefaultDialog(getContext(), menuData);
        listDialog.setOnItemClickListener((position, info) -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("ids", ids);
            params.put("publicSeaId", req.getPublicSeaId());
            params.put("opType", info.getTarget());
            params.put("stage", req.getStage());
            params.put("sence", "client_list");

            WRouter.getInstance().build(com.wellatra.xcrm.common.route.RoutePath.withParam("/action/client/collaborator", params)).withAddExtData("uiEventLiveData", getViewModel(ClientListViewModel.class).getUiEventLiveData()).navigation();

        });
        listDialog.show();
    }

    /**
     * Optional observer for list totals. refreshList posts to it keyed by the request's source
     * stage.
     */
    public void setExLiveData(MutableLiveData<HashMap<String, Integer>> exLiveData) {
        this.exLiveData = exLiveData;
    }

    //sms 选择状态发生变化--初始化
    public void refreshSmsData() {
        // Called when SMS selections change elsewhere. It rebuilds the adapter's SMS marks,
        // recounts the tip and redraws the rows.
        if (clientListAdapter != null) {
            clientListAdapter.initSmsSeletState();
            updataSmsCountTips();
            clientListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置是否允许下发、
     */
    public void requestListData(ClientListReq req, boolean isAllowApply, boolean isAllowAssign) {
        // Overloads fill the flags not given with false and end in the seven-flag form.
        requestListData(req, isAllowApply, isAllowAssign, false, false);
    }


    /**
     * 设置是否允许下发、删除
     */
    public void requestListData(ClientListReq req, boolean isAllowApply, boolean isAllowAssign, boolean isAllowDelete, boolean isAllowGiveUp) {
        requestListData(req, isAllowApply, isAllowAssign, isAllowDelete, isAllowGiveUp, false);
    }

    /**
     * 设置是否允许下发、删除 放弃
     */
    public void requestListData(ClientListReq req, boolean isAllowApply, boolean isAllowAssign, boolean isAllowDelete, boolean isAllowGiveUp, boolean isAllowSendMsg) {
        requestListData(req, isAllowApply, isAllowAssign, isAllowDelete, isAllowGiveUp, isAllowSendMsg, false);
    }


    /**
     * 设置是否允许下发、删除 放弃 创建项目
     */
    public void requestListData(ClientListReq req, boolean isAllowApply, boolean isAllowAssign, boolean isAllowDelete, boolean isAllowGiveUp, boolean isAllowSendMsg, boolean allowBatchCreatePlan) {
        // Stores the request and permissions, prepares the adapter for the stage, then starts a
        // page-1 load by invoking the refresh listener directly. If searchRouteSource is set, req
        // must not be null because it is written before any null check.
        clientListViewModel.onShowProgress();
        if (!TextUtils.isEmpty(searchRouteSource)) {
            req.setSearchRouteSource(searchRouteSource);
        }
        this.req = req;
        this.isAllowApply = isAllowApply;
        this.isAllowAssign = isAllowAssign;
        this.isAllowDelete = isAllowDelete;
        this.isAllowGiveUp = isAllowGiveUp;
        this.isAllowSendMsg = isAllowSendMsg;
        this.allowBatchCreatePlan = allowBatchCreatePlan;
        if (req != null && clientListAdapter != null) {
            clientListAdapter.setStage(req.getStage());
            clientListAdapter.setSourceStage(req.getSourceStage());
            clientListAdapter.setSourceStageKey(req.getSourceStageKey());
            // The dot menu, which offers unlinking, is wired only for contacts shown under a niche
            // on the client detail page.
            if (TextUtils.equals(fromPage, "/client/deatil") && TextUtils.equals(req.getStage(), "o_contacts") && TextUtils.equals(req.getSourceStage(), "o_niche")) {
                clientListAdapter.setOnDotClickListener(new ClientListItemViewHolder.OnDotClickListener() {
                    @Override
                    public void onClick(View v, ClientListItemInfo itemInfo) {
                        showPopWindow(v,itemInfo);
                    }


                });
            }
            if (clearBtn == 1 && TextUtils.equals(req.getStage(), "o_contacts")) {
                initContactsEmptyView(emptyView);
            }
        }
        // This replaces the keyboard-hiding touch listener from initRecyclerView. Any touch on the
        // list now closes the shared popup and still lets the event through.
        databinding.clientListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ListItemPopWindow.Companion.getInstance().removeView();
                return false;
            }
        });
        // Going through the stored listener resets mCurrentPageNum to 1 before loadData, exactly
        // as a pull-to-refresh would.
        databinding.clientListRecyclerView.getOnRefreshListener().onRefresh();
        updateOpBottomLayout();
    }

    /**
     * The popup is a shared singleton and acts as a toggle. A tap while it is hidden shows it at
     * the dot, and a tap while it is shown removes it.
     */
    private void showPopWindow(final View v, final ClientListItemInfo itemInfo) {
        //显示popview
        ListItemPopWindow popWindow = ListItemPopWindow.Companion.getInstance();
        //状态为0时未显示
        if (popWindow.getState() == 0) {
            popWindow.showDialog(getContext(), v, new ListItemPopWindow.OnItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    //调用解除关联接口
                    ClientListViewModel viewModel = getViewModel(ClientListViewModel.class);
                    // Unlinks the tapped contact from the source record given by the request's
                    // source stage and key.
                    viewModel.unrelationcontacts(req.getSourceStage(),req.getSourceStageKey(),itemInfo.getId());
                    ListItemPopWindow.Companion.getInstance().removeView();
                }
            });
        } else {
            popWindow.removeView();
        }
    }

    /**
     * Enters multi-select on the adapter. Outside SMS mode the bottom bar appears after a 100 ms
     * delay.
     */
    public void multipeOp() {
        if (clientListAdapter != null) {
            //延迟显示底部操作栏
            if (realType != 9005) {
                databinding.opBootomLayout.postDelayed(() -> showHideOpBottomLayout(true), 100);
            }
            clientListAdapter.multipeOp();
        }
    }

    /**
     * Leaves multi-select. The bar is hidden at once, with no delay, and the select-all label
     * resets to 全选.
     */
    public void cancelMultipeOp() {
        if (clientListAdapter != null) {
            showHideOpBottomLayout(false);
            clientListAdapter.cancelMultiOp();
            updateAllInTxt("全选");
        }
    }

    /**
     * Toggles by comparing counts. If the selection size equals the number of loaded rows,
     * everything is deselected. For example, 20 loaded and 20 selected deselects all, while 19
     * selected selects all.
     */
    public void allIn() {
        if (clientListAdapter != null) {
            if (clientListAdapter.getCacheSelectMap().size() == clientListAdapter.getDataList().size()) {
                clientListAdapter.allDown();
                updateAllInTxt("全选");
            } else {
                clientListAdapter.allIn();
                updateAllInTxt("全不选");
            }
        }
    }

    /**
     * Reads the adapter directly, so it must not be called before the adapter exists.
     */
    public boolean getMultipleOpState() {

        return clientListAdapter.isMultipeOp();
    }

    /**
     * Empties the rows locally without a request and shows the empty state.
     */
    public void clearData() {
        if (clientListAdapter != null) {
            clientListAdapter.getDataList().clear();
            clientListAdapter.notifyDataSetChanged();
            this.showEmpty();
        }
    }

    /**
     * 单选操作
     */
    public void singleOp() {
        // Switches the adapter into multi-select first and then single-select, so single mode is
        // set after the multi-select setup.
        if (clientListAdapter != null) {
            if (realType != 9005) {
                //延迟显示底部操作栏
                databinding.opBootomLayout.postDelayed(() -> showHideOpBottomLayout(true), 100);
            }
            clientListAdapter.multipeOp();
            clientListAdapter.singleOp();
            databinding.multipeOpConfirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 多选项操作确认按钮
     */
    public void multipeOpConfirm() {
        // Returns every selected item to the caller when hosted in one of the two client selection
        // activities. The items come from the static info map, so their order follows that map's
        // key iteration.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        StringBuffer sb = new StringBuffer();
        for (String key : cacheSelectMap.keySet()) {
            sb.append(cacheSelectMap.get(key));
            sb.append("");
        }
        List<ClientListItemInfo> itemInfoList = new ArrayList<>();
        HashMap<String, ClientListItemInfo> cacheSelectInfoMap = ClientListAdapter.getCacheSelectInfoMap();
        if (cacheSelectInfoMap != null && cacheSelectInfoMap.size() > 0) {
            for (String key : cacheSelectInfoMap.keySet()) {
                itemInfoList.add(cacheSelectInfoMap.get(key));
            }
        }
        Context context = getContext();
        // In any other host nothing is returned and the screen stays open.
        if (context != null && (context instanceof ClientSelectActivity || context instanceof ClientSelectSearchActivity)) {
            Intent intent = new Intent();
            intent.putExtra("itemInfoList", (Serializable) itemInfoList);
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * 清空
     */
    public void clear(View v) {
        // Clears the static selected-item map and the adapter's selection. The confirm label is
        // rebuilt from the now-empty map, so it reads 确定(0).
        HashMap<String, ClientListItemInfo> cacheSelectInfoMap = ClientListAdapter.getCacheSelectInfoMap();
        if (cacheSelectInfoMap != null) {
            cacheSelectInfoMap.clear();
            clientListAdapter.clearSelectState();
            clientListAdapter.notifyDataSetChanged();
            updateMultipeOpConfirmTxt("确定(" + cacheSelectInfoMap.size() + ")");
        }
    }

    /**
     * Overload taking the clicked View. It delegates to multipeOpConfirm.
     */
    public void multipeOpConfirm(View v) {
        multipeOpConfirm();
    }

    public void selectSmsConfirm(View v) {
        // Builds the phone lookup from selections across all stages in cacheSmsSelectMap, not just
        // this list. Each stage's selected keys become one id list under its parameter name.
        HashMap<String, String> cacheSelectMap = clientListAdapter.getCacheSelectMap();
        List<String> phoneKeys = new ArrayList<>();
        for (String key : cacheSelectMap.keySet()) {
            String phoneKey = cacheSelectMap.get(key);
            if(phoneKey==null){
                continue;
            }
            phoneKeys.add(phoneKey);
        }
        int smsTotalCount = 0;
        WJSONObject params = new WJSONObject();
        // For example, two keys under o_clue and one under o_contacts give clueIds with two ids
        // and contactsIds with one, for a total of 3.
        if (cacheSmsSelectMap != null && cacheSmsSelectMap.size() > 0) {
            for (String objectStage : cacheSmsSelectMap.keySet()) {
                HashMap<String, String> selectMap = cacheSmsSelectMap.get(objectStage);
                List<String> ids = new ArrayList<>();
                if (selectMap != null) {
                    smsTotalCount += selectMap.size();
                    for (String key : selectMap.keySet()) {
                        ids.add(key);
                    }
                    String stagekey = getContactsPhoneParameterKey(objectStage);
                    params.put(stagekey, ids);
                }
            }

        }
        // The 200 limit applies to the combined total across stages, so 150 clues plus 60
        // contacts, 210 in all, is refused.
        if (smsTotalCount == 0) {
            //无数据点击
            ToastUtil.showCenter("请先选择");
            return;
        }
        if (smsTotalCount > 200) {
            ToastUtil.showCenter("最多选择200条数据发送短信");
            return;
        }

        ClientListViewModel viewModel = getViewModel(ClientListViewModel.class);
        if (viewModel != null) {
            viewModel.getContactsPhone(params);
        }

    }


    /**
     * Maps a stage to its request parameter name, ignoring case. Only the four listed stages have
     * a name.
     */
    private String getContactsPhoneParameterKey(String stage) {
        String key = "";
        if ("o_clue".equalsIgnoreCase(stage)) {
            key = "clueIds";
        } else if ("o_customer".equalsIgnoreCase(stage)) {
            key = "customerIds";
        } else if ("o_niche".equalsIgnoreCase(stage)) {
            key = "nicheIds";
        } else if ("o_contacts".equalsIgnoreCase(stage)) {
            key = "contactsIds";
        }
        return key;
    }

    /**
     * Single-select result. In a selection activity the one item is returned as itemInfoList. The
     * activity closes only when useBox is not 1, so with useBox 1 the result is set but the screen
     * stays open.
     */
    @Override
    public void onSelect(ClientListItemInfo itemInfo) {
        Context context = getContext();
        List<ClientListItemInfo> itemInfoList = new ArrayList<>();
        itemInfoList.add(itemInfo);
        Intent intent = new Intent();
        intent.putExtra("itemInfoList", (Serializable) itemInfoList);
        if (context != null && (context instanceof ClientSelectActivity || context instanceof ClientSelectSearchActivity)) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, intent);
            if (useBox != 1) {
                activity.finish();
            }
        } else if (context != null && context instanceof ClientSelectSearchActivity) {
            LinkedHashSet<Activity> activityStackList = ApplicationWrapper.getAInstance().getCommonActivityLifecycle().getActivityStackList();
            ClientViewModel viewModel = null;
            if (activityStackList != null && activityStackList.size() > 0) {
                List<Activity> activityList = new ArrayList<>(activityStackList);
                Collections.reverse(activityList);
                if (activityList.size() > 0) {
                    for (Activity mActivity : activityList) {
                        if (mActivity instanceof ClientSelectActivity) {
                            //选择页面
                            viewModel = ViewModelProviders.of((ClientSelectActivity) mActivity).get(ClientViewModel.class);
                            break;
                        }
                    }
                }
            }
            if (viewModel != null && viewModel.getSelectResultLiveData() != null) {
                viewModel.getSelectResultLiveData().setValue(itemInfoList);
            }
            ((ClientSelectSearchActivity) context).finish();
        }
    }

}
