/*
 * Wires the confirm button to the presenter and shows either the group list or an empty-state
 * container, based on the UI model's showPageEmpty. Four dirty bits drive this: 0x1 for the model,
 * 0x2 for the presenter, 0x4 for showPageEmpty and 0x8 for a full rebind. executeBindings combines
 * them into two masks: 0xa (presenter or full) refreshes the click listener, and 0xd (model,
 * showPageEmpty or full) refreshes visibility. This way each group of views changes only when its
 * inputs do. Only the model is observed; the presenter is a plain stored value.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityClientGroupChooseBindingImpl extends ActivityClientGroupChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so null is passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 8 are the views found by id; mapBindings fills slots 0 to 3 (root, confirm
        // button, recycler view and the container in slot 3) without this map.
        sViewsWithIds.put(R.id.titleBarLayout, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.backIcon, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.emptyIcon, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * One listener instance is created lazily and reused across rebinds, and setValue swaps the
     * presenter inside it.
     */
    private OnClickListenerImpl mChooseGroupPresenterConfirmClickAndroidViewViewOnClickListener;

    public ActivityClientGroupChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the total number of slots, the highest index here being 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityClientGroupChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used by setClientGroupUIModel; the presenter takes
        // none.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Clears the layout's marker tags on every bound view; setRootTag then ties root to this
        // binding.
        this.btnGroupConfirm.setTag(null);
        this.groupRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full bit 0x8, which falls inside both the 0xa and 0xd masks, so
                // the next pass rewrites the listener and every visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This layout has no included bindings, so only the local flags decide whether work is
        // pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.chooseGroupPresenter == variableId) {
            setChooseGroupPresenter((com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter.ClientGroupPresenter) variable);
        }
        else if (BR.clientGroupUIModel == variableId) {
            setClientGroupUIModel((com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel.ClientGroupUIModel) variable);
        }
        else {
            // An unknown variable id changes nothing and is reported back as false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setChooseGroupPresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter.ClientGroupPresenter ChooseGroupPresenter) {
        // There is no updateRegistration here; changes inside the presenter do not trigger
        // rebinds.
        this.mChooseGroupPresenter = ChooseGroupPresenter;
        synchronized(this) {
            // The bit 0x2 only reaches the listener block, through the mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chooseGroupPresenter);
        super.requestRebind();
    }
    public void setClientGroupUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel.ClientGroupUIModel ClientGroupUIModel) {
        // Moves slot 0 to observe the new model and unregisters the previous one.
        updateRegistration(0, ClientGroupUIModel);
        this.mClientGroupUIModel = ClientGroupUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientGroupUIModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClientGroupUIModel((com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel.ClientGroupUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientGroupUIModel(com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel.ClientGroupUIModel ClientGroupUIModel, int fieldId) {
        // A whole-object notification sets 0x1 and a showPageEmpty notification sets 0x4; both sit
        // inside the mask 0xd, so either one re-reads showPageEmpty, while any other property
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showPageEmpty) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean clientGroupUIModelShowPageEmpty = false;
        com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter.ClientGroupPresenter chooseGroupPresenter = mChooseGroupPresenter;
        android.view.View.OnClickListener chooseGroupPresenterConfirmClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel.ClientGroupUIModel clientGroupUIModel = mClientGroupUIModel;
        int clientGroupUIModelShowPageEmptyViewVISIBLEViewGONE = 0;
        int clientGroupUIModelShowPageEmptyViewGONEViewVISIBLE = 0;

        // The mask 0xa is 0x2 | 0x8, so it applies when the presenter changed or a full rebind is
        // pending.
        if ((dirtyFlags & 0xaL) != 0) {



                // For a null presenter the listener stays null, and the block below then sets a
                // null click listener, removing any earlier one.
                if (chooseGroupPresenter != null) {
                    // read chooseGroupPresenter::confirmClick
                    chooseGroupPresenterConfirmClickAndroidViewViewOnClickListener = (((mChooseGroupPresenterConfirmClickAndroidViewViewOnClickListener == null) ? (mChooseGroupPresenterConfirmClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mChooseGroupPresenterConfirmClickAndroidViewViewOnClickListener).setValue(chooseGroupPresenter));
                }
        }
        // The mask 0xd is 0x1 | 0x4 | 0x8, so it applies when the model, its showPageEmpty or
        // everything is dirty.
        if ((dirtyFlags & 0xdL) != 0) {



                // A null model leaves showPageEmpty false, which makes the button and list visible
                // and hides the container in slot 3.
                if (clientGroupUIModel != null) {
                    // read clientGroupUIModel.showPageEmpty
                    clientGroupUIModelShowPageEmpty = clientGroupUIModel.getShowPageEmpty();
                }
            // This records, in the local copy only, which branch of the ternaries below was taken:
            // 0x20 and 0x80 when empty, 0x10 and 0x40 otherwise; mDirtyFlags is not touched.
            if((dirtyFlags & 0xdL) != 0) {
                if(clientGroupUIModelShowPageEmpty) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read clientGroupUIModel.showPageEmpty ? View.VISIBLE : View.GONE
                clientGroupUIModelShowPageEmptyViewVISIBLEViewGONE = ((clientGroupUIModelShowPageEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read clientGroupUIModel.showPageEmpty ? View.GONE : View.VISIBLE
                clientGroupUIModelShowPageEmptyViewGONEViewVISIBLE = ((clientGroupUIModelShowPageEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Uses the value computed above, so it is either the cached listener bound to the
            // current presenter or null.
            this.btnGroupConfirm.setOnClickListener(chooseGroupPresenterConfirmClickAndroidViewViewOnClickListener);
        }
        // For example, with showPageEmpty true the button and list become GONE and mboundView3
        // VISIBLE; with false the two are swapped.
        if ((dirtyFlags & 0xdL) != 0) {

            this.btnGroupConfirm.setVisibility(clientGroupUIModelShowPageEmptyViewGONEViewVISIBLE);
            this.groupRecyclerView.setVisibility(clientGroupUIModelShowPageEmptyViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(clientGroupUIModelShowPageEmptyViewVISIBLEViewGONE);
        }
    }
    /**
     * It is static, so it holds no reference to the binding; a click calls the current presenter's
     * confirmClick and then reports the view to SensorsDataAutoTrackHelper.trackViewOnClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter.ClientGroupPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter.ClientGroupPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller assign the listener in a single
            // expression, and that null then clears the button's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // value is non-null whenever this listener is attached, because a null presenter makes
            // setValue return null and that null is what gets set on the button.
            value.confirmClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
