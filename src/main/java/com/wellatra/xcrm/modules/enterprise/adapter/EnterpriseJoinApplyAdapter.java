/*
 * Displays join applications and tracks multi-selection in a map keyed by application id, which
 * each view holder receives at bind time along with the mode flags and the delete, agree and
 * reject callbacks. Selection commands change the map or flags and then call notifyDataSetChanged,
 * so every visible row rebinds with the new state. getSelectedList copies the map's values, so its
 * order follows HashMap iteration, not list position.
 */
package com.wellatra.xcrm.modules.enterprise.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.xcrm.model.EpJoinApply;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.adapter.viewholder.EnterpriseJoinApplyViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseJoinApplyAdapter extends CustomRecyclerBaseAdapter<EpJoinApply, EnterpriseJoinApplyViewHolder> {
    /**
     * Both flags start false and are read at each bind; setLeftSlideMenuEnable does not notify, so
     * rows already shown keep the old value until rebound.
     */
    private boolean isLeftSlideMenuEnable = false;
    private boolean isMultiChoice = false;

    private IDataDeleting iDataDeleting;
    private IDataAgree iDataAgree;
    private IDataReject iDataReject;
    /**
     * Keyed by getId(), so applications sharing an id occupy one entry; holders get this same
     * instance, not a copy.
     */
    private Map<String, EpJoinApply> selectedEpJoinApplyMap = new HashMap<>();

    @Override
    public EnterpriseJoinApplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.adapter_enterprise_join_apply, viewGroup, false);
        return new EnterpriseJoinApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnterpriseJoinApplyViewHolder enterpriseJoinApplyViewHolder, int position) {
        // Callbacks whose setters were never called are passed as null.
        enterpriseJoinApplyViewHolder.setData(this, selectedEpJoinApplyMap, isMultiChoice, isLeftSlideMenuEnable, position, dataList.get(position), iDataDeleting, iDataAgree, iDataReject);
    }

    public void setMultiChoice(boolean isMultiChoice) {
        this.isMultiChoice = isMultiChoice;

        // Leaving multi-choice clears every selection through doSelectReverse, which also
        // refreshes; entering it only refreshes. Example: with three selected,
        // setMultiChoice(false) empties the map and rebinds.
        if (!isMultiChoice) {
            doSelectReverse();
        } else {
            notifyDataSetChanged();
        }
    }

    public void doSelectAll() {
        // Clearing first drops ids no longer present in dataList; e.g. five rows with distinct ids
        // leave exactly five entries.
        selectedEpJoinApplyMap.clear();
        for (EpJoinApply epJoinApply : dataList) {
            selectedEpJoinApplyMap.put(epJoinApply.getId(), epJoinApply);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the selection and rebinds; it does not invert the current selection.
     */
    public void doSelectReverse() {
        selectedEpJoinApplyMap.clear();
        notifyDataSetChanged();
    }

    public List<EpJoinApply> getSelectedList() {
        // A new list on each call, so callers can change it without altering the map.
        return new ArrayList<>(selectedEpJoinApplyMap.values());
    }

    public boolean isLeftSlideMenuEnable() {
        return isLeftSlideMenuEnable;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public EnterpriseJoinApplyAdapter setLeftSlideMenuEnable(boolean isLeftSlideMenuEnable) {
        this.isLeftSlideMenuEnable = isLeftSlideMenuEnable;
        return this;
    }

    public void setiDataDeleting(IDataDeleting iDataDeleting) {
        this.iDataDeleting = iDataDeleting;
    }

    public IDataDeleting getiDataDeleting() {
        return iDataDeleting;
    }

    public IDataAgree getiDataAgree() {
        return iDataAgree;
    }

    public void setiDataAgree(IDataAgree iDataAgree) {
        this.iDataAgree = iDataAgree;
    }

    public IDataReject getiDataReject() {
        return iDataReject;
    }

    public void setiDataReject(IDataReject iDataReject) {
        this.iDataReject = iDataReject;
    }

    public interface OnDataAndSelectChangeListener {
        void OnDataAndSelectChange(int position, boolean isMultiChoice, List<EpJoinApply> selectedArray);
    }

    public interface IDataDeleting {
        void iDeleting(EpJoinApply epJoinApply, int position);
    }

    public interface IDataAgree {
        void iAgree(EpJoinApply epJoinApply, int position);
    }

    public interface IDataReject {
        void iReject(EpJoinApply epJoinApply, int position);
    }
}
