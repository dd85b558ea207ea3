/*
 * Declares the typed binding for the tool item layout: two public views, a bindable
 * ClientTopOpItemInfo variable, and static factories that either inflate the layout or bind a view
 * that already exists. The concrete subclass supplies the setter that pushes the variable onto the
 * views, while the getter only returns the value last set.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.ClientTopOpItemInfo;
import com.wellatra.xcrm.modules.client.R;

public abstract class AdapterClientv2ToolItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView countTxtView;
    @NonNull
    public final ImageView iconImgView;
    /**
     * Holds the last value passed to setClientTopOpItemInfo and is null until then.
     */
    @Bindable
    protected ClientTopOpItemInfo mClientTopOpItemInfo;

    protected AdapterClientv2ToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView countTxtView, ImageView iconImgView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countTxtView = countTxtView;
        this.iconImgView = iconImgView;
    }

    /**
     * Implemented by the concrete binding, which also marks the views for rebinding.
     */
    public abstract void setClientTopOpItemInfo(@Nullable com.wellatra.xcrm.model.ClientTopOpItemInfo clientTopOpItemInfo);

    @Nullable
    public com.wellatra.xcrm.model.ClientTopOpItemInfo getClientTopOpItemInfo() {
        return mClientTopOpItemInfo;
    }

    @NonNull
    public static AdapterClientv2ToolItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the object returned is the concrete binding for
        // adapter_clientv2_tool_item.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterClientv2ToolItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<AdapterClientv2ToolItemBinding>inflateInternal(inflater, R.layout.adapter_clientv2_tool_item, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterClientv2ToolItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout params are not applied until the view
        // is added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterClientv2ToolItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<AdapterClientv2ToolItemBinding>inflateInternal(inflater, R.layout.adapter_clientv2_tool_item, null, false, component);
    }

    public static AdapterClientv2ToolItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterClientv2ToolItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding is built, so the view must come from
        // adapter_clientv2_tool_item.
        return (AdapterClientv2ToolItemBinding)bind(component, view, R.layout.adapter_clientv2_tool_item);
    }
}
