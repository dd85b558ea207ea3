/*
 * Shows a vertical list of filter input views for a client list, one for each entry in a
 * ClientFilterRes add list, and turns what the user enters into ScreenInfo values. setFilterInfo
 * must come after onCreateView: it stores the filter data and stage, registers an observer on a
 * private LiveData once, and rebuilds the list from filterRes. The add button opens
 * ClientFilterEditFragment in the child container and gives it that LiveData. Each value that
 * arrives on it replaces filterRes and adds or removes single views by their apiName tag, without
 * a full rebuild. Confirm, reset and close all go through the ClientViewModel that pageType and
 * selectType select.
 */
package com.wellatra.xcrm.modules.client.filter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.common.view.component.filter.FilterBooleanView;
import com.wellatra.xcrm.common.view.component.filter.FilterCompomentView;
import com.wellatra.xcrm.common.view.component.filter.FilterCorrelationView;
import com.wellatra.xcrm.common.view.component.filter.FilterDateView;
import com.wellatra.xcrm.common.view.component.filter.FilterMultipleSelectView;
import com.wellatra.xcrm.common.view.component.filter.FilterNumberView;
import com.wellatra.xcrm.common.view.component.filter.FilterPercentView;
import com.wellatra.xcrm.common.view.component.filter.FilterSingleSelectView;
import com.wellatra.xcrm.common.view.component.filter.FilterTextView;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.model.ClientFilterResObj;
import com.wellatra.xcrm.model.ScreenInfo;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ClientFilterFragment extends Fragment {
    private TextView reset;
    private TextView confirm;
    private ScrollView scrollView;
    private LinearLayout filterViewContainer;
    private FrameLayout rootFragLayout;
    private RelativeLayout addFilterLayout;
    /**
     * Shared view model chosen by getViewModel; it is null when selectType is false and pageType
     * is neither 1 nor 2.
     */
    private ClientViewModel clientViewModel;
    //筛选实体
    private MutableLiveData<ClientFilterResObj> filterResMutableLiveData;

    /**
     * Stage passed to correlation views and to the reload on reset; it stays empty until
     * setFilterInfo sets it.
     */
    private String stage = "";
    //类型
    private int type;

    /**
     * Created on the first editFilter call and reused for every later opening.
     */
    private ClientFilterEditFragment clientFilterEditFragment;
    /**
     * Current filter set; replaced by setFilterInfo and by each result from the observer, and
     * handed to the edit presenter.
     */
    private ClientFilterRes filterRes;

    /**
     * When true, the view model always comes from the activity, whatever pageType is.
     */
    private boolean selectType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("aaa", "onCreateView==");
        View rootView = inflater.inflate(R.layout.fragment_client_filter, null);

        // Without arguments, type stays 0 and selectType stays false, so getViewModel returns
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("pageType");
            selectType=bundle.getBoolean("selectType");
        }
        // initView calls getViewModel, which reads type and selectType, so the arguments must be
        // read first.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding this fragment also hides the edit screen if it is attached, so the filter list
        // shows first when this fragment is shown again.
        if (hidden && clientFilterEditFragment != null && clientFilterEditFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .hide(clientFilterEditFragment)
                    .commit();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    private void initData() {
        // The observer is registered only on the first setFilterInfo; later calls only rebuild the
        // views. It is bound to this fragment's lifecycle, so values arrive only while the
        // fragment is at least started.
        if (filterResMutableLiveData == null) {
            filterResMutableLiveData = new MutableLiveData<>();
            filterResMutableLiveData.observe(this, new Observer<ClientFilterResObj>() {
                @Override
                public void onChanged(ClientFilterResObj filterResObj) {
                    ClientFilterRes changedFilterRes = null;
                    // A null value leaves filterRes unchanged, and nothing else happens.
                    if (filterResObj != null) {
                        filterRes = filterResObj.getResultFilterRes();
                        changedFilterRes = filterResObj.getChangedFilterRes();
                    }

                    // Only the changed lists are applied to the views; the new filterRes is not
                    // redrawn, so views that stay keep the values already entered in them.
                    if (changedFilterRes != null) {
                        List<ClientFilterInfo> addList = changedFilterRes.getAddList();
                        List<ClientFilterInfo> unAddList = changedFilterRes.getUnAddList();
                        if (addList != null) {
                            for (int i = 0; i < addList.size(); i++) {
                                ClientFilterInfo info = addList.get(i);
                                if (info == null || info.getApiName() == null) {
                                    continue;
                                }
                                boolean exist = false;//是否已经存在绘制view列表中
                                // Linear search of the children by tag. For example, with children
                                // tagged a and c, an add list of a and b appends only b, at the
                                // end, with a 20 dp top margin.
                                for (int j = 0; j < filterViewContainer.getChildCount(); j++) {
                                    View view = filterViewContainer.getChildAt(j);
                                    String tag = (String) view.getTag();
                                    // Each child's tag is the apiName set when it was added; an
                                    // info with a null apiName is skipped above, as in the
                                    // removal loop.
                                    if (!info.getApiName().equals(tag)) {
                                        continue;
                                    }
                                    exist = true;
                                    break;
                                }
                                if (!exist && info.getFieldType() != null) {//不存在则创建
                                    FilterCompomentView viewContainer = getCompomentView(info);
                                    viewContainer.setTag(info.getApiName());
                                    // Keeps any params the view already has, or else uses full
                                    // width and wrapped height; the 20 dp top margin spaces the
                                    // items apart.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewContainer.getLayoutParams();
                                    if(layoutParams == null){
                                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                    layoutParams.setMargins(0 , DensityUtil.dp2px(20) , 0 , 0);
                                    filterViewContainer.addView(viewContainer, layoutParams);
                                }
                            }
                        }

                        if (unAddList != null) {
                            for (int i = 0; i < unAddList.size(); i++) {
                                ClientFilterInfo info = unAddList.get(i);
                                if (info == null || info.getApiName() == null) {
                                    continue;
                                }
                                // Only the first child with a matching tag is removed, and the
                                // break stops the loop from continuing over the shifted indices.
                                for (int j = 0; j < filterViewContainer.getChildCount(); j++) {
                                    View view = filterViewContainer.getChildAt(j);
                                    String tag = (String) view.getTag();
                                    if (info.getApiName().equals(tag)) {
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
        // Runs on every setFilterInfo call, including the first one, after the observer exists.
        refreshLayoutView();
    }

    /**
     * Rebuilds all views from the add list of filterRes, in list order, and drops earlier views
     * along with what was entered in them. With no filterRes or no add list it returns early and
     * leaves the current views as they are.
     */
    private void refreshLayoutView() {
        if (filterRes == null || filterRes.getAddList() == null) {
            return;
        }
        List<ClientFilterInfo> infoList = filterRes.getAddList();
        if (filterViewContainer.getChildCount() > 0) {
            filterViewContainer.removeAllViews();
        }
        for (int i = 0; i < infoList.size(); i++) {
            ClientFilterInfo info = infoList.get(i);
            // Entries without a field type get no view, so confirm never collects data for them.
            if (info == null || info.getFieldType() == null) {
                continue;
            }
            FilterCompomentView viewContainer =getCompomentView(info);
            // The apiName tag is what the observer matches on when it adds or removes single
            // views.
            viewContainer.setTag(info.getApiName());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewContainer.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.setMargins(0 , DensityUtil.dp2px(20) , 0 , 0);
            filterViewContainer.addView(viewContainer, layoutParams);
        }
    }

    // 按字段类型创建对应的筛选控件
    private FilterCompomentView getCompomentView(ClientFilterInfo clientFilterInfo){
        FilterCompomentView viewContainer = null;
        // Unboxes the field type; both callers skip entries whose field type is null.
        int fieldType = clientFilterInfo.getFieldType();
        // Maps field type codes to view classes: 1, 8, 9, 10 and 200 give a text view, 5 and 6 a
        // number view, 12 a percent view, 2 single select, 3 multiple select, 7 a date view and 13
        // a boolean view. Code 14 gives a correlation view that also receives the stage and type.
        // Each view then gets the whole info through setData.
        switch (fieldType) {
            case 1:
            case 8:
            case 9:
            case 10:
            case 200: {
                viewContainer = new FilterTextView(getContext());
            }
            break;
            case 5:
            case 6: {
                viewContainer = new FilterNumberView(getContext());
            }
            break;
            case 12: {
                viewContainer = new FilterPercentView(getContext());
            }
            break;
            case 2: {
                viewContainer = new FilterSingleSelectView(getContext());
            }
            break;
            case 3: {
                viewContainer = new FilterMultipleSelectView(getContext());
            }
            break;
            case 7: {
                viewContainer = new FilterDateView(getContext());
            }
            break;
            case 13: {
                viewContainer = new FilterBooleanView(getContext());
            }
            break;
            case 14: {
                // The correlation view takes the stage and type current when it is built; a later
                // stage change does not update views that already exist.
                viewContainer = new FilterCorrelationView(getContext());
                ((FilterCorrelationView) viewContainer).setStageAndType(stage, type);
            }
            break;
        }
        viewContainer.setData(clientFilterInfo);
        return viewContainer;
    }
    /**
     * Binds the views and wires the buttons. clientViewModel is assigned after the listeners are
     * set, and the listeners read it only when clicked.
     */
    private void initView(View view) {
        reset = (TextView) view.findViewById(R.id.reset);
        confirm = (TextView) view.findViewById(R.id.confirm);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        filterViewContainer = (LinearLayout) view.findViewById(R.id.filterViewContainer);
        rootFragLayout = (FrameLayout) view.findViewById(R.id.rootFragLayout);
        addFilterLayout = (RelativeLayout) view.findViewById(R.id.addFilterLayout);

        view.findViewById(R.id.closeFilterBtn).setOnClickListener(v -> {
            // Close is signalled as the string close on the view model's action LiveData; this
            // fragment does not remove itself.
            clientViewModel.getFilterActionLiveData().setValue("close");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        reset.setOnClickListener(v -> {
            reset();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        confirm.setOnClickListener(v -> {
            confirm();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        clientViewModel = getViewModel();

        addFilterLayout.setOnClickListener(v -> {
            editFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns the ClientViewModel from the activity scope when selectType is set or type is 1, and
     * from the parent fragment's scope when type is 2. This makes it the same instance that other
     * users of that owner get from ViewModelProviders. Any other type gives null.
     */
    private ClientViewModel getViewModel() {
        if(selectType){
            return ViewModelProviders.of(getActivity()).get(ClientViewModel.class);
        }
        if (type == 1) {
            return ViewModelProviders.of(getActivity()).get(ClientViewModel.class);
        } else if (type == 2) {
            return ViewModelProviders.of(getParentFragment()).get(ClientViewModel.class);
        }
        return null;
    }

    /**
     * 设置筛选头信息
     *
     * @param filterRes
     * @param stage
     */
    public void setFilterInfo(ClientFilterRes filterRes, String stage) {
        // Must be called after onCreateView, because initData and refreshLayoutView use
        // filterViewContainer. Each call replaces the views with ones built from filterRes and
        // discards entered values.
        this.filterRes = filterRes;
        this.stage = stage;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("aaa", "onResume==");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * 重置筛选头
     * 一般是点击重置按钮时使用
     */
    private void reset() {
        // The views are not cleared here; the view model is asked to reload the screen list for
        // the current stage and type.
        if (clientViewModel != null) {
            clientViewModel.getScreenList(stage, type);
        }
    }

    /**
     * 确定拼装筛选头
     */
    private void confirm() {
        // Reads every child in display order, casts each one to FilterCompomentView, and skips
        // those whose getScreenData returns null. An empty list is still posted when there are no
        // views or every child returns null. setValue requires the main thread, which the click
        // handler runs on.
        if (clientViewModel != null) {
            ArrayList<ScreenInfo> screenInfoArrayList = new ArrayList<>();
            for (int i = 0; i < filterViewContainer.getChildCount(); i++) {
                View childItemRoot = filterViewContainer.getChildAt(i);
                ScreenInfo screenInfo = ((FilterCompomentView) childItemRoot).getScreenData();
                if (screenInfo != null) {
                    screenInfoArrayList.add(screenInfo);
                }
            }
            clientViewModel.getFilterLiveData().setValue(screenInfoArrayList);
        }
    }

    /**
     * 显示编辑筛选
     */
    private void editFilter() {
        // Created lazily once; later openings reuse this instance and its presenter.
        if (clientFilterEditFragment == null) {
            clientFilterEditFragment = new ClientFilterEditFragment();
        }
        // The presenter exists only after the edit fragment has been created, so on first open the
        // LiveData and filter info are passed after a 500 ms delay instead of at once, if the
        // presenter exists by then.
        if(clientFilterEditFragment.getPresenter() != null){
            clientFilterEditFragment.getPresenter().setLiveDataAndType(filterResMutableLiveData, stage, type, filterRes);
        }else{
            // The delayed task reads stage, type and filterRes when it runs, so it sends any
            // changes made during the 500 ms wait.
            addFilterLayout.postDelayed(() -> {
                if (clientFilterEditFragment.getPresenter() != null) {
                    clientFilterEditFragment.getPresenter().setLiveDataAndType(filterResMutableLiveData, stage, type, filterRes);
                }
            }, 500);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Enter, exit, pop-enter and pop-exit animations, in that order.
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);

        // A fragment that is already added is shown again without being re-created; otherwise it
        // replaces whatever is in rootFragLayout.
        if (clientFilterEditFragment.isAdded()) {
            transaction.show(clientFilterEditFragment);
        } else {
            transaction.replace(rootFragLayout.getId(), clientFilterEditFragment);
        }
        // Lets the commit go ahead after state has been saved; in that case the transaction is not
        // part of the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * These lifecycle overrides call super and then only pass the event to the Sensors analytics
     * helper.
     */
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint is also passed on for page tracking, for hosts that still use
        // visibility hints.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
