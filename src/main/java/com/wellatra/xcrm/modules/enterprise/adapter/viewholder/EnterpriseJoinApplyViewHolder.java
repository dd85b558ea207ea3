/*
 * Renders one row in a list of requests to join a team, with a swipe menu, an optional
 * multi-select checkbox, and agree, deny or delete actions. The adapter calls setData on each
 * bind. It sets the swipe state and builds a fresh EpJoinApplyClickedListener holding the row
 * position and the three callbacks. It then picks checkbox mode or button mode, and the pending or
 * the finished state. Selection lives in the caller's map, keyed by request id; this holder reads
 * and toggles that map, then redraws the whole list through the adapter.
 */
package com.wellatra.xcrm.modules.enterprise.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.xcrm.common.view.swipemenu.UISwipeMenuLayout;
import com.wellatra.xcrm.model.EpJoinApply;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.adapter.EnterpriseJoinApplyAdapter;

import java.util.Map;

public class EnterpriseJoinApplyViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout contentLinLay;
    private ImageView checkImgView;
    private UISwipeMenuLayout uiSwipeMenuLayout;

    private TextView tv_name;//申请者名称+手机号码
    private TextView reasonTxtView;//申请者申请理由
    private TextView tv_finished;//申请已完成

    //右侧按钮
    private TextView delTxtView;
    private RelativeLayout layout_right_buttons;
    private FrameLayout rightBtnFrameLay;
    private Button btn_deny;
    private Button btn_agree;

    public EnterpriseJoinApplyViewHolder(View itemView) {
        super(itemView);
        contentLinLay = (LinearLayout) itemView.findViewById(R.id.contentLinLay);
        checkImgView = (ImageView) itemView.findViewById(R.id.checkImgView);

        uiSwipeMenuLayout = (UISwipeMenuLayout) itemView.findViewById(R.id.uiSwipeMenuLayout);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        layout_right_buttons = (RelativeLayout) itemView.findViewById(R.id.layout_right_buttons);
        btn_deny = (Button) itemView.findViewById(R.id.btn_deny);
        btn_agree = (Button) itemView.findViewById(R.id.btn_agree);
        tv_finished = (TextView) itemView.findViewById(R.id.tv_finished);
        reasonTxtView = (TextView) itemView.findViewById(R.id.reasonTxtView);
        delTxtView = (TextView) itemView.findViewById(R.id.delTxtView);
        rightBtnFrameLay = (FrameLayout) itemView.findViewById(R.id.rightBtnFrameLay);
    }

    /**
     * Shows the selected or the normal checkbox image, depending only on whether the request id is
     * a key in the shared selection map.
     */
    private void changeCheckStatus(Map<String, EpJoinApply> selectedEpJoinApplyMap, EpJoinApply epJoinApply) {
        if (selectedEpJoinApplyMap.containsKey(epJoinApply.getId()))
            checkImgView.setImageResource(R.drawable.btn_checkbox_selected);
        else
            checkImgView.setImageResource(R.drawable.btn_checkbox_normal);
    }

    /**
     * Holders are recycled, so each branch below sets visibility and listeners explicitly,
     * including clearing them with null, so that state from a previously bound row does not carry
     * over.
     */
    public void setData(
            CustomRecyclerBaseAdapter adapter,
            Map<String, EpJoinApply> selectedEpJoinApplyMap,
            boolean multiSelect,
            boolean leftSlideMenuEnable,
            int i, EpJoinApply epJoinApply,
            EnterpriseJoinApplyAdapter.IDataDeleting iDataDeleting,
            EnterpriseJoinApplyAdapter.IDataAgree iDataAgree,
            EnterpriseJoinApplyAdapter.IDataReject iDataReject) {

        //滑动组件的设置
        uiSwipeMenuLayout.setLeftSwipe(leftSlideMenuEnable);
        uiSwipeMenuLayout.setSwipeEnable(leftSlideMenuEnable);


        // A new listener per bind ties clicks to this row's request and position i. The same
        // instance serves the agree, deny and delete views and tells them apart by view id.
        EpJoinApplyClickedListener listener = new EpJoinApplyClickedListener();
        listener.setI(i);
        listener.setData(epJoinApply);
        listener.setiDataDeleting(iDataDeleting);
        listener.setiDataAgree(iDataAgree);
        listener.setiDataReject(iDataReject);

        // Name and phone are joined as name(phone); for example, username A and phone 123 give
        // A(123).
        tv_name.setText(epJoinApply.getUsername() + "(" + epJoinApply.getPhone() + ")");
        // An empty or null reason falls back to the default text 申请加入当前团队 (applying to join the
        // current team).
        reasonTxtView.setText(TextUtils.isEmpty(epJoinApply.getReason()) ? "申请加入当前团队" : epJoinApply.getReason());
        if (multiSelect) {
            changeCheckStatus(selectedEpJoinApplyMap, epJoinApply);

            // Tapping the row toggles the request in the selection map, then calls
            // notifyDataSetChanged so rows rebind and changeCheckStatus redraws the checkboxes.
            // The click is then reported to the Sensors analytics helper.
            contentLinLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedEpJoinApplyMap.containsKey(epJoinApply.getId()))
                        selectedEpJoinApplyMap.remove(epJoinApply.getId());
                    else
                        selectedEpJoinApplyMap.put(epJoinApply.getId(), epJoinApply);
                    adapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // In multi-select mode the checkbox shows and the right-side action buttons are
            // hidden; otherwise it is the reverse.
            checkImgView.setVisibility(View.VISIBLE);
            rightBtnFrameLay.setVisibility(View.GONE);
        } else {
            contentLinLay.setOnClickListener(null);
            checkImgView.setVisibility(View.GONE);
            rightBtnFrameLay.setVisibility(View.VISIBLE);
        }

        // Verify status 0 is treated as pending and shows the agree and deny buttons. Any other
        // value shows the finished label, where 1 reads 已同意 (agreed) and every other value reads
        // 已拒绝 (rejected).
        if (epJoinApply.getVerifyStatus() == 0) {
            layout_right_buttons.setVisibility(View.VISIBLE);
            tv_finished.setVisibility(View.GONE);
            btn_deny.setOnClickListener(listener);
            // While a request is pending, the delete text gets no listener, so tapping it triggers
            // no callback.
            delTxtView.setOnClickListener(null);
            // Assumes the agree button background is a GradientDrawable; the cast fails otherwise.
            // The drawable is mutated so this row does not share its state, and the color is set on every bind.
            GradientDrawable drawable = (GradientDrawable) btn_agree.getBackground().mutate();
            // A non-null saleSeatFull of 1 turns agree light grey and removes its listener, so
            // tapping it does nothing. Null or any other value keeps it active with the other
            // color.
            if (null != epJoinApply.getSaleSeatFull() && epJoinApply.getSaleSeatFull() == 1) {
                drawable.setColor(Color.parseColor("#e0e0e0"));
                btn_agree.setOnClickListener(null);
            } else {
                drawable.setColor(Color.parseColor("#4F7AFD"));
                btn_agree.setOnClickListener(listener);
            }
        } else {
            layout_right_buttons.setVisibility(View.GONE);

            tv_finished.setVisibility(View.VISIBLE);
            tv_finished.setText(epJoinApply.getVerifyStatus() == 1 ? "已同意" : "已拒绝");
            // Only finished requests get the delete action.
            delTxtView.setOnClickListener(listener);
        }
    }

    /**
     * Sends a click to the agree, reject or delete callback, chosen by the clicked view's id,
     * passing the bound request and position. A null callback or an unmatched id skips the call,
     * but the click is still tracked.
     */
    class EpJoinApplyClickedListener implements View.OnClickListener {
        private EnterpriseJoinApplyAdapter.IDataDeleting iDataDeleting;
        private EnterpriseJoinApplyAdapter.IDataAgree iDataAgree;
        private EnterpriseJoinApplyAdapter.IDataReject iDataReject;
        private EpJoinApply epJoinApply;
        private int i;

        public void setI(int i) {
            this.i = i;
        }

        public void setData(EpJoinApply epJoinApply) {
            this.epJoinApply = epJoinApply;
        }

        public void setiDataDeleting(EnterpriseJoinApplyAdapter.IDataDeleting iDataDeleting) {
            this.iDataDeleting = iDataDeleting;
        }

        public void setiDataAgree(EnterpriseJoinApplyAdapter.IDataAgree iDataAgree) {
            this.iDataAgree = iDataAgree;
        }

        public void setiDataReject(EnterpriseJoinApplyAdapter.IDataReject iDataReject) {
            this.iDataReject = iDataReject;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_agree) {
                //同意
                if (iDataAgree != null)
                    iDataAgree.iAgree(epJoinApply, i);
            } else if (view.getId() == R.id.btn_deny) {
                //拒绝
                if (iDataReject != null)
                    iDataReject.iReject(epJoinApply, i);
            } else if (view.getId() == R.id.delTxtView) {
                //删除
                if (iDataDeleting != null)
                    iDataDeleting.iDeleting(epJoinApply, i);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
