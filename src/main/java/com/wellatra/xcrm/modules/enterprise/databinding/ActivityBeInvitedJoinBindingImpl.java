/*
 * Keeps the activity_be_invited_join views in step with a UI model and a presenter. Views are
 * mapped once at construction, and later changes only set bits in mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits under the lock and updates only the
 * views whose inputs are dirty. The model's back-button flag, right-hand text and text colour go
 * to the included title-bar binding, and the presenter's okClick is wired to the button through a
 * reused OnClickListenerImpl. The included binding is invalidated, checked for pending work and
 * rebound together with this one.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.base.R;
import com.wellatra.xcrm.modules.enterprise.BR;
import com.wellatra.xcrm.modules.enterprise.presenter.BeInvitedJoinPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.BeInvitedJoinUIModel;

public class ActivityBeInvitedJoinBindingImpl extends ActivityBeInvitedJoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 4 is the total number of binding slots. The call records that the root view in slot 0
        // includes common_toplayout_back_white_bg, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {2},
            new int[] {R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the RecyclerView's id to slot 3, so mapBindings leaves it at bindings[3], where the
        // constructor hands it to the superclass.
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.corpRecyclerView, 3);
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    /**
     * The root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * The button in slot 1, which receives the okClick listener.
     */
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    private OnClickListenerImpl mBeInvitedJoinPresenterOkClickAndroidViewViewOnClickListener;

    public ActivityBeInvitedJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 4-slot array with the views and the
        // included binding; the private constructor only casts and stores them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBeInvitedJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field: slot 0 is the UI model, the id used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[2];
        // Registers the included title-bar binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the view carried for mapping, so later code may use the tag.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root returns it.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags and schedules the first binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 belongs to no variable, yet it passes both tests in executeBindings (0x4 &
                // 0x5 = 0x4 and 0x4 & 0x6 = 0x4), so a full invalidation refreshes every bound
                // view.
                mDirtyFlags = 0x4L;
        }
        // The include's views are not covered by this binding's flags, so it must be invalidated
        // separately.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is queued here; if none are set, the answer depends on the
            // include.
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
        // Dispatches on the BR id; it returns false for an id this layout does not declare. A
        // value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.beInvitedJoinUIModel == variableId) {
            setBeInvitedJoinUIModel((BeInvitedJoinUIModel) variable);
        }
        else if (BR.beInvitedJoinPresenter == variableId) {
            setBeInvitedJoinPresenter((BeInvitedJoinPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBeInvitedJoinUIModel(@Nullable BeInvitedJoinUIModel BeInvitedJoinUIModel) {
        // Moves the observer in slot 0 from the previous model to this one, so its notifications
        // arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, BeInvitedJoinUIModel);
        this.mBeInvitedJoinUIModel = BeInvitedJoinUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.beInvitedJoinUIModel);
        super.requestRebind();
    }
    public void setBeInvitedJoinPresenter(@Nullable BeInvitedJoinPresenter BeInvitedJoinPresenter) {
        // The presenter is not observed, so its views rebind only when this setter runs.
        this.mBeInvitedJoinPresenter = BeInvitedJoinPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.beInvitedJoinPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other slot returns false and causes no
                // rebind.
                return onChangeBeInvitedJoinUIModel((BeInvitedJoinUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBeInvitedJoinUIModel(BeInvitedJoinUIModel BeInvitedJoinUIModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model views dirty; a notification
        // for a single named property returns false and leaves the views unchanged.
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
            dirtyFlags = mDirtyFlags;
            // The bits are cleared inside the lock, so a setter that runs during this pass sets
            // fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        BeInvitedJoinUIModel beInvitedJoinUIModel = mBeInvitedJoinUIModel;
        BeInvitedJoinPresenter beInvitedJoinPresenter = mBeInvitedJoinPresenter;
        java.lang.String beInvitedJoinUIModelRightTxt = null;
        int beInvitedJoinUIModelRightTxtColorResId = 0;
        android.view.View.OnClickListener beInvitedJoinPresenterOkClickAndroidViewViewOnClickListener = null;
        boolean beInvitedJoinUIModelShowBackBtn = false;

        // 0x5 is the model bit or the invalidate bit. With a null model the defaults are pushed:
        // null text, colour id 0 and a hidden back button.
        if ((dirtyFlags & 0x5L) != 0) {



                if (beInvitedJoinUIModel != null) {
                    // read beInvitedJoinUIModel.rightTxt
                    beInvitedJoinUIModelRightTxt = beInvitedJoinUIModel.getRightTxt();
                    // read beInvitedJoinUIModel.isShowBackBtn()
                    beInvitedJoinUIModelShowBackBtn = beInvitedJoinUIModel.isShowBackBtn();
                    // read beInvitedJoinUIModel.rightTxtColorResId
                    beInvitedJoinUIModelRightTxtColorResId = beInvitedJoinUIModel.getRightTxtColorResId();
                }
        }
        // 0x6 is the presenter bit or the invalidate bit.
        if ((dirtyFlags & 0x6L) != 0) {



                // One listener object is kept and repointed at each new presenter. With a null
                // presenter the local stays null, and the button's listener is removed below.
                if (beInvitedJoinPresenter != null) {
                    // read beInvitedJoinPresenter::okClick
                    beInvitedJoinPresenterOkClickAndroidViewViewOnClickListener = (((mBeInvitedJoinPresenterOkClickAndroidViewViewOnClickListener == null) ? (mBeInvitedJoinPresenterOkClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mBeInvitedJoinPresenterOkClickAndroidViewViewOnClickListener).setValue(beInvitedJoinPresenter));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // These calls only set variables on the include; its own views change when it rebinds
            // at the end of this method.
            this.mboundView0.setShowBackBtn(beInvitedJoinUIModelShowBackBtn);
            this.mboundView0.setRightTxt(beInvitedJoinUIModelRightTxt);
            this.mboundView0.setRightTxtColorResId(beInvitedJoinUIModelRightTxtColorResId);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(beInvitedJoinPresenterOkClickAndroidViewViewOnClickListener);
        }
        // Runs the include's pending bindings after the title-bar values above have been set, so
        // it draws them in this same pass.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private BeInvitedJoinPresenter value;
        /**
         * Returns this, or null for a null presenter, so the result can go straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(BeInvitedJoinPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handles the click first, then the click is reported to the analytics
            // auto-track helper.
            this.value.okClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): beInvitedJoinUIModel
        flag 1 (0x2L): beInvitedJoinPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
