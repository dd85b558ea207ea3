/*
 * Drives a two-section editing list of client filter fields, where one section holds fields
 * already added and the other holds fields not yet added, each under its own header row.
 * dealWithInitData builds the flat list in that order. Item view holders post a tapped entry to
 * one of two LiveData channels. Observers bound to the fragment then move the entry to the other
 * section, keep a net change log in addList and deleteList, and redraw. getEditResult reads the
 * final sections back from the list, getChangeRes hands out the change log, and clearStatus
 * empties it.
 */
package com.wellatra.xcrm.modules.client.filter.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.filter.adapter.viewholder.BaseFilterEditViewHolder;
import com.wellatra.xcrm.modules.client.filter.adapter.viewholder.FilterAddItemViewHolder;
import com.wellatra.xcrm.modules.client.filter.adapter.viewholder.FilterTipItemViewHolder;
import com.wellatra.xcrm.modules.client.filter.adapter.viewholder.FilterUnAddItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选编辑界面
 */
public class FilterEditAdapter extends CustomRecyclerBaseAdapter<ClientFilterInfo, BaseFilterEditViewHolder>{

    //对比现在已添加,未添加状态，记录新添加了的字段
    private List<ClientFilterInfo> addList;
    //记录被删除了字段
    private List<ClientFilterInfo> deleteList;

    private MutableLiveData<ClientFilterInfo> actionAddLiveData; //添加操作
    private MutableLiveData<ClientFilterInfo> actionDeleteLiveData; //删除操作

    /**
     * Lifecycle owner for both observers; when it is null no observer is registered, so item taps
     * post values that nothing in this adapter consumes.
     */
    private Fragment fragment;

    public FilterEditAdapter(Fragment fragment){
        super();
        addList = new ArrayList<>();
        deleteList = new ArrayList<>();
        this.fragment = fragment;
        // Runs after fragment is assigned, because both observers are bound to it.
        initLiveDta();
    }

    private void initLiveDta(){
        if (actionAddLiveData == null) {
            actionAddLiveData = new MutableLiveData<>();
        }
        if (actionDeleteLiveData == null) {
            actionDeleteLiveData = new MutableLiveData<>();
        }

        if (fragment == null) {
            return;
        }

        //添加操作，把未添加状态的项加到添加项那边
        actionAddLiveData.observe(fragment,new Observer<ClientFilterInfo>() {
            @Override
            public void onChanged(ClientFilterInfo clientFilterInfo) {
                // The added-section count shown in the headers rises by one for each add event
                // delivered.
                addCount++;
                if (dataList == null || dataList.size() <= 0 || clientFilterInfo == null){
                    return ;
                }
                // Set when this add cancels a logged deletion of the same field, so no addition is
                // recorded for it.
                boolean undone = false;
                //新的添加列表中必定没有该item的删除操作
                for (int i = deleteList.size()-1; i >= 0 ; i--) {
                    ClientFilterInfo deleteFilterInfo = deleteList.get(i);
                    // Fields are matched by apiName ignoring case; for example, deleting and then
                    // re-adding a field "Phone" leaves both logs empty, so getChangeRes reports no
                    // change for it.
                    if (deleteFilterInfo == null || deleteFilterInfo.getApiName() == null || !deleteFilterInfo.getApiName().equalsIgnoreCase(clientFilterInfo.getApiName())){
                        continue;
                    }
                    deleteList.remove(i);
                    undone = true;
                }
                if (!undone) {
                    addList.add(clientFilterInfo);
                }


                //从现有列表中把这个item移除
                for (int i = dataList.size()-1; i >= 0; i--) {
                    ClientFilterInfo itemInfo  = dataList.get(i);
                    // Identity comparison, so only the exact instance the view holder posted is
                    // removed; the holder must hold the entry currently in dataList.
                    if (clientFilterInfo != itemInfo){
                        continue;
                    }
                    dataList.remove(i);
                    break;
                }

                //把这个已添加项重新生相同对象添加回已添加列表中（插在未添加列表头之前）
                ClientFilterInfo itemInfo = new ClientFilterInfo();
                // A fresh object is built rather than reusing the tapped one, so only the fields
                // copied below carry over and the header text is not set.
                itemInfo.setEditType(EditType.TYPE_ADD);
                itemInfo.setAllowDelete(clientFilterInfo.getAllowDelete());
                itemInfo.setApiName(clientFilterInfo.getApiName());
                itemInfo.setAssociationApiName(clientFilterInfo.getAssociationApiName());
                itemInfo.setAssociationStage(clientFilterInfo.getAssociationStage());
                itemInfo.setFieldName(clientFilterInfo.getFieldName());
                itemInfo.setFieldType(clientFilterInfo.getFieldType());
                itemInfo.setList(clientFilterInfo.getList());
                itemInfo.setSubApiName(clientFilterInfo.getSubApiName());

                // Inserting at the index of the not-added header makes the copy the last added
                // item: header, A, B, header, C becomes header, A, B, C, header after C is added.
                // If no such header is found, the copy is not inserted.
                for (int i = 0; i < dataList.size(); i++) {
                    ClientFilterInfo filterInfo = dataList.get(i);
                    if (filterInfo.getEditType().intValue() != EditType.TYPE_UNADD_TIP){
                        continue;
                    }
                    dataList.add(i,itemInfo);
                    break;
                }

                // A full rebind is done so that both header counts refresh, not only the moved
                // rows.
                notifyDataSetChanged();
            }
        });

        //删除操作，把已添加状态的项加到未添加项那边
        actionDeleteLiveData.observe(fragment,new Observer<ClientFilterInfo>() {
            @Override
            public void onChanged(ClientFilterInfo clientFilterInfo) {

                // Guarded so the added count shown in the headers never goes below zero.
                if (addCount > 0){
                    addCount--;
                }
                if (dataList == null || dataList.size() <= 0 || clientFilterInfo == null){
                    return ;
                }

                // Set when this deletion cancels an addition logged earlier, so no deletion is
                // recorded for it.
                boolean undone = false;

                //新的删除列表中必定没有该item的添加操作
                for (int i = addList.size()-1; i >= 0 ; i--) {
                    ClientFilterInfo addFilterInfo = addList.get(i);
                    if (addFilterInfo == null || addFilterInfo.getApiName() == null || !addFilterInfo.getApiName().equalsIgnoreCase(clientFilterInfo.getApiName())){
                        continue;
                    }
                    addList.remove(i);
                    undone = true;
                }
                if (!undone) {
                    deleteList.add(clientFilterInfo);
                }


                //从现有列表中把这个item移除
                for (int i = dataList.size()-1; i >= 0; i--) {
                    ClientFilterInfo itemInfo  = dataList.get(i);
                    // Identity comparison, as in the add path; the posted instance must be the one
                    // held in dataList.
                    if (clientFilterInfo != itemInfo){
                        continue;
                    }
                    dataList.remove(i);
                    break;
                }

                //把这个未添加项重新生相同对象添加到列表末尾（未添加列表）
                ClientFilterInfo itemInfo = new ClientFilterInfo();
                itemInfo.setEditType(EditType.TYPE_UNADD);
                itemInfo.setAllowDelete(clientFilterInfo.getAllowDelete());
                itemInfo.setApiName(clientFilterInfo.getApiName());
                itemInfo.setAssociationApiName(clientFilterInfo.getAssociationApiName());
                itemInfo.setAssociationStage(clientFilterInfo.getAssociationStage());
                itemInfo.setFieldName(clientFilterInfo.getFieldName());
                itemInfo.setFieldType(clientFilterInfo.getFieldType());
                itemInfo.setList(clientFilterInfo.getList());
                itemInfo.setSubApiName(clientFilterInfo.getSubApiName());
                // Appended at the very end, so a removed field becomes the last not-added item.
                dataList.add(itemInfo);

                notifyDataSetChanged();
            }
        });
    }

    /**
     * Number of entries in the added section; dealWithInitData recounts it, the two observers
     * adjust it, and it is passed to both headers on bind.
     */
    private int addCount = 0; //已添加总数

    /**
     * getItemViewType returns an entry's editType, so these constants serve both as list roles and
     * as RecyclerView view types.
     */
    public class EditType {
        //已添加列表头
        public static final int TYPE_ADD_TIP = 100;
        //未添加列表头
        public static final int TYPE_UNADD_TIP = 101;
        //已添加编辑具体项
        public static final int TYPE_ADD = 102;
        //未添加编辑具体项
        public static final int TYPE_UNADD = 103;
    }

    @Override
    public BaseFilterEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseFilterEditViewHolder viewHolder = null;

        // Both headers share one layout, and both kinds of field rows share another, but the field
        // rows get holders with opposite tap actions.
        switch (viewType){
            case EditType.TYPE_ADD_TIP:    //已添加提示头部
            case EditType.TYPE_UNADD_TIP:  //未添加提示头部
                viewHolder = new FilterTipItemViewHolder(inflater.inflate(R.layout.fragment_filter_item_tip,
                        parent,false));
                break;

            case EditType.TYPE_UNADD:   //未添加
                viewHolder = new FilterUnAddItemViewHolder(inflater.inflate(R.layout.fragment_filter_item_edit,
                        parent,false));
                break;

            case EditType.TYPE_ADD:   //已添加
                viewHolder = new FilterAddItemViewHolder(inflater.inflate(R.layout.fragment_filter_item_edit,
                        parent,false));
                break;

            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseFilterEditViewHolder holder, int position) {
        ClientFilterInfo filterInfo = this.dataList.get(position);
        if (filterInfo == null){
            return ;
        }

        int viewtype = getItemViewType(position);
        switch (viewtype){
            case EditType.TYPE_ADD_TIP:    //已添加提示头部
            case EditType.TYPE_UNADD_TIP:  //未添加提示头部
                FilterTipItemViewHolder tipHolder = (FilterTipItemViewHolder)holder;
                // The view type must be set before refreshView, which uses it to choose which
                // count to show.
                tipHolder.setViewtype(getItemViewType(position));
                // The total is the list size minus the two header rows. For example, 2 headers, 3
                // added and 4 not added make 9 entries, so the total is 7 and the not-added header
                // shows 7 minus 3, which is 4.
                tipHolder.setEditCount(addCount,dataList.size()-2);
                tipHolder.refreshView(filterInfo.getEditTipInfo());
                break;

            case EditType.TYPE_ADD:   //已添加
                FilterAddItemViewHolder addItemViewHolder = (FilterAddItemViewHolder)holder;
                // On each bind the holder receives the channel its tap posts to; added rows
                // trigger deletion.
                addItemViewHolder.setActionLiveData(actionDeleteLiveData);
                addItemViewHolder.refreshView(filterInfo);
                break;

            case EditType.TYPE_UNADD:   //未添加
                FilterUnAddItemViewHolder unAddItemViewHolder = (FilterUnAddItemViewHolder)holder;
                // Not-added rows get the addition channel.
                unAddItemViewHolder.setActionLiveData(actionAddLiveData);
                unAddItemViewHolder.refreshView(filterInfo);
                break;

            default:
                break;
        }


    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read straight from the entry's editType, which dealWithInitData and the
        // observers set on each entry they place.
        ClientFilterInfo itemInfo = dataList.get(position);
        return itemInfo.getEditType();
    }

    //获取编辑完成后的列表
    public ClientFilterRes getEditResult(){
        ClientFilterRes finalResult = new ClientFilterRes();
        List<ClientFilterInfo> finalUnaddList = new ArrayList<>();
        List<ClientFilterInfo> finalAddList = new ArrayList<>();

        // An empty or null list still yields a result holding two empty lists, not nulls.
        if (dataList == null || dataList.size() <= 0){
            finalResult.setAddList(finalAddList);
            finalResult.setUnAddList(finalUnaddList);
            return finalResult;
        }

        for (int i = 0; i < dataList.size(); i++) {
            ClientFilterInfo filterInfo = dataList.get(i);

            if (filterInfo == null){
                continue;
            }
            // Header rows match neither check, so only field entries are returned, in on-screen
            // order.
            if (filterInfo.getEditType() == EditType.TYPE_ADD){
                finalAddList.add(filterInfo);
            }
            if (filterInfo.getEditType() == EditType.TYPE_UNADD){
                finalUnaddList.add(filterInfo);
            }
        }
        finalResult.setAddList(finalAddList);
        finalResult.setUnAddList(finalUnaddList);

        return finalResult;

    }

    //操作变化完成后，清除所有已经记录过的操作项
    public void clearStatus(){
        // Only the change log is cleared; dataList and addCount keep their values.
        addList.clear();
        deleteList.clear();
    }

    //获取点击完成后操作的已添加列表带改变的操作项
    public ClientFilterRes getChangeRes() {
        // Passes the adapter's own addList and deleteList, which hold the net additions and
        // deletions since construction or the last clearStatus.
        ClientFilterRes finalResult = new ClientFilterRes();
        finalResult.setAddList(addList);
        finalResult.setUnAddList(deleteList);
        return finalResult;
    }

    /**
     * Rebuilds dataList as add header, added fields, not-added header, not-added fields, and
     * recounts addCount. It sets editType on the given entries themselves, leaves the change log
     * as it is and does not call notifyDataSetChanged.
     */
    public void dealWithInitData(ClientFilterRes clientFilterRes){
        if (clientFilterRes == null){
            return ;
        }

        // Reset so the count reflects only the added entries kept below.
        addCount = 0;
        List<ClientFilterInfo> oldAddList = clientFilterRes.getAddList();
        List<ClientFilterInfo> oldUnaddList = clientFilterRes.getUnAddList();

        List<ClientFilterInfo> finalList = new ArrayList<>();

        //1.已添加列表头
        ClientFilterInfo addTipsItemInfo = new ClientFilterInfo();
        addTipsItemInfo.setEditType(EditType.TYPE_ADD_TIP);
        addTipsItemInfo.setEditTipInfo("已添加");
        finalList.add(addTipsItemInfo);

        //2.已添加具体项
        if (oldAddList != null) {
            for (int i = 0; i < oldAddList.size(); i++) {
                ClientFilterInfo filterInfo = oldAddList.get(i);
                if (filterInfo == null){
                    continue;
                }
                // Added entries whose allowDelete is null or false are left out of the list
                // entirely and are not counted.
                if(filterInfo== null||filterInfo.getAllowDelete()==null||!filterInfo.getAllowDelete()){
                    continue;
                }
                filterInfo.setEditType(EditType.TYPE_ADD);
                finalList.add(filterInfo);
                addCount++;
            }
        }

        //3.未添加列表头
        ClientFilterInfo unaddTipsItemInfo = new ClientFilterInfo();
        unaddTipsItemInfo.setEditType(EditType.TYPE_UNADD_TIP);
        unaddTipsItemInfo.setEditTipInfo("未添加");
        finalList.add(unaddTipsItemInfo);

        //4.未添加具体项
        if (oldUnaddList != null) {
            for (int i = 0; i < oldUnaddList.size(); i++) {
                ClientFilterInfo filterInfo = oldUnaddList.get(i);
                if (filterInfo == null){
                    continue;
                }
                // Not-added entries are kept whatever their allowDelete value.
                filterInfo.setEditType(EditType.TYPE_UNADD);
                finalList.add(filterInfo);
            }
        }

        // The inherited list is cleared and refilled in place rather than replaced.
        dataList.clear();
        dataList.addAll(finalList);
    }
}
