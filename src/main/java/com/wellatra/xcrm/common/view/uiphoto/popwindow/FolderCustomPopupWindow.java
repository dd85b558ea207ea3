/*
 * A PopupWindow that places a translucent mask window under itself while it is shown. Before the
 * four-argument showAsDropDown or showAtLocation hands off to the platform, addMaskView adds the
 * mask to the WindowManager as a sub-window on the anchor's window token. removeMask takes it down
 * either on dismiss or when the anchor detaches from its window. The maskView field is shared
 * state: it is non-null while a mask is attached and reset to null once removed, so the next show
 * builds a new mask.
 */
package com.wellatra.xcrm.common.view.uiphoto.popwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.wellatra.library.groups.common.util.DensityUtil;

/**
 * @Description 重写了PopupWindow的显示和关闭方法，在其中添加/移除蒙版的view
 */
public class FolderCustomPopupWindow extends PopupWindow  {


    /**
     * 是否显示半透明遮罩层
     */
    private boolean isShowMask = true;
    /**
     * 遮罩层view
     */
    private FrameLayout maskView;

    public FolderCustomPopupWindow(int width, int height) {
        super(width, height);
    }

    public FolderCustomPopupWindow(Context context) {
        super(context);
    }

    public FolderCustomPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderCustomPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FolderCustomPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FolderCustomPopupWindow(View contentView) {
        super(contentView);
    }

    public FolderCustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public FolderCustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void dismiss() {
        // The mask goes first; removeMask does nothing when no mask is attached, so repeated
        // dismiss calls, including the one from the mask's back-key handler, add no extra work.
        removeMask();
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The mask is added before super shows the popup, so the popup window is stacked above the
        // mask.
        addMaskView(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addMaskView(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 添加蒙版
     * @param anchor
     */
    private void addMaskView(View anchor) {
        // A mask is added only when it is enabled and the anchor is attached to a window, because
        // the mask borrows the anchor's window token; otherwise the popup still shows, just
        // unmasked. Removing the listener before adding it keeps repeated shows from registering
        // it twice.
        if (isShowMask && anchor != null && anchor.getWindowToken() != null) {
            anchor.removeOnAttachStateChangeListener(anchorViewOnAttachStateChangeListener);
            anchor.addOnAttachStateChangeListener(anchorViewOnAttachStateChangeListener);
            // A mask still attached from an earlier show is reused rather than adding a second
            // window.
            if (maskView == null) {
                Context context = anchor.getContext();
                maskView = new FrameLayout(context);
                View contentView = new View(context);
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // 蒙层顶部留出80dp不遮盖
                p.topMargin= DensityUtil.dp2px(80);
                maskView.addView(contentView, p);
                // 0x7F000000 is black at alpha 0x7F, roughly half opacity, dimming everything
                // below the 80dp top margin.
                contentView.setBackgroundColor(0x7F000000);
                contentView.setFitsSystemWindows(false);
                // Back on the mask view dismisses the popup and consumes the event; other keys are
                // passed on.
                contentView.setOnKeyListener((v, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                });

                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.format = PixelFormat.RGBA_8888;
                // A sub-window type with the anchor's token ties the mask to the anchor's window
                // rather than needing its own token.
                wl.type = WindowManager.LayoutParams.FIRST_SUB_WINDOW;
                wl.token = anchor.getWindowToken();
                wl.windowAnimations= android.R.style.Animation_Toast;
                wm.addView(maskView, wl);
            }

        }
    }

    /**
     * Watches the anchor so the mask is taken down when the anchor leaves its window even if
     * dismiss is never called; it unregisters itself at that point.
     */
    private View.OnAttachStateChangeListener anchorViewOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (v != null) {
                v.removeOnAttachStateChangeListener(this);
            }
            removeMask();
        }
    };

    /**
     * 移除蒙版
     */
    private void removeMask() {
        // Acts only when the mask has a parent, meaning it is attached to the WindowManager;
        // maskView is reset only in that case. removeViewImmediate takes the window down
        // synchronously.
        if (maskView != null) {
            if (maskView.getParent() != null) {
                Context context = maskView.getContext();
                if(context!=null){
                    WindowManager wm =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                    wm.removeViewImmediate(maskView);
                }
                maskView=null;
            }
        }
    }

    public boolean isShowMask() {
        return isShowMask;
    }

    /**
     * Affects only later shows; a mask already on screen stays until dismissal or anchor detach.
     */
    public void setShowMask(boolean showMask) {
        isShowMask = showMask;
    }


}
