/*
 * Declares the typed binding for the detail product item layout: a LinearLayout content area, a
 * logo image and a title text, plus a bindable variable holding the row's ProductItemViewHolder.
 * The concrete subclass implements setHolder. The static inflate and bind methods create the
 * binding for adapter_detail_product_item, with or without a parent and with either the default
 * component or a given one.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.delegate.ProductItemDelegate;

public abstract class AdapterDetailProductItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentArea;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView title;
    /**
     * Holds the last holder passed to setHolder and is null until then.
     */
    @Bindable
    protected ProductItemDelegate.ProductItemViewHolder mHolder;

    /**
     * The view fields are final and are filled once from the views the subclass mapped.
     */
    protected AdapterDetailProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout contentArea, ImageView logo, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentArea = contentArea;
        this.logo = logo;
        this.title = title;
    }

    /**
     * Provided by the concrete binding.
     */
    public abstract void setHolder(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.delegate.ProductItemDelegate.ProductItemViewHolder holder);

    @Nullable
    public com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.delegate.ProductItemDelegate.ProductItemViewHolder getHolder() {
        return mHolder;
    }

    @NonNull
    public static AdapterDetailProductItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated entry points delegate to the deprecated ones, passing
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterDetailProductItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true the new view is added to root; with a null root it is returned
        // unattached.
        return ViewDataBinding.<AdapterDetailProductItemBinding>inflateInternal(inflater, R.layout.adapter_detail_product_item, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterDetailProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterDetailProductItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<AdapterDetailProductItemBinding>inflateInternal(inflater, R.layout.adapter_detail_product_item, null, false, component);
    }

    /**
     * Binds an already inflated view using the default component.
     */
    public static AdapterDetailProductItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterDetailProductItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding is built, so the view must come from
        // adapter_detail_product_item.
        return (AdapterDetailProductItemBinding)bind(component, view, R.layout.adapter_detail_product_item);
    }
}
