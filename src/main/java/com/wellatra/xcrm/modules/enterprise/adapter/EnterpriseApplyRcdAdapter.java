/*
 * Binds a list of EpApplyRcd records to rows inflated from adapter_enterprise_apply_rcd, leaving
 * each row's drawing to EnterpriseApplyRcdViewHolder.setData. All rows share one
 * DisplayImageOptions instance built with the adapter, and the class also exposes three integer
 * approval-status codes.
 */
package com.wellatra.xcrm.modules.enterprise.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.xcrm.model.EpApplyRcd;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.adapter.viewholder.EnterpriseApplyRcdViewHolder;

public class EnterpriseApplyRcdAdapter extends CustomRecyclerBaseAdapter<EpApplyRcd, EnterpriseApplyRcdViewHolder> {
    public static int VERFY_STATUS_WAITING = 0;   // 审批状态：等待认证
    public static int VERFY_STATUS_PASSED = 1;    // 审批状态：已通过
    public static int VERFY_STATUS_REJECT = 2;    // 审批状态：已拒绝

    /**
     * Built once per adapter from the application held by ApplicationWrapper and reused for every
     * row: images are cached in memory and on disk and drawn as circles.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().getApplication())
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .circle(true)
            .build();

    @Override
    public EnterpriseApplyRcdViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.adapter_enterprise_apply_rcd, viewGroup, false);
        return new EnterpriseApplyRcdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnterpriseApplyRcdViewHolder enterpriseApplyRcdViewHolder, int position) {
        // The holder receives the position, the record at that index of dataList and the shared
        // options; the position must lie within dataList.
        enterpriseApplyRcdViewHolder.setData(position, dataList.get(position), options);
    }
}
