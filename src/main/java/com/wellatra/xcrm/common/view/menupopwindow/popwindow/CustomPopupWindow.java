/*
 * A PopupWindow that can dim the screen behind it with a separate translucent window and can delay
 * its real dismissal. Showing through showAsDropDown or showAtLocation first adds the mask, but
 * only when setShowMask(true) was called before. The mask is removed on dismiss, on the back key,
 * or when the anchor detaches. dismiss drops the mask at once and calls the before-dismiss
 * listener. When a content view exists, it then posts the framework dismissal to run delayDismiss
 * milliseconds later, so a closing animation can play.
 */
package com.wellatra.xcrm.common.view.menupopwindow.popwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
    private boolean isShowMask;
    private View maskView;
    /**
     * Milliseconds between the before-dismiss callback and the framework dismissal. The default of
     * 0 still posts the dismissal rather than running it inline.
     */
    private long delayDismiss;

    public interface OnDismissBeforeListener {
        void onDismissBefore();
    }

    private OnDismissBeforeListener onDismissBeforeListener;

    /**
     * addMaskView registers this on the anchor. When the anchor leaves its window, it unregisters
     * itself and drops the mask, because the mask uses that window's token.
     */
    private View.OnAttachStateChangeListener anchorViewOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View arg0) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (null != v) {
                v.removeOnAttachStateChangeListener(this);
            }
            removeMask();
        }
    };

    public CustomPopupWindow(Context context) {
        super(context);
    }

    public CustomPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomPopupWindow(int width, int height) {
        super(width, height);
    }

    public CustomPopupWindow(View contentView) {
        super(contentView);
    }

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void dismiss() {
        // The mask goes away at once, before any delay, so the dimming clears while the popup is
        // still animating out.
        removeMask();

        if (onDismissBeforeListener != null) {
            onDismissBeforeListener.onDismissBefore();

            if(getContentView()!=null){
                // CustomPopupWindow.super targets PopupWindow.dismiss directly. Calling dismiss()
                // here would re-enter this override and fire the listener again.
                getContentView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomPopupWindow.super.dismiss();
                    }
                }, delayDismiss);
            }else {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        addMaskView(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addMaskView(parent);
        super.showAtLocation(parent, gravity, x, y);
    }


    private void addMaskView(final View anchorView) {
        if (!isShowMask) {
            return;
        }

        // A null token means the anchor is not attached to a window, so there is nothing to attach
        // the mask to and it is skipped.
        if (anchorView == null || anchorView.getWindowToken() == null) {
            return;
        }

        // Removing before adding keeps exactly one registration when the same anchor is shown from
        // repeatedly.
        anchorView.removeOnAttachStateChangeListener(anchorViewOnAttachStateChangeListener);
        anchorView.addOnAttachStateChangeListener(anchorViewOnAttachStateChangeListener);

        // Clears any mask still showing, so each show leaves at most one mask window.
        removeMask();

        if (null == maskView) {
            Context context = anchorView.getContext();
            maskView = new View(context);
            // ARGB black with alpha 0x7F, roughly half opacity.
            maskView.setBackgroundColor(0x7F000000);
            maskView.setFitsSystemWindows(false);
            maskView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        // Back pressed on the mask window removes only the mask and consumes the
                        // event. Other keys pass through.
                        case KeyEvent.KEYCODE_BACK:
                            removeMask();
                            return true;
                    }
                    return false;
                }
            });

            final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.RGBA_8888;
            // A panel window tied to the anchor's token stacks over that window, and MATCH_PARENT
            // in both directions makes it cover the full area.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            params.token = anchorView.getWindowToken();
            params.windowAnimations = android.R.style.Animation_Toast;
            manager.addView(maskView, params);
        }
    }

    private void removeMask() {
        // getParent is non-null only while the mask is attached through addView.
        // removeViewImmediate detaches it synchronously, and nulling the field makes the next show
        // build a fresh mask.
        if (maskView != null && null != maskView.getParent()) {
            Context context = maskView.getContext();
            if (context != null) {
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                manager.removeViewImmediate(maskView);
            }
            maskView = null;
        }
    }

    public OnDismissBeforeListener getOnDismissBeforeListener() {
        return onDismissBeforeListener;
    }

    public void setOnDismissBeforeListener(OnDismissBeforeListener onDismissBeforeListener) {
        this.onDismissBeforeListener = onDismissBeforeListener;
    }

    public boolean isShowMask() {
        return isShowMask;
    }

    public void setShowMask(boolean showMask) {
        isShowMask = showMask;
    }

    public long getDelayDismiss() {
        return delayDismiss;
    }

    public void setDelayDismiss(long delayDismiss) {
        this.delayDismiss = delayDismiss;
    }
}
