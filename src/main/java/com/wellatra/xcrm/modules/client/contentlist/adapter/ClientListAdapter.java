/*
 * Recycler adapter for the client list that holds the list's selection state and pushes it into
 * each row holder on bind, along with mode flags, stage keys, view models and listeners. Selection
 * is kept in two per-adapter maps keyed by client id, a per-stage map of SMS recipient ids, and a
 * static id-to-info map shared by every instance. The mode and selection methods change these
 * maps, then refresh the header tips on the parent view model, the SMS tips on the list view
 * model, and the rows through notifyDataSetChanged.
 */
package com.wellatra.xcrm.modules.client.contentlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatra.library.groups.html.Html;
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.xcrm.model.ClientListItemInfo;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.contentlist.adapter.viewholder.ClientListItemViewHolder;
import com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel;
import com.wellatra.xcrm.modules.client.contentlist.viewmodel.ClientListViewModel;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ClientListAdapter extends CustomRecyclerBaseAdapter<ClientListItemInfo, ClientListItemViewHolder> {

    /**
     * Selected client ids, stored as id to itself; its size is the "selected" count shown in the
     * header tip.
     */
    private HashMap<String,String> cacheSelectMap = new HashMap<>();
    /**
     * Selected flag per client id; it is filled and cleared together with cacheSelectMap.
     */
    private HashMap<String,Boolean> cacheSelectStateMap = new HashMap<>();
    private HashMap<String, HashMap<String ,String>> cacheSmsSelectStateMap = new HashMap<>(); //短信发送id筛选数据
    /**
     * Static, so selections recorded here outlive one adapter and are copied into the next
     * adapter's maps by the constructor.
     */
    private static HashMap<String,ClientListItemInfo> cacheSelectInfoMap = new HashMap<>();
    private List<ClientListItemViewHolder> viewHolderList = new ArrayList<>();
    private boolean isMutil = false;
    private boolean isSingle = false;
    private final Context context;
    private ClientListViewModel viewModel;
    private ClientListItemViewHolder.OnOperateClickListener onOperateClickListener;
    private ClientListItemViewHolder.OnSingleSelectListener onSingleSelectListener;
    private ClientListItemViewHolder.OnDotClickListener onDotClickListener;
    private ClientViewModel parentViewModel;
    private String stage;
    private int pageType;
    private int realType;//9005:短信发送
    private int totalCount = 0 ; //该标签下都总数量

    private String sourceStage;
    private String sourceStageKey;

    public ClientListAdapter(Context context){
        this.context = context;
        // Every id already in the shared static map starts out selected in this new adapter.
        if(cacheSelectInfoMap != null && cacheSelectInfoMap.size() > 0){//如果已经有缓存的数据 把信息同步过来
            Set<String> oldset = cacheSelectInfoMap.keySet();
            HashMap<String ,String> smsselect = cacheSmsSelectStateMap.get("stage");
            for(String id : oldset){
                cacheSelectMap.put(id,id);
                cacheSelectStateMap.put(id,true);
                if(smsselect != null){
                    smsselect.put(id,id);
                }
            }
        }
    }

    @Override
    public ClientListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClientListItemViewHolder cliv =  new ClientListItemViewHolder(inflater.inflate(R.layout.layout_client_list_item, parent,false),context,ClientListAdapter.this);
        viewHolderList.add(cliv);
        return cliv;
    }

    @Override
    public void onBindViewHolder(ClientListItemViewHolder viewHolder, int position) {
        viewHolder.setMutil(isMutil);
        viewHolder.setSingle(isSingle);
        viewHolder.setPageType(pageType);
        viewHolder.setRealType(realType);
        viewHolder.setViewModel(viewModel);
        viewHolder.setParentViewModel(parentViewModel);
        viewHolder.setOnOperateClickListener(onOperateClickListener);
        viewHolder.setOnSingleSelectListener(onSingleSelectListener);
        viewHolder.setStage(stage);
        viewHolder.setSourceStage(sourceStage);
        viewHolder.setSourceStageKey(sourceStageKey);
        viewHolder.setOnDotClickListener(onDotClickListener);
        // Holders get the live maps rather than copies, so the selection changes they make are the
        // same data the adapter reads in allIn, clearSelectState and initSmsSeletState.
        viewHolder.refreshData(dataList.get(position),cacheSelectMap,cacheSelectStateMap,cacheSmsSelectStateMap,cacheSelectInfoMap,position,dataList.size(),totalCount);
    }

    /**
     * 直接打开多选模式
     */
    public void multipeOp(){
        isMutil = true;
        notifyDataSetChanged();
        // The header shows only the total when multi-select opens, and the SMS tip starts at 0
        // even if stages already hold selections.
        updateSelectTips("共<font color='#4F7AFD'>"+totalCount+"</font>条");
        updateSMSSelectTips(0);
    }

    /**
     * 直接打开单选模式
     */
    public void singleOp(){
        // No refresh happens here, so only rows bound after this call see single-select mode.
        isSingle = true;
    }


    public void cancelMultiOp() { //取消多选模式
        // Clearing must come before the flag is reset so the header and SMS tips are redrawn while
        // the view models are still bound.
        clearSelectState();
        isMutil = false;
        notifyDataSetChanged();
    }

    public HashMap<String, String> getCacheSelectMap() {
        return cacheSelectMap;
    }

    /**
     * 清除选择状态
     */
    public void clearSelectState() {
        updateSelectTips("共<font color='#4F7AFD'>"+totalCount+"</font>条");
        cacheSelectMap.clear();
        cacheSelectStateMap.clear();
        int selectSize = 0;
        // Only the per-adapter maps are cleared; SMS selections in other stages still count. For
        // example, if stage A holds 3 and stage B holds 2, the tip still reads 5.
        for(String key : cacheSmsSelectStateMap.keySet()){//拿所有选中数量
            if(cacheSmsSelectStateMap.get(key) != null){
                selectSize += cacheSmsSelectStateMap.get(key).size();
            }
        }
        updateSMSSelectTips(selectSize);
        updateSelectSMSFilterStatus(true);
    }

    /**
     * 短信发送 初始化选中状态
     */
    public void initSmsSeletState(){
        // Runs only for the SMS sending page; every other page type returns at once.
        if(realType != 9005)return;
        // The current stage's saved recipients replace this adapter's selection, so switching
        // stages restores what was picked there.
        if( cacheSmsSelectStateMap != null && cacheSmsSelectStateMap.size() > 0 && cacheSmsSelectStateMap.get(stage) != null){
            HashMap<String,String> stageSelectMap = cacheSmsSelectStateMap.get(stage);
            cacheSelectMap.clear();
            cacheSelectStateMap.clear();
            cacheSelectMap.putAll(stageSelectMap);
            for(String key : stageSelectMap.keySet()){
                cacheSelectStateMap.put(key,true);
            }
        }
        if(parentViewModel != null && parentViewModel.getUIModel() != null){
            ClientUIModel uiModel = parentViewModel.getUIModel();
            // Selection is compared with the loaded rows, not with totalCount. With 20 rows loaded
            // and 20 selected, the button reads 全不选 and the filter is hidden. An empty list with
            // nothing selected also counts as equal.
            if(cacheSelectMap.size() == dataList.size()){
                uiModel.setAllInTxt("全不选");
                uiModel.setSelectSMSFilterShow(false);
            }else {
                uiModel.setAllInTxt("全选");
                uiModel.setSelectSMSFilterShow(true);
            }
            String selectTipsHtml = "";
            if(cacheSelectMap.size() > 0){
                selectTipsHtml = "共<font color='#4F7AFD'>"+totalCount+"</font>条已选择<font color='#4F7AFD'>"+cacheSelectMap.size()+"</font>条";
            }else {
                selectTipsHtml = "共<font color='#4F7AFD'>"+totalCount+"</font>条";
            }
            uiModel.setSelectTips(Html.fromHtml(selectTipsHtml,false));
            uiModel.notifyChange();
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * The adapter then shares this map with the caller, so per-stage SMS selections survive beyond
     * this adapter. Set it before calling initSmsSeletState, allIn or allDown.
     */
    public void setCacheSmsSelectStateMap(HashMap cacheSMSSelectMap) {
        this.cacheSmsSelectStateMap = cacheSMSSelectMap;
    }

    public static HashMap<String, ClientListItemInfo> getCacheSelectInfoMap() {
        return cacheSelectInfoMap;
    }

    public void setSourceStage(String sourceStage) {
        this.sourceStage = sourceStage;
    }

    public void setSourceStageKey(String sourceStageKey) {
        this.sourceStageKey = sourceStageKey;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public boolean isMultipeOp() {
        return isMutil;
    }

    /**
     * 全选
     */
    public void allIn(){
        // This stage's SMS selection is replaced with every loaded id. Ids selected earlier that
        // are not in dataList stay in cacheSelectMap, so the header count can be larger than the
        // number of rows.
        HashMap<String,String> smsMap = new HashMap<>();
        for(int i = 0 ; i < dataList.size() ; i++){
            ClientListItemInfo listItemInfo = dataList.get(i);
            if(listItemInfo != null){
                cacheSelectStateMap.put(listItemInfo.getId(),true);
                cacheSelectMap.put(listItemInfo.getId(),listItemInfo.getId());
                smsMap.put(listItemInfo.getId(),listItemInfo.getId());
            }
        }
        cacheSmsSelectStateMap.put(stage,smsMap);

        int selectSize = 0;
        // The recipient count covers all stages. With 5 rows loaded here and 2 saved in another
        // stage, the SMS tip shows 7.
        for(String key : cacheSmsSelectStateMap.keySet()){//拿所有选中数量
            if(cacheSmsSelectStateMap.get(key) != null){
                selectSize += cacheSmsSelectStateMap.get(key).size();
            }
        }
        updateSelectTips("共<font color='#4F7AFD'>"+totalCount+"</font>条已选择<font color='#4F7AFD'>"+cacheSelectMap.size()+"</font>条");
        updateSMSSelectTips(selectSize);
        updateSelectSMSFilterStatus(false);
        notifyDataSetChanged();
    }

    private void updateSelectTips(String tips){
        // An empty string or an unbound parent UI model leaves the current header tip unchanged.
        if(parentViewModel != null && parentViewModel.getUIModel() != null  && !TextUtils.isEmpty(tips)){
            ClientUIModel uiModel = parentViewModel.getUIModel();
            uiModel.setSelectTips(Html.fromHtml(tips,false));
            uiModel.notifyChange();
        }
    }

    private void updateSMSSelectTips(int selectSize){
        if(viewModel != null && viewModel.getUIModel() != null){

            int drawableId = R.drawable.bg_blue_half_big_round;
            // The confirm button's background switches to the bg_blue_big_round drawable once at
            // least one recipient is selected.
            if(selectSize > 0){
                drawableId = R.drawable.bg_blue_big_round;
            }
            ClientListUIModel uiModel = viewModel.getUIModel();
            String html = "<font color='#333333' size=15 face='PingFangSC-Medium'>已选择：</font><font color='#4F7AFD' size=15 face='PingFangSC-Medium'>"+selectSize+"个收信人</font>";
            uiModel.setSelectSMSConfirmBtnResId(drawableId);
            uiModel.setSelectSMSTips(Html.fromHtml(html,false));
            uiModel.notifyChange();
        }
    }

    private void updateSelectSMSFilterStatus(boolean isShow){
        if(parentViewModel != null && parentViewModel.getUIModel() != null){
            ClientUIModel uiModel = parentViewModel.getUIModel();
            uiModel.setSelectSMSFilterShow(isShow);
            uiModel.notifyChange();
        }
    }


    /**
     * 全部取消
     */
    public void allDown(){
        // This stage's entry is removed before clearSelectState recounts, so its recipients drop
        // out of the SMS total while other stages keep theirs.
        cacheSmsSelectStateMap.remove(stage);
        clearSelectState();
        notifyDataSetChanged();
    }

    public void setViewModel(ClientListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setParentViewModel(ClientViewModel parentViewModel) {
        this.parentViewModel = parentViewModel;
    }

    public void setOnOperateClickListener(ClientListItemViewHolder.OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public void setOnSingleSelectListener(ClientListItemViewHolder.OnSingleSelectListener onSingleSelectListener) {
        this.onSingleSelectListener = onSingleSelectListener;
    }

    public void setOnDotClickListener(ClientListItemViewHolder.OnDotClickListener onDotClickListener) {
        this.onDotClickListener = onDotClickListener;
    }

    /**
     * 记录 数据总数量
     */
    public void setRealTotalCount(int totalCount) {
        // The tips show this value rather than dataList.size(), so with paged loading it can
        // exceed the number of rows shown.
        this.totalCount = totalCount;
    }
}
