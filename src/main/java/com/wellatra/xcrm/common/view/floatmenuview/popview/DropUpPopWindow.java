/*
 * Shows a full-screen popup whose layout carries apply, assign and cancel buttons, and reports the
 * first two to an OnItemClickListener together with the object given to setTargetObj. The
 * constructor builds the window and wires every click once. showDrawDownMenu or showAtLocation
 * then display it and play a grow-in animation from the bottom centre. Dismissal goes through
 * CustomPopupWindow: its before-dismiss callback notifies the caller and runs the shrink-out
 * animation, and its dismiss callback is relayed to OnDismissListener. Each tap dismisses the
 * window and is then passed to SensorsData click tracking.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.CustomPopupWindow;

public class DropUpPopWindow {

    /**
     * Length in milliseconds of both animations, and also the dismiss delay given to
     * CustomPopupWindow, so the two stay equal.
     */
    private final long ANIM_DURATION = 300;

    private View contentView = null;

    private ListView dropListView;

    private CustomPopupWindow menuPopupWindow = null;

    private OnItemClickListener listener = null;

    /**
     * Payload handed back unchanged to apply or assign. It stays null until setTargetObj is called
     * and is not cleared on dismiss.
     */
    private Object targetObj;

    private OnDismissListener onDismissListener;
    private OnDismissBeforeListener onDismissBeforeListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
    public void setOnDismissBeforeListener(OnDismissBeforeListener listener) {
        this.onDismissBeforeListener = listener;
    }


    public DropUpPopWindow(){
        init();
    }

    /**
     * Inflates with the application context from ApplicationWrapper, so construction needs no
     * Activity. The window fills its parent in both directions and is focusable and
     * outside-touchable.
     */
    private void init(){
        Context application = ApplicationWrapper.getAInstance().getApplication();
        contentView = LayoutInflater.from(application).inflate(R.layout.view_dropup_popmenu, null);
        menuPopupWindow = new CustomPopupWindow(contentView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,true);
        menuPopupWindow.setAnimationStyle(0);
        menuPopupWindow.setShowMask(true);
        // A BitmapDrawable around a null bitmap gives the window an empty but non-null background
        // drawable.
        menuPopupWindow.setBackgroundDrawable(new BitmapDrawable(application.getResources(),(Bitmap) null));
        menuPopupWindow.setOutsideTouchable(true);
        menuPopupWindow.setFocusable(true);
        // The delay equals ANIM_DURATION, the length of the hiddenAnim started in the
        // before-dismiss callback below.
        menuPopupWindow.setDelayDismiss(ANIM_DURATION);
        // The caller's hook runs first, then hiddenAnim shrinks contentView back toward the bottom
        // centre.
        menuPopupWindow.setOnDismissBeforeListener(new CustomPopupWindow.OnDismissBeforeListener() {
            @Override
            public void onDismissBefore() {

                if(onDismissBeforeListener!=null){
                    onDismissBeforeListener.onBeforeDismiss();
                }
                //以下是恢复填加的动画
                hiddenAnim();
            }
        });

        menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(onDismissListener!=null){
                    onDismissListener.onDismiss();
                }
            }
        });

        // A tap on the root layout itself closes the window without calling listener.
        contentView.findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentView.findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal starts; with no listener set, the button only
                // closes the window.
                if(listener!=null){
                    listener.apply(targetObj);
                }
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.btnAssin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.assign(targetObj);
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
     * 自定义显示中的动画效果；
     */
    private void showAnim(){
        // The pivot is half the screen width and the full screen height, the bottom centre of a
        // screen-sized view. On a 1080x1920 screen that is (540, 1920), so the content grows up
        // and out from there while fading in from 0.2 alpha.
        int width = DensityUtil.getScreenWidth()/2;
        int height = DensityUtil.getScreenHeight();
        contentView.setPivotX(width);
        contentView.setPivotY(height);
        AnimatorSet popAnim = new AnimatorSet();
        popAnim.playTogether(
                ObjectAnimator.ofFloat(contentView, "scaleX",0.0f, 1.0f),
                ObjectAnimator.ofFloat(contentView, "scaleY", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(contentView, "alpha", 0.2f, 1.0f)
        );
        popAnim.setDuration(ANIM_DURATION);
        popAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        popAnim.start();
    }

    private void hiddenAnim(){
        // Uses the same pivot as showAnim with every property run in reverse, so the content
        // shrinks toward the bottom centre and fades to 0.2 alpha.
        int width = DensityUtil.getScreenWidth()/2;
        int height = DensityUtil.getScreenHeight();
        contentView.setPivotX(width);
        contentView.setPivotY(height);
        AnimatorSet popAnim = new AnimatorSet();
        popAnim.playTogether(
                ObjectAnimator.ofFloat(contentView, "scaleX",1.0f, 0.0f),
                ObjectAnimator.ofFloat(contentView, "scaleY", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.2f)
        );
        popAnim.setDuration(ANIM_DURATION);
        popAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        popAnim.start();
    }




    /**
     * 隐藏PopWindow
     */
    public void dismissPopWin(){
        // Dismissing through CustomPopupWindow triggers the before-dismiss callback and hide
        // animation set up in init.
        if(menuPopupWindow!=null){
            menuPopupWindow.dismiss();
        }
    }

    /**
     * 让菜单向下伸展开
     * @param anchor  相对某个控件的位置（左下角）
     */
    public void showDrawDownMenu(final View anchor){
        showDrawDownMenu(anchor,0,0);
    }

    public void showDrawDownMenu(final View anchor, int xoff, int yoff){
        menuPopupWindow.showAsDropDown(anchor, xoff, yoff);
        showAnim();
    }

    /**
     * Gravity.BOTTOM with the given offsets places the full-size window; anchor supplies only the
     * window to attach to.
     */
    public void showAtLocation(final View anchor, int xoff, int yoff){
        menuPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, xoff, yoff);
        showAnim();
    }

    /**
     * Callbacks for the apply and assign buttons. Each receives the object last passed to
     * setTargetObj, possibly null.
     */
    public interface OnItemClickListener{
        void apply(Object targetObj);
        void assign(Object targetObj);
    }

    public interface OnDismissListener{
        void onDismiss();
    }
    public interface OnDismissBeforeListener{
        void onBeforeDismiss();
    }

    /**
     * The value is read at click time, so it can be set or changed while the window is showing.
     */
    public void setTargetObj(Object obj){
        this.targetObj = obj;
    }
}
