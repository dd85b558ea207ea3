/*
 * Builds a full-screen popup that offers three map choices and a cancel button, and animates it in
 * from the bottom centre of the screen and back out again. The constructor inflates and wires
 * everything once. Callers then set the item listener and target object, choose which items show
 * through setItemState, and call one of the show methods. Each item click hands the stored
 * targetObj to the matching OnItemClickListener method and then dismisses; the root layout and
 * cancel only dismiss. Before the window dismisses, its dismiss-before hook calls any
 * OnDismissBeforeListener and then starts the shrink animation.
 */
package com.wellatra.xcrm.common.view.floatmenuview.popview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.CustomPopupWindow;

public class MapNavgatePopWindow {
    /**
     * 动画持续时间
     */
    private final long ANIM_DURATION = 300;

    private TextView gaodeMap, baiduMap, tencentMap;
    private ListView dropListView;
    private View sepOne, sepTwo;

    private View contentView = null;
    private CustomPopupWindow menuPopupWindow = null;
    private OnItemClickListener listener = null;//回调监听
    private OnDismissListener onDismissListener;
    private OnDismissBeforeListener onDismissBeforeListener;

    /**
     * Handed unchanged to whichever OnItemClickListener method fires. It stays null until
     * setTargetObj is called and is not cleared on dismiss.
     */
    private Object targetObj;//点击回调时传出的对象

    public MapNavgatePopWindow() {
        init();
    }

    /**
     * 初始化悬浮框
     */
    private void init() {
        // The application context comes from ApplicationWrapper, so the constructor needs no
        // Context argument.
        Context application = ApplicationWrapper.getAInstance().getApplication();

        // Inflating with a null parent drops the root's own layout params, so the MATCH_PARENT
        // size given to the window below decides the size.
        contentView = LayoutInflater.from(application).inflate(R.layout.view_map_navgate_popmenu, null);
        menuPopupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Style 0 turns off the window's own transition, leaving the scale and alpha animators in
        // showAnim and hiddenAnim as the only animation.
        menuPopupWindow.setAnimationStyle(0);
        menuPopupWindow.setShowMask(true);
        // A background object that holds a null bitmap, so the window has a background set but
        // nothing is drawn.
        menuPopupWindow.setBackgroundDrawable(new BitmapDrawable(application.getResources(), (Bitmap) null));
        menuPopupWindow.setOutsideTouchable(true);  // 设置可允许在外点击消失
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.setDelayDismiss(ANIM_DURATION);//添加一个延时dismiss事件

        gaodeMap = (TextView) contentView.findViewById(R.id.gaodeMap);
        baiduMap = (TextView) contentView.findViewById(R.id.baiduMap);
        tencentMap = (TextView) contentView.findViewById(R.id.tencentMap);
        sepOne = contentView.findViewById(R.id.sepOne);
        sepTwo = contentView.findViewById(R.id.sepTwo);

        // The caller's hook runs first and the shrink animation starts after it, both before the
        // window goes away.
        menuPopupWindow.setOnDismissBeforeListener(new CustomPopupWindow.OnDismissBeforeListener() {
            @Override
            public void onDismissBefore() {

                if (onDismissBeforeListener != null) {
                    onDismissBeforeListener.onBeforeDismiss();
                }
                //先隐藏动画
                hiddenAnim();

            }
        });

        // A tap on the root layout only dismisses; no item callback fires.
        contentView.findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        gaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset. Dismiss happens either way, and the callback always
                // runs before dismiss starts.
                if (listener != null) {
                    listener.gaodeMap(targetObj);
                }
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        baiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.baiduMap(targetObj);
                }
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Forced visible at construction; a later setItemState call can still hide it.
        tencentMap.setVisibility(View.VISIBLE);
        tencentMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.tencentMap(targetObj);
                }
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置三个按钮的展示或者隐藏
     *
     * @param hasGaode   是否展示高德地图
     * @param hasBaidu   是否展示百度地图
     * @param hasTencent 是否展示腾讯地图
     */
    public void setItemState(boolean hasGaode, boolean hasBaidu, boolean hasTencent) {
        // Each item shares visibility with one separator: sepOne with gaodeMap and sepTwo with
        // baiduMap, while tencentMap has none. For example, setItemState(true, false, true) shows
        // gaodeMap and sepOne, hides baiduMap and sepTwo, and shows tencentMap.
        if (hasGaode) {
            gaodeMap.setVisibility(View.VISIBLE);
            sepOne.setVisibility(View.VISIBLE);
        } else {
            gaodeMap.setVisibility(View.GONE);
            sepOne.setVisibility(View.GONE);
        }
        if (hasBaidu) {
            baiduMap.setVisibility(View.VISIBLE);
            sepTwo.setVisibility(View.VISIBLE);
        } else {
            baiduMap.setVisibility(View.GONE);
            sepTwo.setVisibility(View.GONE);
        }
        if (hasTencent) {
            tencentMap.setVisibility(View.VISIBLE);
        } else {
            tencentMap.setVisibility(View.GONE);
        }
    }

    private void showAnim() {

        // The pivot is in contentView pixels, and the window is MATCH_PARENT, so it lands at the
        // bottom centre of the screen. On a 1080x2340 screen the pivot is (540, 2340), so the view
        // grows up and out from there.
        int x = DensityUtil.getScreenWidth() / 2;
        int y = DensityUtil.getScreenHeight();

        contentView.setPivotX(x);
        contentView.setPivotY(y);

        AnimatorSet animatorSet = new AnimatorSet();
        // Scale runs from 0 to 1 while alpha starts at 0.2 rather than 0, all over ANIM_DURATION
        // milliseconds.
        animatorSet.playTogether(ObjectAnimator.ofFloat(contentView, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(contentView, "scaleY", 0, 1),
                ObjectAnimator.ofFloat(contentView, "alpha", 0.2f, 1f));
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    private void hiddenAnim() {

        // Uses the same pivot as showAnim. Scale ends at 0, which is harmless because showAnim
        // always animates from 0 again on the next show.
        int x = DensityUtil.getScreenWidth() / 2;
        int y = DensityUtil.getScreenHeight();

        contentView.setPivotX(x);
        contentView.setPivotY(y);

        AnimatorSet animatorSet = new AnimatorSet();
        // The reverse of showAnim: scale runs from 1 to 0 and alpha fades only down to 0.2.
        animatorSet.playTogether(ObjectAnimator.ofFloat(contentView, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(contentView, "scaleY", 1, 0),
                ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0.2f));
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Every item, root and cancel click ends here. The null check only matters if init has not
     * run, since the constructor always sets the window.
     */
    public void dismissPopWin() {
        if (menuPopupWindow != null) menuPopupWindow.dismiss();
    }

    /**
     * Drops down below the anchor with no offset.
     */
    public void showDrawDownMenu(final View anchor) {
        showDrawDownMenu(anchor, 0, 0);
    }

    /**
     * The window is shown first so that contentView is attached when showAnim starts it from scale
     * 0.
     */
    public void showDrawDownMenu(final View anchor, int xOff, int yOff) {
        menuPopupWindow.showAsDropDown(anchor, xOff, yOff);
        showAnim();
    }

    public void showAtLocation(final View anchor, int xOff, int yOff) {
        // With showAtLocation the anchor only supplies the window token; Gravity.BOTTOM and the
        // offsets decide the placement.
        menuPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, xOff, yOff);

        //显示的时候才有动画
        showAnim();
    }

    /**
     * Click handlers read the listener when a click happens, so it can be set or replaced after
     * the window is shown.
     */
    public void setOnItemClickListener(OnItemClickListener ls) {
        this.listener = ls;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnDismissBeforeListener(OnDismissBeforeListener onDismissBeforeListener) {
        this.onDismissBeforeListener = onDismissBeforeListener;
    }

    public void setTargetObj(Object targetObj) {
        this.targetObj = targetObj;
    }

    /**
     * Each method receives the object last passed to setTargetObj, which may be null.
     */
    public interface OnItemClickListener {
        void gaodeMap(Object targetObj);

        void baiduMap(Object targetObj);

        void tencentMap(Object targetObj);
    }

    public interface OnDismissBeforeListener {
        void onBeforeDismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
