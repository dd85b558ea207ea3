/*
 * Binds a search screen's layout to a search UI model and a presenter: the model's search text and
 * hint text drive the edit text, typing writes the text back into the model, and the presenter
 * receives after-text-changed callbacks. Setters and model change notifications only OR bits into
 * mDirtyFlags under a lock and request a rebind. executeBindings later snapshots and clears those
 * bits, then updates only the view properties whose masks they hit. Only the UI model is observed,
 * at local field 0, so a new presenter is picked up only through its setter.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityClientv2SearchBindingImpl extends ActivityClientv2SearchBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings, here slots 2 and 3; slot 0 is the
     * root and slot 1 the edit text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchLinLay, 2);
        sViewsWithIds.put(R.id.frameLay, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private AfterTextChangedImpl mSearchTxtAfterTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of clientV2SearchUIModel.searchTxt
            //         is clientV2SearchUIModel.setSearchTxt((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // clientV2SearchUIModel != null
            boolean clientV2SearchUIModelJavaLangObjectNull = false;
            // clientV2SearchUIModel
            com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel clientV2SearchUIModel = mClientV2SearchUIModel;


            clientV2SearchUIModelJavaLangObjectNull = (clientV2SearchUIModel) != (null);
            if (clientV2SearchUIModelJavaLangObjectNull) {




                clientV2SearchUIModel.setSearchTxt(((java.lang.String) callbackArg_0));
            }
        }
    };

    // Constructor
    public ActivityClientv2SearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the edit text and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityClientv2SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the UI model, registered at index 0 in
        // setClientV2SearchUIModel.
        super(bindingComponent, root, 1
            , (com.wellatra.library.groups.uis.edit.UIEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The bound views' tags are cleared once mapping is done, and the root is tagged so this
        // binding can be found from it.
        this.editText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x10 set, so the first executeBindings pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all four masks that executeBindings tests (0x1d, 0x19, 0x15,
                // 0x12), so every view property is rebound; this replaces any earlier bits instead
                // of ORing them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a model notification that has
            // not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id; an id this layout does not declare returns false and
        // changes nothing.
        if (BR.clientV2SearchPresenter == variableId) {
            setClientV2SearchPresenter((com.wellatra.xcrm.modules.client.presenter.ClientV2SearchPresenter) variable);
        }
        else if (BR.clientV2SearchUIModel == variableId) {
            setClientV2SearchUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter without observing it and sets bit 0x2, which only the text-watcher step
     * in executeBindings reads.
     */
    public void setClientV2SearchPresenter(@Nullable com.wellatra.xcrm.modules.client.presenter.ClientV2SearchPresenter ClientV2SearchPresenter) {
        this.mClientV2SearchPresenter = ClientV2SearchPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clientV2SearchPresenter);
        super.requestRebind();
    }
    public void setClientV2SearchUIModel(@Nullable com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel ClientV2SearchUIModel) {
        // Moves the observation at local field 0 from the old model to the new one before storing
        // it, so later property changes of the new model reach onFieldChange.
        updateRegistration(0, ClientV2SearchUIModel);
        this.mClientV2SearchUIModel = ClientV2SearchUIModel;
        synchronized(this) {
            // Bit 0x1 is in both the hint mask and the text mask, so both values are re-read from
            // the new model, or set to null when the model is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientV2SearchUIModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeClientV2SearchUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientV2SearchUIModel(com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel ClientV2SearchUIModel, int fieldId) {
        // A whole-object change (_all) sets the model bit and re-reads both properties; a
        // searchTxt change sets 0x4 and a searchHitTxt change sets 0x8, so only that one view
        // property is updated; any other property id returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.searchTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.searchHitTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a notification that arrives during
        // binding sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clientV2SearchUIModelSearchHitTxt = null;
        java.lang.String clientV2SearchUIModelSearchTxt = null;
        com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel clientV2SearchUIModel = mClientV2SearchUIModel;
        com.wellatra.xcrm.modules.client.presenter.ClientV2SearchPresenter clientV2SearchPresenter = mClientV2SearchPresenter;
        AfterTextChangedImpl clientV2SearchPresenterSearchTxtAfterTextChangedJavaLangObjectNullAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;

        // Example: after only a searchTxt notification the flags are 0x4. 0x4 & 0x1d is nonzero
        // and 0x4 & 0x15 reads the text, but 0x4 & 0x19 is zero, so the hint is neither read nor
        // set. 0x4 & 0x12 is also zero, so the watcher is left alone.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null model the locals stay null, and the hint and text below are set
                    // to null.
                    if (clientV2SearchUIModel != null) {
                        // read clientV2SearchUIModel.searchHitTxt
                        clientV2SearchUIModelSearchHitTxt = clientV2SearchUIModel.getSearchHitTxt();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (clientV2SearchUIModel != null) {
                        // read clientV2SearchUIModel.searchTxt
                        clientV2SearchUIModelSearchTxt = clientV2SearchUIModel.getSearchTxt();
                    }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // With a null presenter the watcher's after-text callback stays null.
                if (clientV2SearchPresenter != null) {
                    // reuse one listener stub that forwards to clientV2SearchPresenter.searchTxtAfterTextChanged
                    if (mSearchTxtAfterTextChanged == null) {
                        mSearchTxtAfterTextChanged = new AfterTextChangedImpl();
                    }
                    // setValue returns the stub itself, or null if it was given null.
                    clientV2SearchPresenterSearchTxtAfterTextChangedJavaLangObjectNullAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = mSearchTxtAfterTextChanged.setValue(clientV2SearchPresenter);
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.editText.setHint(clientV2SearchUIModelSearchHitTxt);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, clientV2SearchUIModelSearchTxt);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Installs one watcher that passes after-text changes to the presenter stub and feeds
            // text changes to editTextAttrChanged for the inverse binding; the before-text and
            // on-text callbacks are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)clientV2SearchPresenterSearchTxtAfterTextChangedJavaLangObjectNullAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, editTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
        private com.wellatra.xcrm.modules.client.presenter.ClientV2SearchPresenter value;
        public AfterTextChangedImpl setValue(com.wellatra.xcrm.modules.client.presenter.ClientV2SearchPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // The watcher holds this stub only after setValue received a non-null presenter,
            // because executeBindings passes null otherwise.
            this.value.searchTxtAfterTextChanged(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clientV2SearchUIModel
        flag 1 (0x2L): clientV2SearchPresenter
        flag 2 (0x4L): clientV2SearchUIModel.searchTxt
        flag 3 (0x8L): clientV2SearchUIModel.searchHitTxt
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
