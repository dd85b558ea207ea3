/*
 * Implements the relation-contacts binding by copying a UI model's title, back-button flag,
 * right-hand text, its colour and the selection tips into the views, and by wiring the presenter's
 * okClick to the OK text. The setters and model change callbacks set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings then takes and clears those bits and refreshes only
 * the groups whose bits are set. The shared header comes from an included layout whose own binding
 * gets the header values and is rebound in the same pass.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityLayoutRelationContactsBindingImpl extends ActivityLayoutRelationContactsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in the bindings array: 0 is the root LinearLayout, 1 the tip text, 2 the OK
        // text, 3 the included header and 4 the list.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The header layout is included inside the view at slot 0 and its binding is stored at
        // slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {3},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list has an id but no bound expressions, so it is mapped only by id, into slot 4.
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    // listeners
    private OnClickListenerImpl mClientRelationContactsPresenterOkClickAndroidViewViewOnClickListener;

    public ActivityLayoutRelationContactsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the five-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutRelationContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for observing the UI model, which
        // setClientRelationContactsUIModel registers as field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[3];
        // Registering the included binding lets lifecycle and rebind handling reach the header as
        // well.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers used during mapping so they do not linger on the
        // views.
        this.mboundView01.setTag(null);
        this.okTxtView.setTag(null);
        this.selectTipTxtView.setTag(null);
        setRootTag(root);
        // Ensures the first binding pass fills every view even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 is in both masks used by executeBindings (0x5 and 0x6), so a single bit
                // forces both the model and the presenter groups to refresh; for example 0x4 & 0x5
                // = 0x4 and 0x4 & 0x6 = 0x4, both non-zero.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if this binding has any dirty bit or the included header
            // has its own pending values.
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
        // Returns false for any variable id this layout does not declare, so callers can tell the
        // value was not used.
        boolean variableSet = true;
        if (BR.clientRelationContactsUIModel == variableId) {
            setClientRelationContactsUIModel((com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.ClientRelationContactsUIModel) variable);
        }
        else if (BR.clientRelationContactsPresenter == variableId) {
            setClientRelationContactsPresenter((com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.ClientRelationContactsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClientRelationContactsUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.ClientRelationContactsUIModel ClientRelationContactsUIModel) {
        // Moves the change listener from any previous model to the new one, registered as local
        // field 0; a null model only unregisters.
        updateRegistration(0, ClientRelationContactsUIModel);
        this.mClientRelationContactsUIModel = ClientRelationContactsUIModel;
        synchronized(this) {
            // Bit 0x1 only matches the 0x5 mask, so this refresh touches the header and tip text
            // but not the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientRelationContactsUIModel);
        super.requestRebind();
    }
    public void setClientRelationContactsPresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.ClientRelationContactsPresenter ClientRelationContactsPresenter) {
        this.mClientRelationContactsPresenter = ClientRelationContactsPresenter;
        synchronized(this) {
            // Bit 0x2 only matches the 0x6 mask, so only the OK click listener is rebuilt.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clientRelationContactsPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header needs the same owner so any lifecycle-aware values inside it follow
        // this screen.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the UI model registered in its setter; other ids are not
                // observed and return false.
                return onChangeClientRelationContactsUIModel((com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.ClientRelationContactsUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientRelationContactsUIModel(com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.ClientRelationContactsUIModel ClientRelationContactsUIModel, int fieldId) {
        // Only a change reported for all properties marks the model dirty; a change of a single
        // named property returns false and sets no bit.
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
            // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clientRelationContactsUIModelPageTitle = null;
        int clientRelationContactsUIModelRightTxtColorResId = 0;
        com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.ClientRelationContactsUIModel clientRelationContactsUIModel = mClientRelationContactsUIModel;
        boolean clientRelationContactsUIModelShowBackBtn = false;
        com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.ClientRelationContactsPresenter clientRelationContactsPresenter = mClientRelationContactsPresenter;
        java.lang.String clientRelationContactsUIModelRightTxt = null;
        java.lang.CharSequence clientRelationContactsUIModelSelectTips = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the header gets null texts, colour resource 0 and a hidden
                // back button, and the tip text is cleared.
                if (clientRelationContactsUIModel != null) {
                    // read clientRelationContactsUIModel.pageTitle
                    clientRelationContactsUIModelPageTitle = clientRelationContactsUIModel.getPageTitle();
                    // read clientRelationContactsUIModel.rightTxtColorResId
                    clientRelationContactsUIModelRightTxtColorResId = clientRelationContactsUIModel.getRightTxtColorResId();
                    // read clientRelationContactsUIModel.showBackBtn
                    clientRelationContactsUIModelShowBackBtn = clientRelationContactsUIModel.isShowBackBtn();
                    // read clientRelationContactsUIModel.selectTips
                    clientRelationContactsUIModelSelectTips = clientRelationContactsUIModel.getSelectTips();
                    // read clientRelationContactsUIModel.rightTxt
                    clientRelationContactsUIModelRightTxt = clientRelationContactsUIModel.getRightTxt();
                }
        }
        android.view.View.OnClickListener clientRelationContactsPresenterOkClickAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x6L) != 0) {



                // One listener object is reused and retargeted; setValue returns null for a null
                // presenter, so the OK text then has no click listener.
                if (clientRelationContactsPresenter != null) {
                    // read (clientRelationContactsPresenter::okClick)
                    clientRelationContactsPresenterOkClickAndroidViewViewOnClickListener = (((mClientRelationContactsPresenterOkClickAndroidViewViewOnClickListener == null) ? (mClientRelationContactsPresenterOkClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClientRelationContactsPresenterOkClickAndroidViewViewOnClickListener).setValue(clientRelationContactsPresenter));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setShowBackBtn(clientRelationContactsUIModelShowBackBtn);
            this.mboundView0.setRightTxt(clientRelationContactsUIModelRightTxt);
            this.mboundView0.setRightTxtColorResId(clientRelationContactsUIModelRightTxtColorResId);
            this.mboundView0.setTitleTxt(clientRelationContactsUIModelPageTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectTipTxtView, clientRelationContactsUIModelSelectTips);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.okTxtView.setOnClickListener(clientRelationContactsPresenterOkClickAndroidViewViewOnClickListener);
        }
        // Pushes the header values set above into the included layout now instead of waiting for
        // its own scheduled pass.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter that receives clicks, replaced on every binding pass that refreshes the
         * presenter group.
         */
        private com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.ClientRelationContactsPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.ClientRelationContactsPresenter value) {
            this.value = value;
            // Returning null instead of this lets the caller clear the click listener when no
            // presenter is set.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handles the click first; the click is then reported to the analytics
            // auto-track helper.
            this.value.okClick(arg0);
            
            
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clientRelationContactsUIModel
        flag 1 (0x2L): clientRelationContactsPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
