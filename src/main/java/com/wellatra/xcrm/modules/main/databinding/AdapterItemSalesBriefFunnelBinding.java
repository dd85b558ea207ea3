package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.main.R;

/**
 * Inflated binding classes for the layout {@code adapter_item_sales_brief_funnel}.
 */
public abstract class AdapterItemSalesBriefFunnelBinding extends androidx.databinding.ViewDataBinding {

    // views
    /**
     * The view bound to {@code contentLayout}.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * The view bound to {@code dashBoardLabelTxtView}.
     */
    @NonNull
    public final android.widget.TextView dashBoardLabelTxtView;

    /**
     * The view bound to {@code funnelView}.
     */
    @NonNull
    public final com.wellatra.xcrm.common.view.uichart.funnel.FunnelView funnelView;

    /**
     * The view bound to {@code salesBriefLabelTxtView}.
     */
    @NonNull
    public final android.widget.TextView salesBriefLabelTxtView;

    /**
     * Inflates and binds the views in {@code adapter_item_sales_brief_funnel} with
     * minimal boilerplate overhead.
     * @param inflater Inflater used to inflate the layout.
     * @param root ViewGroup to attach to.
     * @param attachToRoot True to attach the inflated views to the root.
     * @return A new or reused binding instance.
     */
    public static AdapterItemSalesBriefFunnelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as the default, which may be null.
        return inflate(inflater, root, attachToRoot,
                            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the views in {@code adapter_item_sales_brief_funnel} with
     * minimal boilerplate overhead.
     * @param inflater Inflater used to inflate the layout.
     * @param root ViewGroup to attach to.
     * @param attachToRoot True to attach the inflated views to the root.
     * @param component DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static AdapterItemSalesBriefFunnelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because adapter_item_sales_brief_funnel maps to a subclass of this
        // type. The instance may be reused rather than new.
        return (AdapterItemSalesBriefFunnelBinding)androidx.databinding.ViewDataBinding.<AdapterItemSalesBriefFunnelBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief_funnel, root, attachToRoot, component);
    }
    /**
     * Inflates and binds the views in {@code adapter_item_sales_brief_funnel} with
     * minimal boilerplate overhead.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return A new or reused binding instance.
     */
    public static AdapterItemSalesBriefFunnelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument overload, but with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the views in {@code adapter_item_sales_brief_funnel} with
     * minimal boilerplate overhead.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param component The DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static AdapterItemSalesBriefFunnelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so layout params from a parent are not applied.
        // The caller has to add the returned root to a container itself.
        return (AdapterItemSalesBriefFunnelBinding)androidx.databinding.ViewDataBinding.<AdapterItemSalesBriefFunnelBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief_funnel, null, false, component);
    }

    /**
     * Binds the given root {@code View} to the layout.
     * @param view The root view of the layout.
     * @return A new or reused binding instance.
     */
    public static AdapterItemSalesBriefFunnelBinding bind(@NonNull View view) {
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
    public static AdapterItemSalesBriefFunnelBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of adapter_item_sales_brief_funnel. The result is cast to this
        // type, so another layout's root does not fit.
        return (AdapterItemSalesBriefFunnelBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.adapter_item_sales_brief_funnel);
    }

    /**
     * Subclasses pass the views in exactly this order. _localFieldCount is the number of
     * observable fields the subclass tracks.
     */
    protected AdapterItemSalesBriefFunnelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.ConstraintLayout contentLayout,
        android.widget.TextView dashBoardLabelTxtView,
        com.wellatra.xcrm.common.view.uichart.funnel.FunnelView funnelView,
        android.widget.TextView salesBriefLabelTxtView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.dashBoardLabelTxtView = dashBoardLabelTxtView;
        this.funnelView = funnelView;
        this.salesBriefLabelTxtView = salesBriefLabelTxtView;
    }
}
