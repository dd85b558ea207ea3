/*
 * Drives the client search-and-select screen. On create it reads route parameters from the
 * activity intent, builds a ClientListFragment configured from them, and asks ClientViewModel to
 * switch it into the list container. Typing is debounced through a Handler: each change
 * reschedules search() one second later, while the keyboard search action searches at once.
 * search() turns the keyword plus the stored route filters into a ClientListReq for the fragment's
 * presenter, and clearing the text empties the list instead. The Handler must exist before
 * initData runs, and its pending search is removed on destroy.
 */
package com.wellatra.xcrm.modules.client.select.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.common.util.InputMethodUtil;
import com.wellatra.xcrm.common.route.RouteParamUtil;
import com.wellatra.xcrm.model.ClientBusinessObjInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.model.ClientListItemInfo;
import com.wellatra.xcrm.model.client.client.ClientListReq;
import com.wellatra.xcrm.model.client.client.LocationRequestVo;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent;
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment;
import com.wellatra.xcrm.modules.client.databinding.ActivitySelectClientSearchBinding;
import com.wellatra.xcrm.modules.client.enity.ClientRoutePageInfo;
import com.wellatra.xcrm.modules.client.presenter.presenterview.ClientPresenterView;
import com.wellatra.xcrm.modules.client.select.search.ClientSelectSearchActivity;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import java.util.HashMap;

/**
 * Description  顾客搜索页
 */

public class ClientSelectSearchPresenter extends BasePresenter<ActivitySelectClientSearchBinding> implements ClientPresenterView {

    /**
     * Fallback request type, kept when the route carries no page type.
     */
    private final int DEAULT_PAGETYPE = 2;

    private ClientListFragment clientListFragment;

    /**
     * Latest non-empty text from the search box, or null once the box is emptied; search() does
     * nothing while it is empty.
     */
    private String keyword;

    /**
     * Sent as the request type in doRequestList. The fragment instead gets selectType when that is
     * positive.
     */
    private int pageType = DEAULT_PAGETYPE;

    private int selectType;

    private String selectStage;

    private String sourceStage;

    private String pageStage;

    private String sourceStageKey;

    private String associationStageSearchName;

    private String searchRouteSource;

    private LocationRequestVo locationRequestVo;

    private int useBox;

    private Handler handler;

    private String btnTitle;

    private int clearBtn;


    /**
     * A single shared instance, so removeCallbacks in the text watcher and onDestroy cancel
     * exactly the search that was posted.
     */
    private Runnable searchRunnable = () -> search();

    private Integer contactType;
    private String associatePageType;
    HashMap<String, ClientListItemInfo> cacheSelectInfoMap;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Created before initData because the text watcher installed by initView posts to it. The
        // no-argument Handler binds to the calling thread's looper, here the lifecycle thread.
        handler = new Handler();
        initData();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (handler != null) {
            // Drops a pending debounced search so it cannot fire after the screen is gone.
            handler.removeCallbacks(searchRunnable);
        }
        handler = null;
        searchRunnable = null;
    }

    private void initData() {
        Context context = getContext();
        if (context != null) {
            // Assumes the presenter's context is the hosting Activity; the cast fails otherwise.
            Activity activity = (Activity) context;
            if (activity.getIntent() != null) {
                ClientRoutePageInfo clientRoutePageInfo = RouteParamUtil.parseRouteParam(activity.getIntent(), ClientRoutePageInfo.class);
                // The route fields are copied only when a page type is present. Otherwise every
                // field keeps its default, for example pageType stays 2 and contactType stays
                // null.
                if (clientRoutePageInfo != null && clientRoutePageInfo.getPageType() != null) {
                    pageType = clientRoutePageInfo.getPageType();
                    selectType = clientRoutePageInfo.getSelectType();
                    selectStage = clientRoutePageInfo.getStage();
                    sourceStage = clientRoutePageInfo.getSourceStage();
                    pageStage = clientRoutePageInfo.getPageStage();
                    sourceStageKey = clientRoutePageInfo.getSourceStageKey();
                    associationStageSearchName = clientRoutePageInfo.getAssociationStageSearchName();
                    searchRouteSource = clientRoutePageInfo.getSearchRouteSource();
                    locationRequestVo = clientRoutePageInfo.getLocationRequestVo();
                    useBox = clientRoutePageInfo.getUseBox();
                    btnTitle = clientRoutePageInfo.getBtnTitle();
                    clearBtn = clientRoutePageInfo.getClearBtn();
                    contactType = clientRoutePageInfo.getContactType();
                    associatePageType = clientRoutePageInfo.getAssociatePageType();
                    // A custom hint replaces the layout's hint only when the route supplies a
                    // non-empty name.
                    if (!TextUtils.isEmpty(associationStageSearchName)) {
                        databinding.searchEditTxt.setHint(associationStageSearchName);
                    }
                }
                // Runs whenever the intent exists, even with no route info, so the list and
                // listeners are still set up with default values.
                initView();
            }
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        databinding.searchEditTxt.requestFocus();
        clientListFragment = new ClientListFragment();
        Bundle bundle = new Bundle();
        // A positive selectType wins. For example, selectType 3 with pageType 2 gives the fragment
        // 3, while selectType 0 gives it 2.
        bundle.putInt("pageType", selectType > 0 ? selectType : pageType);
        bundle.putString("searchRouteSource", searchRouteSource);
        bundle.putSerializable("locationRequestVo", locationRequestVo);
        bundle.putBoolean("orderByDistance", locationRequestVo != null);
        bundle.putInt("useBox", useBox);
        bundle.putBoolean("isSearch", true);
        // The Bundle cannot hold a null int, so a missing contact type is sent as -1.
        if (contactType != null) {
            bundle.putInt("contactType", contactType);
        } else {
            bundle.putInt("contactType", -1);
        }

        bundle.putInt("clearBtn", clearBtn);
        bundle.putString("btnTitle", btnTitle);
        clientListFragment.setArguments(bundle);
        ClientViewModel clientViewModel = getViewModel(ClientViewModel.class);
        if (clientViewModel != null) {
            // The fragment is not added directly. A switch-fragment event is posted on the view
            // model's UI event LiveData, and setValue there must run on the main thread.
            clientViewModel.getUiEventLiveData().setValue(ActivityEvent.obtainSwitchFragmentEvent(databinding.listContent.getId(), clientListFragment));
        }
        //设置输入监听
        databinding.searchEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Debounce: typing "a" then "ab" within a second cancels the first post, so only
                // "ab" is searched, one second after the last keystroke.
                if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                    databinding.searchDel.setVisibility(View.VISIBLE);
                    keyword = charSequence.toString();
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 1000);
                } else {
                    // Emptying the box hides the delete button, cancels any pending search and
                    // clears the shown results rather than requesting an empty query.
                    databinding.searchDel.setVisibility(View.GONE);
                    keyword = null;
                    handler.removeCallbacks(searchRunnable);
                    clearListData();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //设置键盘搜索按钮监听
        databinding.searchEditTxt.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard search key hides the soft input and searches immediately. Returning
            // true consumes the action, and any other action is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Context context = getContext();
                if (context != null) {
                    InputMethodUtil.hiddenSoftInput((Activity) context);
                }
                search();
                return true;
            }
            return false;
        });
    }

    /**
     * Copies every stored route filter plus the current keyword into a new request. Distance
     * ordering is switched on exactly when a location is present.
     */
    private void doRequestList() {
        ClientListReq req = new ClientListReq();
        req.setStage(selectStage);
        req.setPageStage(pageStage);
        req.setSourceStage(sourceStage);
        req.setSourceStageKey(sourceStageKey);
        req.setKeyword(keyword);
        req.setType(pageType);
        req.setLocationRequestVo(locationRequestVo);
        req.setOrderByDistance(locationRequestVo != null);
        req.setContactType(contactType);
        req.setPageType(associatePageType);
        // If the fragment or its presenter is not ready yet, the request is silently dropped.
        if (clientListFragment != null && clientListFragment.getPresenter() != null) {
            clientListFragment.getPresenter().requestListData(req, false, false);
        }
    }

    /**
     * 清空列表数据
     */
    private void clearListData() {
        if (clientListFragment != null && clientListFragment.getPresenter() != null) {
            clientListFragment.getPresenter().clearData();
        }
    }

    /**
     * Shared by the debounce runnable and the keyboard action. The empty check keeps both from
     * sending a keyword-less request.
     */
    private void search() {
        if (!TextUtils.isEmpty(keyword)) {
            doRequestList();
        }
    }

    /**
     * Takes the clicked View so it can serve as a click handler. It closes the screen only when
     * the context is this search activity.
     */
    public void cancelSearch(View view) {
        Context context = getContext();
        if (context != null && context instanceof ClientSelectSearchActivity) {
            ((ClientSelectSearchActivity) context).finish();
        }
    }


    public void searchDelClick(View view) {
        // Setting empty text fires onTextChanged's empty branch, which hides the button, resets
        // the keyword and clears the list.
        databinding.searchEditTxt.setText("");
    }

    /**
     * The three ClientPresenterView callbacks below are empty, so any filter, tab or public-sea
     * results delivered to this presenter have no effect.
     */
    @Override
    public void setFilterInfo(ClientFilterRes clientFilterRes) {

    }

    @Override
    public void setOrderListAndTabLayout(ClientBusinessObjInfo clientBusinessObjInfo) {

    }

    @Override
    public void setPublicSeaCount(int count) {

    }
}
