/*
 * Full-screen-width drop-down popup that lists ClientTopOpInfo entries in a RecyclerView above a
 * btView strip; tapping the strip closes it. The constructor builds the view, adapter and
 * CustomPopupWindow once. replaceMenu fills the adapter, and showDrawDownMenu shows the window
 * under an anchor and starts the open animation. Closing goes through dismiss: the before-dismiss
 * hook runs the reverse animation, then the dismiss hook calls any listener set through
 * setOnDismissListener.
 */
package com.wellatra.xcrm.modules.client;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.common.util.ViewUtils;
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.CustomPopupWindow;
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.MenuListPopWindow;
import com.wellatra.xcrm.model.ClientTopOpInfo;
import com.wellatra.xcrm.modules.client.adapter.ClientTopOpAdapter;

import java.util.List;

/**
 * Description: 客户顶部菜单
 */
public class ClientTopPopWindow {
    /**
     * One 250 ms length, shared by the open and close animator sets and by setDelayDismiss, so all
     * three use the same timing.
     */
    private final long ANIM_DURATION = 250;
    private View contentView;
    private View btView;
    private RecyclerView recyclerView;
    private ClientTopOpAdapter adapter;
    private MenuListPopWindow.OnItemClickListener onItemClickListener;
    private MenuListPopWindow.OnDismissListener onDismissListener;
    //弹窗宽度
    private int minWidth = -1;
    private RelativeLayout rootView;
    //弹窗最大高度
    private int maxHeight = DensityUtil.getScreenHeight() * 3 / 4;

    private CustomPopupWindow menuPopupWindow;

    /**
     * Builds everything eagerly in init, so every other method works on views and a window that
     * already exist.
     */
    public ClientTopPopWindow() {
        init();
    }

    private void init() {
        Context context = ApplicationWrapper.getAInstance().getApplication();
        // Inflated from the application context with a null parent, so the layout's root params
        // are not applied; size comes from the popup constructor below.
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_client_topop, null, false);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        rootView = contentView.findViewById(R.id.rootView);
        btView = contentView.findViewById(R.id.btView);
        adapter = new ClientTopOpAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Created MATCH_PARENT by WRAP_CONTENT and focusable; showDrawDownMenu later overrides the
        // width with the screen width.
        menuPopupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //背景阴影
        menuPopupWindow.setElevation(10F);
        //动画resId为popupwindow的动画资源
        menuPopupWindow.setAnimationStyle(0);
        //popupwindow必须设置
        menuPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        menuPopupWindow.setOutsideTouchable(true);
        // 获取焦点
        menuPopupWindow.setFocusable(true);

        // Given the same 250 ms as hiddenAnim, so the delay and the closing animation line up.
        menuPopupWindow.setDelayDismiss(ANIM_DURATION);

        // The before-dismiss hook is where the close animation starts, so every dismiss path,
        // including a tap on btView, plays it.
        menuPopupWindow.setOnDismissBeforeListener(() -> hiddenAnim());
        // The outside listener is read when dismiss fires, not captured here, so
        // setOnDismissListener may be called before or after showing. Nothing is called if it is
        // null.
        menuPopupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) onDismissListener.onDismiss();
        });

        // Closes through dismissPopWin, so the animation and the dismiss listener run as on any
        // other close; the click is then reported to Sensors analytics.
        btView.setOnClickListener(v -> {
            dismissPopWin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void showAnim() {
        if (recyclerView == null) {
            return;
        }
        // Pivot at the horizontal centre and the top edge: with a 1080 px screen, pivotX is 540
        // and pivotY is 0. The list therefore grows downward from its top as scaleY goes from 0 to
        // 1, while btView fades in from alpha 0.
        int w = DensityUtil.getScreenWidth();
        recyclerView.setPivotX(w / 2);
        recyclerView.setPivotY(0);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(ObjectAnimator.ofFloat(recyclerView, "scaleY", new float[]{0, 1}),
                ObjectAnimator.ofFloat(btView, "alpha", new float[]{0, 1}));
        as.setDuration(ANIM_DURATION);
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.start();
    }


    /**
     * Mirror of showAnim with the same pivot: the list collapses up toward its top edge and btView
     * fades from 1 to 0 over 250 ms.
     */
    private void hiddenAnim() {
        if (recyclerView == null) {
            return;
        }
        int w = DensityUtil.getScreenWidth();
        recyclerView.setPivotX(w / 2);
        recyclerView.setPivotY(0);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(ObjectAnimator.ofFloat(recyclerView, "scaleY", new float[]{1, 0}),
                ObjectAnimator.ofFloat(btView, "alpha", new float[]{1, 0}));
        as.setDuration(ANIM_DURATION);
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.start();
    }


    private int getHeightOfMenu() {
        ViewUtils.measureView(rootView);
        return rootView.getMeasuredHeight();
    }

    /**
     * 显示弹窗，相对View左下角弹出
     */
    public void showDrawDownMenu(View view) {
        if (menuPopupWindow == null) {
            return;
        }
        // The width is reset to the screen width on every show. The x offset is half that width,
        // so on a 1080 px screen the window is placed 540 px right of the anchor's left edge,
        // directly below it.
        menuPopupWindow.setWidth(DensityUtil.getScreenWidth());
        menuPopupWindow.showAsDropDown(view, DensityUtil.getScreenWidth() / 2, 0);
        // Started after showAsDropDown, so the list is animated from scaleY 0 as soon as the
        // window is shown.
        showAnim();
    }

    /**
     * 清除弹窗
     */
    public void dismissPopWin() {
        if (menuPopupWindow != null) {
            menuPopupWindow.dismiss();
        }
    }

    /**
     * 替换菜单项
     */
    public void replaceMenu(List<ClientTopOpInfo> clientToolRes) {
        // Gives the adapter a reference back to this window before loading the rows. clear
        // followed by addAll replaces the old entries rather than merging with them; duplicates in
        // the new list are kept, and notifyDataSetChanged redraws every row.
        if (adapter != null) {
            adapter.setPopWindow(this);
            adapter.getDataList().clear();
            adapter.getDataList().addAll(clientToolRes);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置是否显示背景遮罩
     */
    public void setShowMask(boolean isShowMask) {
        if (menuPopupWindow != null) {
            menuPopupWindow.setShowMask(isShowMask);
        }
    }

    public void setOnDismissListener(MenuListPopWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Reports false when no window was created, otherwise whether the window is currently showing.
     */
    public boolean isOpen() {
        return menuPopupWindow != null ? menuPopupWindow.isShowing() : false;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
