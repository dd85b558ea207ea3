package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.main.R;

/**
 * Inflated binding classes for the layout {@code dialog_customer_service}.
 */
public abstract class DialogCustomerServiceBinding extends androidx.databinding.ViewDataBinding {

    // views
    /**
     * The view bound to {@code close}.
     */
    @NonNull
    public final android.widget.ImageView close;

    /**
     * The view bound to {@code imgQrCode}.
     */
    @NonNull
    public final android.widget.ImageView imgQrCode;

    /**
     * The view bound to {@code qrCodeLayout}.
     */
    @NonNull
    public final android.widget.LinearLayout qrCodeLayout;

    /**
     * Inflates and binds the views in {@code dialog_customer_service} with
     * minimal boilerplate overhead.
     * @param inflater Inflater used to inflate the layout.
     * @param root ViewGroup to attach to.
     * @param attachToRoot True to attach the inflated views to the root.
     * @return A new or reused binding instance.
     */
    public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as the default, which may be null.
        return inflate(inflater, root, attachToRoot,
                            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the views in {@code dialog_customer_service} with
     * minimal boilerplate overhead.
     * @param inflater Inflater used to inflate the layout.
     * @param root ViewGroup to attach to.
     * @param attachToRoot True to attach the inflated views to the root.
     * @param component DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because dialog_customer_service maps to a subclass of this type. The
        // instance may be reused rather than new.
        return (DialogCustomerServiceBinding)androidx.databinding.ViewDataBinding.<DialogCustomerServiceBinding>inflateInternal(inflater, R.layout.dialog_customer_service, root, attachToRoot, component);
    }
    /**
     * Inflates and binds the views in {@code dialog_customer_service} with
     * minimal boilerplate overhead.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return A new or reused binding instance.
     */
    public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument overload, but with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the views in {@code dialog_customer_service} with
     * minimal boilerplate overhead.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param component The DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so parent layout params are not applied. The
        // caller places the root, for example as dialog content.
        return (DialogCustomerServiceBinding)androidx.databinding.ViewDataBinding.<DialogCustomerServiceBinding>inflateInternal(inflater, R.layout.dialog_customer_service, null, false, component);
    }

    /**
     * Binds the given root {@code View} to the layout.
     * @param view The root view of the layout.
     * @return A new or reused binding instance.
     */
    public static DialogCustomerServiceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the given root {@code View} to the layout.
     * @param view The root view of the layout.
     * @param component The DataBindingComponent or null.
     * @return A new or reused binding instance.
     */
    @Deprecated
    public static DialogCustomerServiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of dialog_customer_service.
        return (DialogCustomerServiceBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.dialog_customer_service);
    }

    /**
     * Views must be passed in this declared order: close, imgQrCode, then qrCodeLayout.
     */
    protected DialogCustomerServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView close,
        android.widget.ImageView imgQrCode,
        android.widget.LinearLayout qrCodeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.imgQrCode = imgQrCode;
        this.qrCodeLayout = qrCodeLayout;
    }
}
