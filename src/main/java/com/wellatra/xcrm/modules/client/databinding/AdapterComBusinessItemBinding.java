/*
 * Declares the typed binding for the business item layout: five public text views, a bindable
 * ComBusinessItem model, and static factories that inflate adapter_com_business_item or bind a
 * view already inflated from it. Setting the model is left to the concrete subclass, which pushes
 * its names onto the views; getVm only returns the last value set.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem;

public abstract class AdapterComBusinessItemBinding extends ViewDataBinding {
    /**
     * ower, publicSea and title receive model values; the two label views are held here, but the
     * binding writes nothing to them.
     */
    @NonNull
    public final TextView ower;
    @NonNull
    public final TextView owerLabel;
    @NonNull
    public final TextView publicSea;
    @NonNull
    public final TextView publicSeaLabel;
    @NonNull
    public final TextView title;
    @Bindable
    protected ComBusinessItem mVm;

    /**
     * Each view is supplied by the subclass from the array that mapBindings filled.
     */
    protected AdapterComBusinessItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView ower, TextView owerLabel, TextView publicSea, TextView publicSeaLabel, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ower = ower;
        this.owerLabel = owerLabel;
        this.publicSea = publicSea;
        this.publicSeaLabel = publicSeaLabel;
        this.title = title;
    }

    public abstract void setVm(@Nullable com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem vm);

    @Nullable
    public com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem getVm() {
        return mVm;
    }

    @NonNull
    public static AdapterComBusinessItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterComBusinessItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The component is passed through untyped; the overloads without it use
        // DataBindingUtil.getDefaultComponent().
        return ViewDataBinding.<AdapterComBusinessItemBinding>inflateInternal(inflater, R.layout.adapter_com_business_item, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterComBusinessItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterComBusinessItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false leaves the new root detached.
        return ViewDataBinding.<AdapterComBusinessItemBinding>inflateInternal(inflater, R.layout.adapter_com_business_item, null, false, component);
    }

    public static AdapterComBusinessItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterComBusinessItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build, so the view must come from
        // adapter_com_business_item.
        return (AdapterComBusinessItemBinding)bind(component, view, R.layout.adapter_com_business_item);
    }
}
