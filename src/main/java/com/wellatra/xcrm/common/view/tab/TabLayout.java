/*
 * Horizontal tab bar that builds one TabView per TabInfo, each given an equal share of the screen
 * width, and tracks a single selected tab by index. setTabData rebuilds the views, calls
 * OnTabFinishInitialListener.onInitialized, then posts the default selection. A click plays a
 * vibration and icon-scale effect and passes through an optional interceptor before setTabSelected
 * swaps icon and label color between the old and new tab and reports the new TabInfo to
 * OnTabClickListener. The index is at once the position in tabInfoList and tabViewList and the
 * value stored in each TabInfo, so all three must stay in step. setDisableData shows the same tabs
 * disabled, with no click handling and no posted default selection.
 */
package com.wellatra.xcrm.common.view.tab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.imageloader.assist.ImageScaleType;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.xcrm.common.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout implements View.OnClickListener {
    /**
     * -1 means no tab is selected; getCurrentTabInfo then returns null.
     */
    private int currentIndex = -1;
    /**
     * The view currently styled as selected, kept so the next selection can restyle it as
     * unselected.
     */
    private TabView selectedView;
    private OnTabClickListener tabClickListener;
    private OnTabClickInterceptListener tabClickInterceptListener;
    private OnTabFinishInitialListener onTabFinishInitialListener;
    /**
     * Holds the caller's own TabInfo objects, since addAll copies references, so the index written
     * into each is visible to the caller.
     */
    private List<TabInfo> tabInfoList = new ArrayList<>();
    private List<TabView> tabViewList = new ArrayList<>();
    /**
     * getSystemService may return null, so every use checks for null first.
     */
    private Vibrator vibrator = null;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.white);
        // A clickable view consumes its touches, so taps on the bar's gaps are not passed to views
        // beneath it.
        setClickable(true);
    }

    public View getChildViewAt(int position) {
        return getChildAt(position);
    }

    /**
     * Rebuilds every tab and clears the selection. A null list leaves the bar empty.
     */
    public void setTabData(List<TabInfo> list) {
        removeAllViews();
        tabViewList.clear();
        tabInfoList.clear();
        currentIndex = -1;
        if (list != null && list.size() > 0) {
            tabInfoList.addAll(list);
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            TabInfo tabInfo = list.get(i);
            // Writes the position into the caller's TabInfo; onClick later reads it back to find
            // which tab to select.
            tabInfo.setIndex(i);
            TabView tabView = new TabView(getContext());
            tabView.setTag(tabInfo);
            tabView.setUpData(tabInfo);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Splits DensityUtil.getScreenWidth() evenly with integer division: if it returns
            // 1080, 4 tabs get 270 each and 7 tabs get 154 each, leaving 2 unused.
            params.width = DensityUtil.getScreenWidth() / list.size();
            tabView.setOnClickListener(this);
            addView(tabView, params);
            tabViewList.add(tabView);
        }
        // Runs synchronously, before the default selection below, so the listener sees built views
        // with none selected.
        if (onTabFinishInitialListener != null) onTabFinishInitialListener.onInitialized();
        // Selection is deferred to a later message; until it runs, currentIndex stays -1 and
        // getCurrentTabInfo returns null. With no tabs, nothing is selected.
        post(new Runnable() {
            @Override
            public void run() {
                if (tabViewList.isEmpty()) {
                    return;
                }
                int selectedIndex = 0;
                if (onTabFinishInitialListener != null) {
                    // The listener chooses the starting tab; without one the first tab is
                    // selected. The chosen index reaches tabViewList.get.
                    selectedIndex = onTabFinishInitialListener.getDefaultSelectedIndex();
                }
                setTabSelected(selectedIndex);
            }
        });
    }

    /**
     * Builds the same views as setTabData but disabled, with no click listener, no onInitialized
     * call and no posted selection; each tab is shown unselected through setUpData.
     */
    public void setDisableData(List<TabInfo> list) {
        removeAllViews();
        tabViewList.clear();
        tabInfoList.clear();

        if (list != null && list.size() > 0) {
            tabInfoList.addAll(list);
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            TabInfo tabInfo = list.get(i);
            tabInfo.setIndex(i);
            TabView tabView = new TabView(getContext());
            tabView.setTag(tabInfo);
            tabView.setUpData(tabInfo);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.width = DensityUtil.getScreenWidth() / list.size();

            tabView.setEnabled(false);
            addView(tabView, params);
            tabViewList.add(tabView);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public OnTabClickListener getTabClickListener() {
        return tabClickListener;
    }

    /**
     * Returns false and notifies no one when index is already current. Otherwise it unstyles the
     * old tab, styles the new one, records the index and reports the tab, so programmatic and
     * default selections reach OnTabClickListener as well as clicks. index must lie within 0 to
     * tabViewList.size() - 1, or get throws IndexOutOfBoundsException.
     */
    public boolean setTabSelected(int index) {

        if (currentIndex == index) {
            return false;
        }

        if (selectedView != null && currentIndex >= 0
                && currentIndex < tabInfoList.size())
            selectedView.setSelected(tabInfoList.get(currentIndex), false);
        selectedView = tabViewList.get(index);
        selectedView.setSelected(tabInfoList.get(index), true);
        currentIndex = index;
        if (tabClickListener != null) {
            // The tag is the TabInfo set in setTabData, the same object as tabInfoList.get(index).
            tabClickListener.onTabClick((TabInfo) selectedView.getTag());
        }
        return true;
    }

    /**
     * 强制切换到指定的view
     */
    public void forceSetTabSelected(int index) {
        // Unstyling here and then setting currentIndex to -1 defeats the equality check in
        // setTabSelected, so selecting the current tab again restyles it and notifies the listener
        // once more.
        if (selectedView != null && currentIndex >= 0 && currentIndex < tabInfoList.size())
            selectedView.setSelected(tabInfoList.get(currentIndex), false);
        currentIndex = -1;
        setTabSelected(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public TabInfo getCurrentTabInfo() {
        if (currentIndex >= 0 && currentIndex < tabInfoList.size())
            return tabInfoList.get(currentIndex);
        return null;
    }

    /**
     * Gives feedback on every click, even one an interceptor later blocks: a 14 ms vibration when
     * the device has a vibrator, and the icon shrinking to 0.8 and back on both axes over 200 ms.
     */
    private void clickEffect(int index) {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(14);
        }
        if (index >= 0 && index < tabViewList.size()) {
            ImageView icon = tabViewList.get(index).getTabIconImgView();
            ObjectAnimator lightenUpScaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 0.8f, 1.0f);
            ObjectAnimator lightenUpScaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 0.8f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(lightenUpScaleX, lightenUpScaleY);
            animatorSet.setDuration(200);
            animatorSet.start();
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes alter what getCurrentTabInfo and
     * setTabSelected read.
     */
    public List<TabInfo> getTabInfoList() {
        return tabInfoList;
    }

    public void setOnTabFinishInitialListener(OnTabFinishInitialListener onTabFinishInitialListener) {
        this.onTabFinishInitialListener = onTabFinishInitialListener;
    }

    @Override
    public void onClick(View v) {
        // Only views built by setTabData get this listener, so the tag is always a TabInfo.
        final TabInfo tab = (TabInfo) v.getTag();
        clickEffect(tab.getIndex());
        if (tabClickInterceptListener != null) {
            Runnable doNextRunnable = new Runnable() {
                @Override
                public void run() {
                    setTabSelected(tab.getIndex());
                }
            };

            // Selection happens only if the interceptor runs doNextRunnable; it may run it later,
            // for example after a check, or never, leaving the current tab in place.
            tabClickInterceptListener.OnTabClickIntercept(tab, doNextRunnable);
        } else {
            setTabSelected(tab.getIndex());
        }
        // Reports the click to the analytics helper whether or not the selection went ahead.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnTabClickInterceptListener(OnTabClickInterceptListener tabClickInterceptListener) {
        this.tabClickInterceptListener = tabClickInterceptListener;
    }

    /**
     * onInitialized is called right after setTabData builds the views, and getDefaultSelectedIndex
     * later, from the posted runnable, once the tabs exist.
     */
    public interface OnTabFinishInitialListener {
        void onInitialized();

        int getDefaultSelectedIndex();
    }

    public interface OnTabClickInterceptListener {
        void OnTabClickIntercept(TabInfo tabInfo, Runnable doNextRunnable);
    }

    public interface OnTabClickListener {
        void onTabClick(TabInfo tab);
    }

    /**
     * One tab: an icon above a label, inflated from R.layout.view_tab. Selection only swaps which
     * icon URL and font color are shown.
     */
    public static class TabView extends LinearLayout {
        private ImageView iv_tabImg;
        private ImageView iv_tabImg_select;
        private RelativeLayout fl_img;
        private TextView tv_tabLabel;
        private Drawable focusDrawable;
        private Drawable unFocusDrawable;
        private DisplayImageOptions displayImageOptions;

        public TabView(Context context) {
            this(context, null);
        }

        public TabView(Context context, AttributeSet attrs) {
            this(context, attrs, -1);
        }

        public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // A zero fade makes the icon swap on selection show at once; FIT_XY stretches the
            // image to the view bounds.
            displayImageOptions = new DisplayImageOptions.Builder(context)
                    .fadeDuration(0)
                    .actualImageScaleType(ImageScaleType.FIT_XY)
                    .build();
            setUpView();
        }

        private void setUpView() {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // Attaching to this makes the inflated children this view's own, so the findViewById
            // calls below find them.
            LayoutInflater.from(getContext()).inflate(R.layout.view_tab, this, true);
            fl_img = (RelativeLayout) findViewById(R.id.fl_img);
            iv_tabImg = (ImageView) findViewById(R.id.iv_tabImg);
            tv_tabLabel = (TextView) findViewById(R.id.tv_tabLabel);
        }

        public void setUpData(TabInfo tab) {
            // Requests both icon URLs up front with null options and listener, before either is
            // displayed.
            ImageLoader.getInstance().loadImage(tab.getIconUrl(), null, null);
            ImageLoader.getInstance().loadImage(tab.getSelectedIconUrl(), null, null);
            tv_tabLabel.setText(tab.getTitle());
            setSelected(tab, false);
        }

        public void setSelected(TabInfo tab, boolean isSelected) {
            if (isSelected) {
                // Font colors must be strings Color.parseColor accepts, such as "#RRGGBB" or
                // "#AARRGGBB"; any other string makes it throw IllegalArgumentException.
                tv_tabLabel.setTextColor(Color.parseColor(tab.getSelectedFontColor()));
                ImageLoader.getInstance().displayImage(tab.getSelectedIconUrl(), iv_tabImg, displayImageOptions);
            } else {
                tv_tabLabel.setTextColor(Color.parseColor(tab.getFontColor()));
                ImageLoader.getInstance().displayImage(tab.getIconUrl(), iv_tabImg, displayImageOptions);
            }
        }

        public RelativeLayout getTabIconLayout() {
            return fl_img;
        }

        public ImageView getTabIconImgView() {
            return iv_tabImg;
        }
    }

    /**
     * Tab description, filled by the caller except for index, which setTabData and setDisableData
     * assign. It is Serializable, so it can be placed in a Bundle.
     */
    public static class TabInfo implements Serializable {
        private String needLogin;
        private String iconUrl;//图标
        private String selectedIconUrl;//选中图片
        private String fontColor;//字体颜色
        private String selectedFontColor;//选中字体颜色
        private String title;//标题
        private String route;//地址
        private String editingIconUrl;//编辑图标
        private String statusBarColor;//状态栏颜色
        /**
         * Public yet also exposed through getCode and setCode, so either path reads the same
         * value.
         */
        public int code;

        public String getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }

        /**
         * Position of the tab in the bar, overwritten on each rebuild; onClick passes it to
         * setTabSelected, so it must match the tab's place in tabViewList.
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getSelectedIconUrl() {
            return selectedIconUrl;
        }

        public void setSelectedIconUrl(String selectedIconUrl) {
            this.selectedIconUrl = selectedIconUrl;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getSelectedFontColor() {
            return selectedFontColor;
        }

        public void setSelectedFontColor(String selectedFontColor) {
            this.selectedFontColor = selectedFontColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String getEditingIconUrl() {
            return editingIconUrl;
        }

        public void setEditingIconUrl(String editingIconUrl) {
            this.editingIconUrl = editingIconUrl;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getStatusBarColor() {
            return statusBarColor;
        }

        public void setStatusBarColor(String statusBarColor) {
            this.statusBarColor = statusBarColor;
        }
    }
}
