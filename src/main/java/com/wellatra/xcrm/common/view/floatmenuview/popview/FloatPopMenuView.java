/*
 * Shows a floating popup menu of PopMenuInfo rows in a ListView next to an icon view, sized from
 * the rows themselves. Items are added or cleared through the adapter's data list. Each show
 * measures every row to choose the popup width and the upward offset, then displays the window and
 * plays an unfold animation that also rotates the icon 45 degrees. Tapping a row reports its
 * target object and position to OnItemClickListener and then dismisses; tapping the icon only
 * dismisses. Dismissal goes through CustomPopupWindow, whose before-dismiss hook runs the reverse
 * animation and whose dismiss event is relayed to OnDismissListener.
 */
package com.wellatra.xcrm.common.view.floatmenuview.popview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.util.HookClickUtil;
import com.wellatra.xcrm.common.view.floatmenuview.adpter.FloatPopMenuAdapter;
import com.wellatra.xcrm.common.view.menupopwindow.model.PopMenuInfo;
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.CustomPopupWindow;

import java.util.List;

public class FloatPopMenuView {

    private final long ANIM_DURATION = 300;

    private ImageView addOpIcon;

    private ListView floatListView;

    //默认的宽度;
    private int minWidth = -1;

    private View contentView = null;

    private CustomPopupWindow menuPopupWindow = null;

    private OnItemClickListener listener = null;

    private OnDismissListener onDismissListener;
    private OnDismissBeforeListener onDismissBeforeListener;

    /**
     * The same adapter feeds the ListView and the measuring helpers.
     */
    private FloatPopMenuAdapter adapter = null;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
    public void setOnDismissBeforeListener(OnDismissBeforeListener listener) {
        this.onDismissBeforeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public FloatPopMenuView(){
        this(null);
    }

    /**
     * A null adapter is replaced by a plain FloatPopMenuAdapter, so adapter is non-null from here
     * on.
     */
    public FloatPopMenuView(FloatPopMenuAdapter adapter){
        this.adapter = adapter;
        if(adapter==null){
            this.adapter = new FloatPopMenuAdapter();
        }
        init();
    }

    private void init(){
        Context application = ApplicationWrapper.getAInstance().getApplication();
        contentView = LayoutInflater.from(application).inflate(R.layout.view_float_popmenu, null);

        addOpIcon = (ImageView)contentView.findViewById(R.id.addOpIcon);
        HookClickUtil.hookViewClick(addOpIcon);

        floatListView = (ListView)contentView.findViewById(R.id.floatListView);
        floatListView.setAdapter(adapter);
        floatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if(listener!=null){
                    // The row's PopMenuInfo supplies the target object. The listener runs before
                    // dismissPopWin starts the hide animation.
                    listener.onItemClick(adapter.getItem(position).getTargetObj(), position);
                }
                dismissPopWin();
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        addOpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWin();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Wrap-content size here; showDrawDownMenu sets the real width on each show from the
        // measured rows.
        menuPopupWindow = new CustomPopupWindow(contentView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,true);
        menuPopupWindow.setShowMask(true);
        menuPopupWindow.setAnimationStyle(0);
        menuPopupWindow.setBackgroundDrawable(new BitmapDrawable(application.getResources(),(Bitmap) null));
        menuPopupWindow.setOutsideTouchable(true);
        menuPopupWindow.setFocusable(true);
        // The dismiss delay matches hiddenAnim, since both use ANIM_DURATION.
        menuPopupWindow.setDelayDismiss(ANIM_DURATION);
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
    }

    /**
     * 自定义显示中的动画效果；
     */
    private void showAnim(){
        // Pivot Y is the summed row height, the list's bottom, so scaleY unrolls the list upward.
        // Pivot X sits 55dp/2 plus 4dp in from the right edge of the content width. With width
        // 300px at density 3, that is 300 - 165/2 - 12 = 300 - 82 - 12 = 206.
        int height = getHeightOfMenu();
        int width = getContentWidth();
        floatListView.setPivotX(width-DensityUtil.dp2px(55)/2-DensityUtil.dp2px(4));
        floatListView.setPivotY(height);
        // The icon turns from 0 to 45 degrees in step with the list, and hiddenAnim turns it back.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(addOpIcon, "rotation", 0, 45);
        AnimatorSet popAnim = new AnimatorSet();
        popAnim.playTogether(
                anim1,
                ObjectAnimator.ofFloat(floatListView, "scaleY", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(floatListView, "alpha", 0.2f, 1.0f)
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
     * Mirrors showAnim with the same pivots, so the list folds back toward its bottom edge and the
     * icon returns to 0 degrees.
     */
    private void hiddenAnim(){
        int height = getHeightOfMenu();
        int width = getContentWidth();

        floatListView.setPivotX(width-DensityUtil.dp2px(55)/2-DensityUtil.dp2px(4));
        floatListView.setPivotY(height);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(addOpIcon, "rotation", 45, 0);

        AnimatorSet popAnim = new AnimatorSet();
        popAnim.playTogether(
                anim1,
                ObjectAnimator.ofFloat(floatListView, "scaleY", 1.0f, 0f),
                ObjectAnimator.ofFloat(floatListView, "alpha", 1.0f, 0.2f)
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
     * 将菜单显示在anchor的上方，并与anchor右对齐;
     * @param anchor
     */
    public void showDrawDownMenu(final View anchor){
        // measure(0, 0) passes UNSPECIFIED specs, so the anchor reports its natural size even
        // before layout.
        anchor.measure(0, 0);
        int height = anchor.getMeasuredHeight();
        int width = anchor.getMeasuredWidth();

        // showAsDropDown puts the popup's top-left at the anchor's bottom-left plus the offsets.
        // So offX right-aligns the content with the anchor, and offY lifts it by the anchor
        // height, the rows' total height and a 16dp gap. Example: a 150x150 anchor, content 300
        // wide, three 144px rows and 16dp = 48px give offX = -150 and offY = -150 - 432 - 48 =
        // -630.
        showDrawDownMenu(anchor, width - getContentWidth(), -height - getHeightOfMenu() - DensityUtil.dp2px(16));
    }

    public void showDrawDownMenu(final View anchor, int offX, int offY){
        //设置菜单的宽度，不小于minWidth;
        int popWidth = getMaxWidthOfMenu();
        // With no rows and minWidth at -1, the width stays -1, which is the value of
        // LayoutParams.MATCH_PARENT.
        if(popWidth<minWidth){
            popWidth = minWidth;
        }
        menuPopupWindow.setWidth(popWidth);
        menuPopupWindow.showAsDropDown(anchor, offX, offY);
        showAnim();
    }

    /**
     * 只返回一行项目中的最大宽度；
     */
    private int getMaxWidthOfMenu(){
        // Starts below any real width so the first row always wins; an empty adapter returns -1.
        int maxWidth = -1;
        int count = adapter.getCount();
        View updateView = null;
        for(int index = 0; index < count; index++){
            // The previous view is passed back as convertView, so FloatPopMenuAdapter rebinds one
            // recycled row instead of inflating one per item.
            updateView = adapter.getView(index,updateView, floatListView);
            updateView.measure(0,0);
            if(updateView.getMeasuredWidth()>maxWidth){
                maxWidth = updateView.getMeasuredWidth();
            }
        }
        return maxWidth;
    }

    /**
     * Sums each row's unconstrained height, reusing one recycled view as getMaxWidthOfMenu does;
     * an empty adapter gives 0.
     */
    private int getHeightOfMenu(){
        int totalHeight = 0;
        int count = adapter.getCount();
        View updateView = null;
        for(int index = 0; index < count; index++){
            updateView = adapter.getView(index,updateView, floatListView);
            updateView.measure(0,0);
            totalHeight += updateView.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * Applies the same clamp that showDrawDownMenu puts on the window width, so the offset and
     * pivot math use the width actually set.
     */
    public int getContentWidth(){
        return Math.max(getMaxWidthOfMenu(), minWidth);
    }

    public int getMinWidth(){
        return minWidth;
    }

    /**
     * 隐藏PopWindow
     */
    public void dismissPopWin(){
        if(menuPopupWindow!=null){
            menuPopupWindow.dismiss();
        }
    }

    /**
     * Appends to the adapter's backing list in place and refreshes the ListView. The new rows
     * change the popup size only from the next show.
     */
    public void addAllMenu(List<PopMenuInfo> popMenuInfoLIst){
        if(adapter!=null){
            adapter.getDataList().addAll(popMenuInfoLIst);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * After clearing, a show measures no rows, giving width -1 and height 0.
     */
    public void clearMenu(){
        if(adapter!=null){
            adapter.getDataList().clear();
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Object targetObj, int position);
    }

    public interface OnDismissListener{
        void onDismiss();
    }
    public interface OnDismissBeforeListener{
        void onBeforeDismiss();
    }
}
