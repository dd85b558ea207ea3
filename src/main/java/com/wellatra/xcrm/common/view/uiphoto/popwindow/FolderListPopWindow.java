/*
 * Album folder picker shown as a drop-down under an anchor view. It puts a FolderAdapter list
 * inside a FolderCustomPopupWindow and sizes the popup from measured rows the first time it is
 * shown. On a row tap it closes, marks the tapped album as selected in the adapter, and calls the
 * item listener only when the selection actually changed. A null adapter makes the constructor
 * return before init, leaving the popup and list unset; dismissPopWin, setShowMask, setWidthHeight
 * and setMenuTxtColor check for that.
 */
package com.wellatra.xcrm.common.view.uiphoto.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.image.pojo.Albums;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.uiphoto.adapter.FolderAdapter;

/**
 * @Description 相册文件夹选择popwindow
 */
public class FolderListPopWindow {

    private final long ANIM_DURATION = 100;

    private Context context;
    private FolderAdapter menuListAdapter;
    private ListView popMenuListView;
    private View contentView;
    private FolderCustomPopupWindow menuPopupWindow;
    /**
     * A value of -1 means no minimum, since it only enters Math.max against the screen width.
     */
    private int minWidth = -1;
    /**
     * Computed once at construction: on a 1920px-high screen the cap is 1920*3/4 = 1440.
     */
    private int maxHeight = DensityUtil.getScreenHeight()*3/4;


    private OnDismissListener onDismissListener;
    private OnItemClickListener onItemClickListener;//条目选中监听

    public FolderListPopWindow()
    {
        // Passes a null adapter, so the two-argument constructor returns before init and this
        // instance has no popup or list.
        this(ApplicationWrapper.getAInstance().getApplication(), null);
    }

    public FolderListPopWindow(Context context, FolderAdapter menuListAdapter) {
        if (menuListAdapter == null)
        {
            return;
        }

        this.context = context;
        this.menuListAdapter = menuListAdapter;
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_more_menu, null, false);
        popMenuListView = contentView.findViewById(R.id.menuListView);
        popMenuListView.setAdapter(menuListAdapter);
        // The popup is closed first. Albums are compared by reference, so tapping the already
        // selected album only closes the list without notifying.
        popMenuListView.setOnItemClickListener((parent, view, position, id) -> {
            dismissPopWin();//内部判空
            Albums pos = menuListAdapter.getItem(position);

            if (pos != menuListAdapter.getSelectedAlbum()) {
                menuListAdapter.setSelectedAlbum(pos);
                menuListAdapter.notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos);
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        menuPopupWindow = new FolderCustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopupWindow.setAnimationStyle(R.style.uis_popwindow_top_in_out_animation);
        // A non-null (empty) background is set alongside outside-touchable so that touches outside
        // the popup dismiss it.
        menuPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        menuPopupWindow.setOutsideTouchable(true);
        menuPopupWindow.setFocusable(true);
        // Relays every dismissal, whether by row tap, outside touch, back or dismissPopWin, to
        // this class's own listener.
        menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(Albums pos);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        public void onDismiss();
    }

    /**
     * 查看更多Popup下拉菜单
     *
     * @param anchorView
     * @param xoff       水平偏移量
     * @param yoff       垂直偏移量
     */
    public void showDrawDownMenu(final View anchorView, int xoff, int yoff) {
        // The popup starts at MATCH_PARENT (-1), so sizing runs on the first show and the result
        // is kept for later shows, even if the album count changes. Example: screen width 1080,
        // minWidth -1, five rows of 150px, cap 1440 gives width 1080 and height min(750, 1440) =
        // 750. A positive width set earlier through setWidthHeight skips this step.
        if (menuPopupWindow.getWidth()<=0){
            int[] wh = getMaxWidthOfMenu();
            int width = Math.max(wh[0],minWidth);
            int height = Math.min(wh[1],maxHeight);
            menuPopupWindow.setWidth(width);
            menuPopupWindow.setHeight(height);
        }
        menuPopupWindow.showAsDropDown(anchorView, xoff, yoff);
    }

    /**
     * 查看更多Popup下拉菜单
     *
     * @param anchorView
     */
    public void showDrawDownMenu(final View anchorView) {
        showDrawDownMenu(anchorView, 0, 0);
    }

    /**
     * 获取菜单最大宽高,第0(数组下标)位是宽度，第一（数组下标）位是高度
     * @return
     */
    private int[] getMaxWidthOfMenu() {

        // Index 0 is always the screen width; only the height is measured. Passing the previous
        // row back as convertView lets the adapter reuse one view. measure(0, 0) is an UNSPECIFIED
        // spec in both directions, so each row reports its natural height.
        int[] width = new int[]{DensityUtil.getScreenWidth(), 0};
        int count = menuListAdapter.getCount();
        View itemView = null;
        for (int i = 0; i < count; i++) {
            itemView = menuListAdapter.getView(i, itemView, popMenuListView);
            itemView.measure(0, 0);
            width[1] += itemView.getMeasuredHeight();
        }

        return width;
    }

    public void dismissPopWin() {

        if (menuPopupWindow != null) {
            menuPopupWindow.dismiss();
        }
    }

    /**
     * 设置菜单文字颜色（当前仅刷新列表）
     *
     * @param resColor
     */
    public void setMenuTxtColor(int resColor) {
        if (menuListAdapter!=null){
            menuListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置是否显示半透明遮罩
     * @param isShow
     */
    public void setShowMask(boolean isShow) {
        if (menuPopupWindow != null) {
            menuPopupWindow.setShowMask(isShow);
        }
    }

    /**
     * 获取内容宽度，取屏幕宽度与最小宽度中的较大值
     * @return
     */
    public int getContentWidth() {

        // Goes through getMaxWidthOfMenu, which binds and measures every row, though only the
        // width is read.
        return Math.max(getMaxWidthOfMenu()[0],minWidth);
    }

    public int getMinWidth() {
        return minWidth;
    }

    /**
     * 设置最小宽度
     * @param minWidth
     * @return
     */
    public FolderListPopWindow setMinWidth(int minWidth) {
        // Returns this for chaining; it only matters for sizing that has not happened yet, since
        // showDrawDownMenu sizes only while the width is not positive.
        this.minWidth = minWidth;
        return this;
    }
    /**
     * Setting a positive width here turns off the automatic sizing in showDrawDownMenu.
     */
    public FolderListPopWindow setWidthHeight(int width,int height) {
        if (menuPopupWindow!=null){
            menuPopupWindow.setWidth(width);
            menuPopupWindow.setHeight(height);
        }
        return this;
    }

    /**
     * Called after the popup is dismissed, and only when a different album than the current one is
     * tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
