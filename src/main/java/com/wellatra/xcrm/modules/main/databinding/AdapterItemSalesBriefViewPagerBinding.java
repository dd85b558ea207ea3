package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.main.R;

/**
 * Inflated binding classes for the layout {@code adapter_item_sales_brief_view_pager}.
 */
public abstract class AdapterItemSalesBriefViewPagerBinding extends androidx.databinding.ViewDataBinding {

    // views
    /**
     * The view bound to {@code circleLineIndicatorView}.
     */
    @NonNull
    public final com.wellatra.xcrm.common.view.viewpager.indicator.UISCircleLineIndicatorView circleLineIndicatorView;

    /**
     * The view bound to {@code contentLayout}.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * The view bound to the root view of this layout.
     */
    @NonNull
    public final com.wellatra.xcrm.common.view.uiguide.view.UIGuideConstraintLayout guideConstraintLayout;

    /**
     * The view bound to {@code salesBriefViewPager}.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager salesBriefViewPager;

    /**
     * Inflates and binds the views in {@code adapter_item_sales_brief_view_pager} with
     * minimal boilerplate overhead.
     * @param inflater Inflater used to inflate the layout.
     * @param root ViewGroup to attach to.
     * @param attachToRoot True to attach the inflated views to the root.
     * @return A new or reused binding instance.
     */
    public static AdapterItemSalesBriefViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as the default, which may be null.
        return inflate(inflater, root, attachToRoot,
                            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the views in {@code adapter_item_sales_brief_view_pager} with
     * minimal boilerplate overhead.
     * @param inflater Inflater used to inflate the layout.
     * @param root ViewGroup to attach to.
     * @param attachToRoot True to attach the inflated views to the root.
     * @param component DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static AdapterItemSalesBriefViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because adapter_item_sales_brief_view_pager maps to a subclass of
        // this type. The instance may be reused rather than new.
        return (AdapterItemSalesBriefViewPagerBinding)androidx.databinding.ViewDataBinding.<AdapterItemSalesBriefViewPagerBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief_view_pager, root, attachToRoot, component);
    }
    /**
     * Inflates and binds the views in {@code adapter_item_sales_brief_view_pager} with
     * minimal boilerplate overhead.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return A new or reused binding instance.
     */
    public static AdapterItemSalesBriefViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument overload, but with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the views in {@code adapter_item_sales_brief_view_pager} with
     * minimal boilerplate overhead.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param component The DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static AdapterItemSalesBriefViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so parent layout params are not applied. The
        // caller adds the root to a container.
        return (AdapterItemSalesBriefViewPagerBinding)androidx.databinding.ViewDataBinding.<AdapterItemSalesBriefViewPagerBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief_view_pager, null, false, component);
    }

    /**
     * Binds the given root {@code View} to the layout.
     * @param view The root view of the layout.
     * @return A new or reused binding instance.
     */
    public static AdapterItemSalesBriefViewPagerBinding bind(@NonNull View view) {
        // Binds with the default component, which may be null.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the given root {@code View} to the layout.
     * @param view The root view of the layout.
     * @param component The DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static AdapterItemSalesBriefViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of adapter_item_sales_brief_view_pager. That root is the view
        // stored as guideConstraintLayout.
        return (AdapterItemSalesBriefViewPagerBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.adapter_item_sales_brief_view_pager);
    }

    /**
     * Views must be passed in this declared order. guideConstraintLayout is the layout's root
     * view.
     */
    protected AdapterItemSalesBriefViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.wellatra.xcrm.common.view.viewpager.indicator.UISCircleLineIndicatorView circleLineIndicatorView,
        androidx.constraintlayout.widget.ConstraintLayout contentLayout,
        com.wellatra.xcrm.common.view.uiguide.view.UIGuideConstraintLayout guideConstraintLayout,
        androidx.viewpager.widget.ViewPager salesBriefViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleLineIndicatorView = circleLineIndicatorView;
        this.contentLayout = contentLayout;
        this.guideConstraintLayout = guideConstraintLayout;
        this.salesBriefViewPager = salesBriefViewPager;
    }
}
