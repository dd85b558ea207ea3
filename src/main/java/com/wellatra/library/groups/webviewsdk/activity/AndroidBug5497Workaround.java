/*
 * Resizes the activity's root content view to the height the window leaves visible, so the layout
 * shrinks above the soft keyboard instead of being covered by it. A global layout listener on the
 * content frame's first child measures the visible display frame on each layout pass and, when
 * that height changes, rewrites the child's layout height and requests a new layout. The
 * activity's content view must already be set before assistActivity is called.
 */
package com.wellatra.library.groups.webviewsdk.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.wellatra.library.groups.common.util.DensityUtil;

/**
 * 解决Android软键盘WebView中input被挡住的问题
 */
public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    private int usableHeightPrevious;//键盘之前高度
    private View mChildOfContent;//容器
    private FrameLayout.LayoutParams frameLayoutParams;//适应布局

    /**
     * The new instance is not returned; the anonymous layout listener it registers holds it, so it
     * lives as long as that listener stays attached.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // 首先通过setContentView或者inflate获得xml布局的View
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Null unless setContentView or an inflate has already filled the content frame.
        mChildOfContent = content.getChildAt(0);
        // 给View添加全局的布局监听器
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });

        // The cast holds because the child's parent is the content FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    //重新调整跟布局的高度
    private void possiblyResizeChildOfContent() {
        // Example: with a root of 2000 px and a visible frame of 1200 px, the difference is 800,
        // above 2000/4 = 500, so the height becomes 1200 plus the status bar height. A visible
        // 1900 px gives 100 and restores the full 2000.
        int usableHeightNow = computeUsableHeight();
        // Acting only on a change stops a loop, because requestLayout fires another global layout
        // in which the visible height is unchanged. The previous height starts at 0, so the first
        // pass always resizes.
        if (usableHeightNow != usableHeightPrevious) {
            //当前界面屏幕的高度
            int rootHeight = mChildOfContent.getRootView().getHeight();
            //键盘高度
            int heightDifference = rootHeight - usableHeightNow;

            //若键盘高度大于屏幕高度的1/4，证明键盘弹起,否则键盘关闭
            if (heightDifference > (rootHeight / 4)) {
                //键盘弹起后，布局的大小应该是 当前屏幕的高度-键盘弹出的高度+状态栏高度（关键）
                frameLayoutParams.height = rootHeight - heightDifference + DensityUtil.getStatusBarHeight();
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = rootHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    //计算内容高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 指 contentView的可见高度， 注意不是content的高度
        return (r.bottom - r.top);
    }
}
