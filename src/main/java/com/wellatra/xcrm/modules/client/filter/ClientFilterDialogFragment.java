/*
 * Shows a full-screen filter panel for client lists, builds one input view per filter field, and
 * reports the user's choices on request. Filter definitions arrive from the network or from
 * setFilterInfo. They are turned into component views tagged with their api name and placed in a
 * vertical container. An edit sub-fragment can add or remove fields by posting to shared LiveData.
 * The fragment is kept added between uses: closing hides it, and showNow shows it again and
 * refetches filters. Because the inner dialog ignores show(), the dialog only appears when showNow
 * calls showInternal.
 */
package com.wellatra.xcrm.modules.client.filter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wellatra.library.groups.common.sp.BaseSP;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.DubboAdapter;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;
import com.wellatra.xcrm.common.view.component.filter.FilterAddressSelectView;
import com.wellatra.xcrm.common.view.component.filter.FilterAmountView;
import com.wellatra.xcrm.common.view.component.filter.FilterBooleanView;
import com.wellatra.xcrm.common.view.component.filter.FilterCompomentView;
import com.wellatra.xcrm.common.view.component.filter.FilterCorrelationView;
import com.wellatra.xcrm.common.view.component.filter.FilterDateView;
import com.wellatra.xcrm.common.view.component.filter.FilterMultipleSelectView;
import com.wellatra.xcrm.common.view.component.filter.FilterNumberView;
import com.wellatra.xcrm.common.view.component.filter.FilterPercentView;
import com.wellatra.xcrm.common.view.component.filter.FilterSingleSelectView;
import com.wellatra.xcrm.common.view.component.filter.FilterTextView;
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterItemInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.model.ClientFilterResObj;
import com.wellatra.xcrm.model.ScreenInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.request.modules.client.ClientNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The open dialog is the visible part; the fragment itself stays in the FragmentManager while the
 * panel is closed, so its views and selections persist until the next showNow.
 */
public class ClientFilterDialogFragment extends DialogFragment {
    private ClientFilterRes filterRes;
    /**
     * The page type read from the "pageType" argument. It is sent with the filter request and is
     * part of every stored stage-list key.
     */
    private int type;
    /**
     * Stays at DEFAULT_NONE_ROUTE_SOURCE (-100) unless the arguments supply a value. It is passed
     * unchanged to the filter request.
     */
    private int routeSource;
    /**
     * Defaults to -1 when the argument is absent. requestFilter sends any negative value as null.
     */
    private int contactType;
    private boolean selectType;
    private ScrollView scrollView;

    private RelativeLayout addFilterLayout;
    private FrameLayout rootFragLayout;

    private LinearLayout filterViewContainer;
    private TextView reset;
    private TextView confirm;
    private final int DEFAULT_NONE_ROUTE_SOURCE = -100;

    private DialogInterface.OnDismissListener onDismissListener;
    private OnFilterListener onFilterListener;
    private ClientFilterEditFragment clientFilterEditFragment;

    /**
     * Part of the stored stage-list keys. The arguments can overwrite it with null, in which case
     * string concatenation puts "null" into the key.
     */
    private String stage = "";
    private String publicSeaId = "";

    /**
     * When true, the first request after showNow asks the server to apply remembered search
     * values. A reset request always sends false instead.
     */
    private boolean searchMemory;

    private ClientNetApi clientNetApi;
    private ILoginInfo iLoginInfo;
    //过滤条件被修改前备份 使用重置 恢复
    private ClientFilterRes bakFilterRes;
    /**
     * Shared with the edit fragment, which posts the new filter set together with the fields it
     * added or removed. Created and observed only once, in initData.
     */
    private MutableLiveData<ClientFilterResObj> filterResMutableLiveData;

    /**
     * Sets the route-source sentinel before any arguments are read, then obtains the network API
     * and the login-info service used for requests and storage keys.
     */
    public ClientFilterDialogFragment() {
        routeSource = DEFAULT_NONE_ROUTE_SOURCE;
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi.class, this);
        iLoginInfo = DubboAdapter.get(ILoginInfo.class);
    }

    /**
     * Created lazily, by the first correlation view or by the first reset, whichever comes first.
     */
    private BaseSP baseSP;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Uses the custom dialog so that DialogFragment's own show() call does nothing.
        Dialog dialog = new ClientFilterDialog(getActivity(), getTheme());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // On back, a visible edit sub-fragment is hidden with the reverse slide animation
                // and the key is consumed. Otherwise false lets the dialog handle back in its
                // default way, which closes the panel.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != clientFilterEditFragment && clientFilterEditFragment.isAdded() && !clientFilterEditFragment.isHidden()) {
                        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.left_in, R.anim.right_out, R.anim.right_in, R.anim.left_out).hide(clientFilterEditFragment).commitAllowingStateLoss();
                        return true;
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("aaa", "onCreateView==");
        // Arguments are read on every view creation. Missing string keys overwrite the "" defaults
        // with null.
        View view = inflater.inflate(R.layout.fragment_client_filter, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("pageType");
            routeSource = bundle.getInt("routeSource", DEFAULT_NONE_ROUTE_SOURCE);
            selectType = bundle.getBoolean("selectType");
            stage = bundle.getString("stage");
            publicSeaId = bundle.getString("publicSeaId");
            searchMemory = bundle.getBoolean("searchMemory", false);
            contactType = bundle.getInt("contactType", -1);
        }
        initView(view);
        // Builds views from any filterRes set before the fragment was added. setFilterInfo only
        // stores data while not added.
        initData(null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window full screen with a white background, a bottom slide animation and no
        // decor padding. This is applied on each start.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.white));
        window.setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again after a reset that was not confirmed, the marked backup is rebuilt into
        // views. It is then cleared so it is applied only once.
        if (isAdded() && !hidden) {
            if (null != bakFilterRes && null != bakFilterRes.getAddList() && bakFilterRes.getAddList().size() > 0) {
                setFilterInfo(bakFilterRes, null);
                bakFilterRes = null;
            }
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * The optional Runnable runs once the rebuild ends, or at once when there is nothing to build.
     */
    private void initData(Runnable r) {
        if (filterResMutableLiveData == null) {
            filterResMutableLiveData = new MutableLiveData<ClientFilterResObj>();
            // Observed against the fragment's own lifecycle, so updates keep arriving while the
            // fragment is added but hidden.
            filterResMutableLiveData.observe(this, new Observer<ClientFilterResObj>() {
                @Override
                public void onChanged(ClientFilterResObj clientFilterResObj) {
                    ClientFilterRes changedFilterRes = null;
                    if (null != clientFilterResObj) {
                        // The result set becomes the new filterRes without rebuilding. Only the
                        // changed entries below touch the views.
                        filterRes = clientFilterResObj.getResultFilterRes();
                        changedFilterRes = clientFilterResObj.getChangedFilterRes();
                    }
                    if (null != changedFilterRes) {
                        List<ClientFilterInfo> addList = changedFilterRes.getAddList();
                        List<ClientFilterInfo> unAddList = changedFilterRes.getUnAddList();
                        if (null != addList) {
                            for (int i = 0; i < addList.size(); i++) {
                                ClientFilterInfo clientFilterInfo = addList.get(i);
                                if (clientFilterInfo == null || clientFilterInfo.getApiName() == null) {
                                    continue;
                                }
                                boolean isExist = false;
                                // Each child's tag is its field's api name. A field is added only
                                // if no child already carries that tag, so posting the same field
                                // twice gives one view.
                                for (int j = 0; j < filterViewContainer.getChildCount(); j++) {
                                    String tag = (String) filterViewContainer.getChildAt(j).getTag();
                                    if (clientFilterInfo.getApiName().equals(tag)) {
                                        isExist = true;
                                        break;
                                    }

                                }
                                // getCompomentView switches on the unboxed field type, so entries
                                // without a type are skipped here first.
                                if (!isExist && clientFilterInfo.getFieldType() != null) {
                                    FilterCompomentView filterCompomentView = getCompomentView(clientFilterInfo);
                                    if (null != filterCompomentView) {
                                        filterCompomentView.setTag(clientFilterInfo.getApiName());
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) filterCompomentView.getLayoutParams();
                                        if (layoutParams == null) {
                                            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        }
                                        layoutParams.setMargins(0, DensityUtil.dp2px(20f), 0, 0);
                                        filterViewContainer.addView(filterCompomentView, layoutParams);
                                    }
                                }
                            }
                        }
                        if (null != unAddList) {
                            for (int i = 0; i < unAddList.size(); i++) {
                                ClientFilterInfo clientFilterInfo = unAddList.get(i);
                                if (clientFilterInfo == null || clientFilterInfo.getApiName() == null) {
                                    continue;
                                }
                                // Removes at most the first child whose tag matches. Names with no
                                // matching view are ignored.
                                for (int j = 0; j < filterViewContainer.getChildCount(); j++) {
                                    String tag = (String) filterViewContainer.getChildAt(j).getTag();
                                    if (clientFilterInfo.getApiName().equals(tag)) {
                                        filterViewContainer.removeViewAt(j);
                                        break;
                                    }

                                }

                            }
                        }

                    }
                }
            });
        }

        refreshLayoutViewAsync(r);
    }

    /**
     * Clears the container and rebuilds it from filterRes' add list, while the activity's progress
     * indicator is showing.
     */
    private void refreshLayoutViewAsync(Runnable r) {

        if (null != filterRes && filterRes.getAddList() != null) {
            onShowProgress();
            getSelectedFilterList();
            if (filterViewContainer.getChildCount() > 0) {
                filterViewContainer.removeAllViews();
            }
            // Items are emitted on a new thread where the type filter runs. observeOn then moves
            // mapping to the main thread, because view construction and addView need it. Views are
            // added in list order.
            Flowable.fromIterable(filterRes.getAddList()).filter(new Predicate<ClientFilterInfo>() {
                @Override
                public boolean test(ClientFilterInfo clientFilterInfo) throws Exception {
                    return clientFilterInfo.getFieldType() != null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).map(new Function<ClientFilterInfo, FilterCompomentView>() {

                @Override
                public FilterCompomentView apply(ClientFilterInfo clientFilterInfo) throws Exception {
                    return createFilterComponentView(clientFilterInfo);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    onHideProgress();
                    if (null != r) {
                        r.run();
                    }
                }
            }).subscribe(new Consumer<FilterCompomentView>() {
                @Override
                public void accept(FilterCompomentView filterCompomentView) throws Exception {
                    if (filterCompomentView != null) {
                        filterViewContainer.addView(filterCompomentView);
                    }
                }
            });
        } else {
            if (null != r) {
                r.run();
            }
        }

    }

    private ClientFilterInfo mergeOldFilter(ClientFilterInfo clientFilterInfo, List<ScreenInfo> screenInfoList) {
        if (null != clientFilterInfo && null != screenInfoList && screenInfoList.size() > 0) {
            if (clientFilterInfo.getApiName() == null) {
                return clientFilterInfo;
            }
            ScreenInfo tmpScreenInfo = null;
            for (ScreenInfo s : screenInfoList) {
                if (clientFilterInfo.getApiName().equals(s.getApiName())) {
                    tmpScreenInfo = s;
                    break;
                }
            }

        }
        return clientFilterInfo;
    }

    /**
     * Wraps getCompomentView and, for a non-null result, sets the api-name tag and a full-width
     * layout with a 20 dp top margin, as the observer does for added fields.
     */
    private FilterCompomentView createFilterComponentView(ClientFilterInfo clientFilterInfo) {
        FilterCompomentView filterCompomentView = getCompomentView(clientFilterInfo);
        if (null != filterCompomentView) {
            filterCompomentView.setTag(clientFilterInfo.getApiName());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) filterCompomentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.setMargins(0, DensityUtil.dp2px(20f), 0, 0);
            filterCompomentView.setLayoutParams(layoutParams);
        }
        return filterCompomentView;
    }

    /**
     * Maps the numeric field type to a component class. For example 5 or 6 gives a number view, 7
     * a date view, and 1, 8, 9, 10 or 200 a text view. Any other type returns null, and such
     * fields are left out of the container. The field type must be non-null.
     */
    private FilterCompomentView getCompomentView(ClientFilterInfo clientFilterInfo) {
        FilterCompomentView filterCompomentView = null;
        switch (clientFilterInfo.getFieldType()) {
            case 1:
            case 8:
            case 9:
            case 10: {
                filterCompomentView = new FilterTextView(getContext());
                break;
            }
            case 5:
            case 6: {
                filterCompomentView = new FilterNumberView(getContext());
                break;
            }
            case 12: {
                filterCompomentView = new FilterPercentView(getContext());
                break;
            }
            case 19: {
                filterCompomentView = new FilterAmountView(getContext());
                break;
            }
            case 2: {
                filterCompomentView = new FilterSingleSelectView(getContext());
                break;
            }
            case 3: {
                filterCompomentView = new FilterMultipleSelectView(getContext());
                break;
            }
            case 14: {
                filterCompomentView = new FilterCorrelationView(getContext());
                // For the sales-stage association, the option list is kept per stage, page type,
                // api name, user and pid. For example, stage "A", type 2 and api name "x" give a
                // key starting "A2x".
                if (TextUtils.equals(clientFilterInfo.getAssociationStage(), "o_sale_stage")) {
                    if (null == baseSP) {
                        baseSP = new BaseSP();
                    }
                    // An empty list leaves allDefault true, so an empty list is stored as well.
                    boolean allDefault = true;
                    List<ClientFilterItemInfo> lists = clientFilterInfo.getList();
                    for (int i = 0; i < lists.size(); i++) {
                        if (!Boolean.TRUE.equals(lists.get(i).getDefault())) {
                            allDefault = false;
                        }
                    }
                    if (allDefault) {
                        // When every option is default, this list is saved as JSON for later use.
                        baseSP.store(stage + type + clientFilterInfo.getApiName() + iLoginInfo.getLoginInfo().getUserWid() + iLoginInfo.getLoginInfo().getPid(), WJSON.toJSONString(lists));
                    } else {
                        // Otherwise the saved list replaces the server's. With no saved entry the
                        // "[]" fallback yields an empty list.
                        lists = WJSON.parseObject(baseSP.getString(stage + type + clientFilterInfo.getApiName() + iLoginInfo.getLoginInfo().getUserWid() + iLoginInfo.getLoginInfo().getPid(), "[]"), new WTypeReference<List<ClientFilterItemInfo>>() {
                        });
                    }
                    clientFilterInfo.setList(lists);
                }
                ((FilterCorrelationView) filterCompomentView).setStageAndType(stage, type);
                break;
            }
            case 7: {
                filterCompomentView = new FilterDateView(getContext());
                break;
            }
            case 13: {
                filterCompomentView = new FilterBooleanView(getContext());
                break;
            }
            case 16: {
                filterCompomentView = new FilterAddressSelectView(getContext());
                break;
            }
            case 200: {
                filterCompomentView = new FilterTextView(getContext());
                break;
            }
        }
        if (null != filterCompomentView) {
            // setData runs after the optional list replacement, so the view shows the stored
            // options.
            filterCompomentView.setData(clientFilterInfo);
        }
        return filterCompomentView;
    }

    private void initView(View view) {
        reset = view.findViewById(R.id.reset);
        confirm = view.findViewById(R.id.confirm);
        scrollView = view.findViewById(R.id.scrollView);

        filterViewContainer = view.findViewById(R.id.filterViewContainer);
        rootFragLayout = view.findViewById(R.id.rootFragLayout);
        addFilterLayout = view.findViewById(R.id.addFilterLayout);


        // Closing, like confirming, goes through the overridden dismissAllowingStateLoss, so the
        // fragment is hidden rather than removed.
        view.findViewById(R.id.closeFilterBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editFilter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Replaces the filter data. While added, this rebuilds all views asynchronously, and r runs
     * after the rebuild. While not added, only the field is set and r runs at once.
     */
    public void setFilterInfo(ClientFilterRes clientFilterRes, Runnable r) {
        this.filterRes = clientFilterRes;
        if (isAdded()) {
            initData(r);
        } else {
            if (null != r) {
                r.run();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("aaa", "onResume==");
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    //重置
    private void reset() {

        // Reads what is selected in the views before the rebuild wipes them.
        ArrayList<ScreenInfo> screenInfoList = getSelectedFilterList();//当前的选中项
        if (null != filterRes && null != filterRes.getAddList() && filterRes.getAddList().size() > 0) {
            //将被恢复的筛选项进行标注
            if (null != screenInfoList && screenInfoList.size() > 0) {
                bakFilterRes = new ClientFilterRes();
                List<ClientFilterInfo> filterList = filterRes.getAddList();
                // Matches each selected value to an option id in the field of the same api name,
                // ignoring case. Matched options get default true. For example, a selection {api
                // "level", values ["A"]} marks option id "a" of field "LEVEL".
                for (int i = 0; i < screenInfoList.size(); i++) {
                    ScreenInfo screenInfo = screenInfoList.get(i);
                    if (screenInfo == null || screenInfo.getApiName() == null) {
                        continue;
                    }
                    for (int j = 0; j < filterList.size(); j++) {
                        ClientFilterInfo clientFilterInfo = filterList.get(j);
                        if (null != clientFilterInfo && screenInfo.getApiName().equalsIgnoreCase(clientFilterInfo.getApiName())
                                && null != screenInfo.getValueList() && null != clientFilterInfo.getList()) {
                            for (int k = 0; k < screenInfo.getValueList().size(); k++) {
                                String v = screenInfo.getValueList().get(k);
                                for (int l = 0; l < clientFilterInfo.getList().size(); l++) {
                                    if (clientFilterInfo.getList().get(l).getId().equalsIgnoreCase(v)) {
                                        clientFilterInfo.getList().get(l).setDefault(true);
                                    }
                                }

                            }

                        }

                    }
                }
                // The marked items belong to filterRes' own add list. That list is handed to the
                // backup that onHiddenChanged restores.
                bakFilterRes.setAddList(filterList);
            }
        }
        if (null == baseSP) {
            baseSP = new BaseSP();
        }
        // Removes the stored stage lists for these two api names, so the reloaded views fall back
        // to the server's options.
        baseSP.remove(stage + type + "s_sales_stage" + iLoginInfo.getLoginInfo().getUserWid() + iLoginInfo.getLoginInfo().getPid());
        baseSP.remove(stage + type + "s_last_sales_stage" + iLoginInfo.getLoginInfo().getUserWid() + iLoginInfo.getLoginInfo().getPid());
        // Fetches filters with search memory off. The response rebuilds the views through
        // setFilterInfo.
        requestFilter(true);
    }

    //确定
    private void confirm() {
        // Clearing the backup first keeps a confirmed panel from being restored to its reset state
        // the next time it is shown.
        bakFilterRes = null;
        dismissAllowingStateLoss();
        if (null != onFilterListener) {
            onFilterListener.okClick();
        }
    }


    /**
     * Returns one entry per child view that reports a selection, in container order. Returns an
     * empty list when the fragment is not added. Every child must be a FilterCompomentView for the
     * cast to hold.
     */
    public ArrayList<ScreenInfo> getSelectedFilterList() {
        ArrayList<ScreenInfo> screenInfoList = new ArrayList<>();
        if (isAdded()) {
            if (null != filterViewContainer) {
                for (int i = 0; i < filterViewContainer.getChildCount(); i++) {
                    FilterCompomentView filterCompomentView = (FilterCompomentView) filterViewContainer.getChildAt(i);
                    ScreenInfo screenInfo = filterCompomentView.getScreenData();
                    if (null != screenInfo) {
                        screenInfoList.add(screenInfo);
                    }
                }
            }
        }
        return screenInfoList;
    }

    /**
     * True only if the reset backup holds at least one option marked default. Without a backup it
     * returns false.
     */
    public boolean isBakHasSelected() {
        if (null != bakFilterRes && null != bakFilterRes.getAddList() && bakFilterRes.getAddList().size() > 0) {
            List<ClientFilterInfo> bakFilterAddList = bakFilterRes.getAddList();
            for (int i = 0; i < bakFilterAddList.size(); i++) {
                ClientFilterInfo clientFilterInfo = bakFilterAddList.get(i);
                if (null != clientFilterInfo && null != clientFilterInfo.getList() && clientFilterInfo.getList().size() > 0) {
                    for (ClientFilterItemInfo clientFilterItemInfo : clientFilterInfo.getList()) {
                        if (null != clientFilterItemInfo.getDefault() && clientFilterItemInfo.getDefault()) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    private void editFilter() {
        // One edit fragment instance is kept and reused.
        if (null == clientFilterEditFragment) {
            clientFilterEditFragment = new ClientFilterEditFragment();
        }
        // The presenter exists only after the edit fragment has gone through its creation, so on
        // first use the hand-off is retried after 500 ms, if the presenter exists by then.
        if (null != clientFilterEditFragment.getPresenter()) {
            clientFilterEditFragment.getPresenter().setLiveDataAndType(filterResMutableLiveData, stage, type, filterRes, publicSeaId);
        } else {
            addFilterLayout.postDelayed(() -> {
                if (null != clientFilterEditFragment.getPresenter()) {
                    clientFilterEditFragment.getPresenter().setLiveDataAndType(filterResMutableLiveData, stage, type, filterRes, publicSeaId);
                }
            }, 500L);
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        // After the first open the edit fragment is only shown again, so its state survives
        // between openings.
        if (clientFilterEditFragment.isAdded()) {
            fragmentTransaction.show(clientFilterEditFragment);
        } else {
            fragmentTransaction.replace(rootFragLayout.getId(), clientFilterEditFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Checks first so an indicator already showing is not shown twice. Does nothing outside a
     * BaseMvpvmActivity.
     */
    private void onShowProgress() {
        if (getActivity() instanceof BaseMvpvmActivity) {
            BaseMvpvmActivity baseMvpvmActivity = (BaseMvpvmActivity) getActivity();
            if (!baseMvpvmActivity.isProgressShowing()) {
                baseMvpvmActivity.onShowProgress();
            }
        }
    }

    /**
     * Hides without checking whether the indicator is showing.
     */
    public void onHideProgress() {
        if (getActivity() instanceof BaseMvpvmActivity) {
            BaseMvpvmActivity baseMvpvmActivity = (BaseMvpvmActivity) getActivity();
            baseMvpvmActivity.onHideProgress();
        }
    }

    private void requestFilter(boolean isReset) {
        // Negative contact types are sent as null. For example, the default -1 becomes null, and 3
        // stays 3.
        Integer contactInt = contactType < 0 ? null : contactType;
        clientNetApi.getScreenList(stage, type, routeSource, publicSeaId, isReset ? false : searchMemory, contactInt).subscribe(new NetworkResponseSubscriber<BaseResponse<ClientFilterRes>>() {
            @Override
            public void onSuccess(BaseResponse<ClientFilterRes> clientFilterBaseResponse) {
                super.onSuccess(clientFilterBaseResponse);
                // Server data replaces the current filters and triggers a full view rebuild.
                setFilterInfo(clientFilterBaseResponse.getData(), null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Writes DialogFragment's private dismissed flag by reflection, so its bookkeeping matches the
     * manual show and dismiss below. Any reflection failure is printed and the flag is left as it
     * was.
     */
    private void setDismissed(boolean dismissed) {
        try {
            Class dialogFragmentClazz = DialogFragment.class;
            Field field = dialogFragmentClazz.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, dismissed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective write as setDismissed, for DialogFragment's shown-by-me flag.
     */
    private void setShownByMe(boolean shownByMe) {
        try {
            Class dialogFragmentClazz = DialogFragment.class;
            Field field = dialogFragmentClazz.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, shownByMe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅仅是add而不显示
     *
     * @param fragmentManager
     * @param tag
     */
    public void create(FragmentManager fragmentManager, String tag) {
        if (null == fragmentManager) {
            return;
        }
        // commitNow makes the add synchronous, so onCreateView has run before this returns. A
        // later showNow then takes its already-added branch.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    public void remove(FragmentManager fragmentManager) {
        // Removes synchronously. Unlike create, this does not check the manager for null.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // The private flags are set before the transaction, as show() would leave them.
        setDismissed(false);
        setShownByMe(true);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (isAdded()) {
            // Showing the fragment does not show its dialog, because ClientFilterDialog.show() is
            // empty. The dialog is shown directly through showInternal.
            fragmentTransaction.show(this);
            ((ClientFilterDialog) getDialog()).showInternal();
        } else {
            fragmentTransaction.add(this, tag);
        }
        fragmentTransaction.commitNowAllowingStateLoss();
        // Each call fetches fresh filters, using search memory if the arguments enabled it.
        requestFilter(false);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Skips the base class, so the fragment stays added. Dismissing the dialog leads to
        // onDismiss, which hides the fragment.
        setDismissed(true);
        setShownByMe(false);
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // When callDismiss is false, nothing happens: the fragment stays visible in its manager
        // and the listener is not told. The base onDismiss is not called in either case.
        if (callDismiss) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Hiding instead of removing keeps the fragment and its views for the next
                    // showNow. onHiddenChanged fires when it is shown again.
                    fragmentTransaction.hide(this);
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
                if (null != onDismissListener) {
                    onDismissListener.onDismiss(dialog);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    public interface OnFilterListener {
        void okClick();
    }


    /**
     * Gates all work in onDismiss. It defaults to true.
     */
    private boolean callDismiss = true;

    public boolean isCallDismiss() {
        return callDismiss;
    }

    public void setCallDismiss(boolean callDismiss) {
        this.callDismiss = callDismiss;
    }

    public boolean isSearchMemory() {
        return searchMemory;
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * The dialog ignores show() and hide(), so only showInternal can make it visible. This lets
     * the fragment stay added without its dialog appearing.
     */
    class ClientFilterDialog extends Dialog {

        public ClientFilterDialog(@NonNull Context context) {
            super(context);
        }

        public ClientFilterDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            // Dismiss keeps the normal behaviour, so the dismiss listener, and with it onDismiss,
            // still runs.
            super.dismiss();
        }

        /**
         * The only path to the real show, used by showNow for an already-added fragment.
         */
        public void showInternal() {
            super.show();
        }

        @Override
        public void hide() {

        }
    }
}
