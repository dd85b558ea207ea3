package com.wellatra.xcrm.common.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Material's TabLayout with the app's additions: tabs know whether their selection came from a
 * tap ({@link Tab#isPerformClick()}), an {@link OnTabClickInterceptor} may refuse a tapped tab, and
 * the listeners get this class's {@link Tab}; the selected tab's text may be bold.
 */
public class UITabLayout extends TabLayout {

    private final List<BaseOnTabSelectedListener> listeners = new ArrayList<>();
    private OnTabClickInterceptor onTabClickInterceptor;
    private final int scrollableTabMinWidth;
    private boolean boldCurrentText;
    // start and end padding of the tab views in px; -1 keeps the style's
    private int tabPaddingStart = -1;
    private int tabPaddingEnd = -1;

    public UITabLayout(Context context) {
        this(context, null);
    }

    public UITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    @SuppressWarnings("unchecked")
    public UITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout, defStyleAttr, 0);
        scrollableTabMinWidth = a.getDimensionPixelSize(com.google.android.material.R.styleable.TabLayout_tabMinWidth,
                getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_tab_scrollable_min_width));
        a.recycle();
        super.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (boldCurrentText) {
                    setBold(tab.view, true);
                }
                for (BaseOnTabSelectedListener l : new ArrayList<>(listeners)) {
                    l.onTabSelected((Tab) tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (boldCurrentText) {
                    setBold(tab.view, false);
                }
                for (BaseOnTabSelectedListener l : new ArrayList<>(listeners)) {
                    l.onTabUnselected((Tab) tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                for (BaseOnTabSelectedListener l : new ArrayList<>(listeners)) {
                    l.onTabReselected((Tab) tab);
                }
            }
        });
    }

    /** Minimum width of a tab in scrollable mode (tabMinWidth, else Material's default), in px. */
    public int getScrollableTabMinWidth() {
        return scrollableTabMinWidth;
    }

    /** With true the text of the selected tab (its own or its custom view's) is bold. */
    public void setBoldCurrentText(boolean bold) {
        this.boldCurrentText = bold;
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = super.getTabAt(i);
            setBold(tab.view, bold && tab.isSelected());
        }
    }

    private static void setBold(View view, boolean bold) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setBold(group.getChildAt(i), bold);
            }
        }
    }

    /** Start padding of the tabs in px, for the tabs there are and those added later. */
    public void setTabPaddingStart(int paddingStart) {
        tabPaddingStart = paddingStart;
        for (int i = 0; i < getTabCount(); i++) {
            applyTabPadding(super.getTabAt(i).view);
        }
    }

    /** End padding of the tabs in px, for the tabs there are and those added later. */
    public void setTabPaddingEnd(int paddingEnd) {
        tabPaddingEnd = paddingEnd;
        for (int i = 0; i < getTabCount(); i++) {
            applyTabPadding(super.getTabAt(i).view);
        }
    }

    private void applyTabPadding(View view) {
        ViewCompat.setPaddingRelative(view,
                tabPaddingStart >= 0 ? tabPaddingStart : ViewCompat.getPaddingStart(view), view.getPaddingTop(),
                tabPaddingEnd >= 0 ? tabPaddingEnd : ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
    }

    public void addOnTabSelectedListener(BaseOnTabSelectedListener<? extends Tab> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(BaseOnTabSelectedListener<? extends Tab> listener) {
        listeners.remove(listener);
    }

    public void setOnTabClickInterceptor(OnTabClickInterceptor interceptor) {
        this.onTabClickInterceptor = interceptor;
    }

    @Override
    public Tab newTab() {
        Tab tab = (Tab) super.newTab();
        // called from the tab view's performClick just before it selects the tab
        tab.view.setOnClickListener(v -> tab.performClick = true);
        applyTabPadding(tab.view);
        return tab;
    }

    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    @Override
    public void selectTab(TabLayout.Tab tab, boolean updateIndicator) {
        Tab uiTab = (Tab) tab;
        try {
            if (uiTab != null && uiTab.performClick && onTabClickInterceptor != null
                    && onTabClickInterceptor.onTabClickBefore(uiTab)) {
                return;
            }
            super.selectTab(tab, updateIndicator);
        } finally {
            if (uiTab != null) {
                uiTab.performClick = false;
            }
        }
    }

    public static class Tab extends TabLayout.Tab {
        boolean performClick;

        /** True while the listeners hear of a selection that a tap on this tab made. */
        public boolean isPerformClick() {
            return performClick;
        }

        @Override
        public Tab setTag(Object tag) {
            return (Tab) super.setTag(tag);
        }

        @Override
        public Tab setCustomView(View view) {
            return (Tab) super.setCustomView(view);
        }

        @Override
        public Tab setCustomView(int resId) {
            return (Tab) super.setCustomView(resId);
        }

        @Override
        public Tab setText(CharSequence text) {
            return (Tab) super.setText(text);
        }

        @Override
        public Tab setText(int resId) {
            return (Tab) super.setText(resId);
        }
    }

    public interface BaseOnTabSelectedListener<T extends Tab> {
        void onTabSelected(T tab);

        void onTabUnselected(T tab);

        void onTabReselected(T tab);
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    /** Asked before a tapped tab is selected; true keeps the current tab. */
    public interface OnTabClickInterceptor {
        boolean onTabClickBefore(Tab tab);
    }
}
