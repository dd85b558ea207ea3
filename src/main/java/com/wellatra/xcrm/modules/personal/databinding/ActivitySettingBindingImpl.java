/*
 * Binds the settings screen. It stores a SettingPresenter and an observable SettingUIModel, and
 * records which of them changed as bits in mDirtyFlags. On the next rebind it pushes the model's
 * title text into the included top-bar binding and the presenter's logout handler onto a TextView.
 * Setters and field-change callbacks only set bits and request a rebind; executeBindings later
 * reads and clears the bits under the object lock and updates just the views those bits cover. The
 * included top bar is a child binding, so invalidation, pending checks, the lifecycle owner and
 * execution are each forwarded to it.
 */
package com.wellatra.xcrm.modules.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.base.R;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.personal.BR;
import com.wellatra.xcrm.modules.personal.presenter.SettingPresenter;
import com.wellatra.xcrm.modules.personal.uimodel.SettingUIModel;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 3 is the size of the bindings array that mapBindings fills: slot 0 is the root
        // LinearLayout, slot 1 the TextView and slot 2 the included top-bar binding, matching the
        // casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // At root index 0 the layout common_toplayout_back_white_bg is inflated as its own binding
        // and stored in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {2},
            new int[] {R.layout.common_toplayout_back_white_bg});
        // Null because no view in this layout is looked up by id; every view reference comes from
        // its slot in the bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final TextView mboundView1;
    /**
     * Child binding for the included top bar; it receives the title text and is executed after
     * this binding's own updates.
     */
    @NonNull
    private final CommonToplayoutBackWhiteBgBinding mboundView0;

    // listeners
    private OnClickListenerImpl mSettingPresenterLogoutClickAndroidViewViewOnClickListener;

    /**
     * Maps the inflated view tree into three slots first, then hands the array to the private
     * constructor so the fields can be final.
     */
    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, slot 0, which setSettingUIModel registers the model
        // in and onFieldChange switches on.
        super(bindingComponent, root, 1
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (CommonToplayoutBackWhiteBgBinding) bindings[2];
        // Registers the top bar as contained so it is tied into this binding's rebind cycle.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the invalidate flag so the first executeBindings writes both the title and the
        // click listener, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 rather than OR-ing is enough because bit 0x4 lies inside both
                // masks tested in executeBindings, so every view is rewritten: 0x4 & 0x6 = 0x4 and
                // 0x4 & 0x5 = 0x4.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is owed; the child is then asked too, so a pending change
            // in the top bar alone still counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id; an unknown id returns false and leaves both variables untouched,
        // while a wrong object type for a known id fails in the cast.
        boolean variableSet = true;
        if (BR.settingPresenter == variableId) {
            setSettingPresenter((SettingPresenter) variable);
        }
        else if (BR.settingUIModel == variableId) {
            setSettingUIModel((SettingUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingPresenter(@Nullable SettingPresenter SettingPresenter) {
        // The presenter is stored without updateRegistration, so changes inside it are not
        // observed; only replacing it sets bit 0x2 and refreshes the click listener.
        this.mSettingPresenter = SettingPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.settingPresenter);
        super.requestRebind();
    }
    @Override
    public void setSettingUIModel(@Nullable SettingUIModel SettingUIModel) {
        // Moves observation in slot 0 to the new model, so its change notifications later reach
        // onFieldChange.
        updateRegistration(0, SettingUIModel);
        this.mSettingUIModel = SettingUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.settingUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other id falls through to false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingUIModel((SettingUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingUIModel(SettingUIModel SettingUIModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the title dirty; a notification for a single
        // property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing the flags under the lock means bits set by setters on
            // other threads after this point survive for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingPresenter settingPresenter = mSettingPresenter;
        SettingUIModel settingUIModel = mSettingUIModel;
        String settingUIModelTitleTxt = null;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;

        // 0x6 covers the presenter bit and the invalidate bit. For example, after only
        // setSettingUIModel the flags are 0x1, and 0x1 & 0x6 = 0, so the listener is left as it
        // was.
        if ((dirtyFlags & 0x6L) != 0) {
                if (settingPresenter != null) {
                    // read settingPresenter::logoutClick(android.view.View)
                    androidViewViewOnClickListener = (((mSettingPresenterLogoutClickAndroidViewViewOnClickListener == null) ? (mSettingPresenterLogoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSettingPresenterLogoutClickAndroidViewViewOnClickListener).setValue(settingPresenter));
                }
        }
        // 0x5 covers the model bit and the invalidate bit; with flags 0x1 the title is re-read,
        // and a null model leaves the text null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (settingUIModel != null) {
                    // read settingUIModel.titleTxt
                    settingUIModelTitleTxt = settingUIModel.getTitleTxt();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitleTxt(settingUIModelTitleTxt);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When the presenter is null the listener is null, which removes any earlier click
            // handler from the TextView.
            this.mboundView1.setOnClickListener(androidViewViewOnClickListener);
        }
        // The child binding runs last, so it sees the title just set on it.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SettingPresenter value;
        /**
         * Reuses one listener object per binding and swaps its presenter; returning null for a
         * null presenter gives the view no listener rather than one whose onClick would
         * dereference null.
         */
        public OnClickListenerImpl setValue(SettingPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the presenter's logout handler first, then reports the click to
            // SensorsDataAutoTrackHelper with the same view.
            this.value.logoutClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingUIModel
        flag 1 (0x2L): settingPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
