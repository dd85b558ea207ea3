/*
 * Declares the abstract binding for the create-follow layout. It holds the three views a subclass
 * passes in and the create-follow UI model, and offers static factories that inflate the layout or
 * bind an existing view. Subclasses must implement setCreateFollowUIModel, which is where the
 * model field gets written.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.createfollow.uimodel.CreateFollowUIModel;

public abstract class ActivityCreateFollowBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout createButtonLayout;
    @NonNull
    public final Button createButtonSave;
    @NonNull
    public final EditText createEditText;
    @Bindable
    protected CreateFollowUIModel mCreateFollowUIModel;

    protected ActivityCreateFollowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout createButtonLayout
        , Button createButtonSave
        , EditText createEditText
    ) {
        // _localFieldCount tells the base class how many observable objects the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.createButtonLayout = createButtonLayout;
        this.createButtonSave = createButtonSave;
        this.createEditText = createEditText;
    }
    public abstract void setCreateFollowUIModel(@Nullable CreateFollowUIModel createFollowUIModel);
    @Nullable
    public CreateFollowUIModel getCreateFollowUIModel() {
        return mCreateFollowUIModel;
    }
    @NonNull
    public static ActivityCreateFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload does the inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the create-follow layout and returns its binding; root and attachToRoot behave
        // as they do in LayoutInflater.inflate.
        return ViewDataBinding.<ActivityCreateFollowBinding>inflateInternal(inflater, R.layout.activity_create_follow, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCreateFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching to one.
        return ViewDataBinding.<ActivityCreateFollowBinding>inflateInternal(inflater, R.layout.activity_create_follow, null, false, component);
    }
    public static ActivityCreateFollowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCreateFollowBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view already inflated from the create-follow layout and casts
        // it to this type.
        return (ActivityCreateFollowBinding)bind(component, view, R.layout.activity_create_follow);
    }
}
