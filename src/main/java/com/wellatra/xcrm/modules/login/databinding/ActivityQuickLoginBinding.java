/*
 * Ties the quick-login layout's root view to a login UI model and presenter for Android data
 * binding. Instances come from the static inflate or bind factories, which reach the constructor;
 * it maps the single root view, clears its tag and calls invalidateAll so a rebind is queued. A
 * long bit mask, guarded by synchronizing on the instance, records what is stale: change callbacks
 * and invalidateAll set bits, hasPendingBindings reads them, and executeBindings takes and clears
 * them.
 */
package com.wellatra.xcrm.modules.login.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.xcrm.modules.login.R;
import com.wellatra.xcrm.modules.login.presenter.LoginPresenter;
import com.wellatra.xcrm.modules.login.uimodel.LoginUIModel;

public class ActivityQuickLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; invalidateAll lowers it to 4, and a change to field 0 of the UI
     * model adds bit 1, e.g. 4 | 1 = 5.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private LoginUIModel mLoginUIModel;

    @Nullable
    private LoginPresenter mLoginPresenter;
    @NonNull
    private final View mboundView0;

    public ActivityQuickLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 here is the number of observable local fields, matching the single localFieldId 0
        // handled in onFieldChange.
        super(bindingComponent, root, 1);

        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 =  (View) bindings[0];
        // Clears the layout marker tag that bind checked before calling this constructor.
        this.mboundView0.setTag(null);

        this.setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits are replaced by 4 before the rebind
            // request.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than 93 and 92 leave both variables untouched and return false, so the caller
        // knows nothing was accepted. Each cast throws ClassCastException if the object is of
        // another type.
        if (93 == variableId) {
            this.setLoginUIModel((LoginUIModel)variable);
        } else {
            if (92 != variableId) {
                variableSet = false;
            } else {
                this.setLoginPresenter((LoginPresenter)variable);
            }
        }

        return variableSet;
    }

    /**
     * Only stores the model; no dirty bit is set and no rebind is requested here.
     */
    public void setLoginUIModel(@Nullable LoginUIModel LoginUIModel) {
        this.mLoginUIModel = LoginUIModel;
    }

    @Nullable
    public LoginUIModel getLoginUIModel() {
        return this.mLoginUIModel;
    }

    public void setLoginPresenter(@Nullable LoginPresenter LoginPresenter) {
        this.mLoginPresenter = LoginPresenter;
    }

    @Nullable
    public LoginPresenter getLoginPresenter() {
        return this.mLoginPresenter;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeLoginUIModel((LoginUIModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLoginUIModel(LoginUIModel LoginUIModel, int fieldId) {
        boolean rebind = true;
        // Only field id 0 marks the binding dirty and returns true; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
        } else {
            rebind = false;
        }

        return rebind;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Reads and zeroes the flags in one locked step, so a bit set by another thread cannot
        // land between the read and the reset.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing a parent lets the layout take that parent's layout params; attachToRoot decides
        // whether the view is added to it.
        return (ActivityQuickLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_quick_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.activity_quick_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityQuickLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuickLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not the quick-login layout marker, including a null tag, makes this
        // throw RuntimeException with the tag in the message.
        if (!"layout/activity_quick_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityQuickLoginBinding(bindingComponent, view);
        }
    }
}
