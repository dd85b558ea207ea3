/*
 * Implements the assistant screen binding: it locates fourteen views from the root once, then
 * keeps a bit set of dirty flags recording which inputs changed since the last binding pass.
 * Setting the presenter raises flag 0x2 and requests a rebind; executeBindings later snapshots and
 * clears the flags under a lock and, when the presenter flag or the invalidate-all flag is
 * present, installs on the back view a click listener that forwards to the presenter. The UI model
 * occupies the single observable slot, id 0, and a whole-object change on it raises flag 0x1.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.assistant.BR;
import com.wellatra.xcrm.modules.assistant.R;

public class ActivityAssistantBindingImpl extends ActivityAssistantBinding {

    /**
     * No nested layouts, so mapBindings has nothing to resolve beyond the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their slot in the bindings array; slots 0 and 1 (the root and
     * back) do not appear in this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the cast in the private constructor, e.g. backIcon is put at
        // 2 and read back as bindings[2].
        sViewsWithIds.put(R.id.backIcon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.sendMsgLayout, 5);
        sViewsWithIds.put(R.id.voice_text_switch_iv, 6);
        sViewsWithIds.put(R.id.messageEditTxt, 7);
        sViewsWithIds.put(R.id.voiceBtn, 8);
        sViewsWithIds.put(R.id.plusAddIcon, 9);
        sViewsWithIds.put(R.id.sendBtn, 10);
        sViewsWithIds.put(R.id.panelLinLay, 11);
        sViewsWithIds.put(R.id.panel_content, 12);
        sViewsWithIds.put(R.id.sendImgTxt, 13);
    }
    // views
    @NonNull
    private final com.wellatra.library.groups.uis.uikeyboard.widget.KPSwitchRootLinearLayout mboundView0;
    /**
     * One listener reused across rebinds, so a new presenter only replaces the listener's target
     * instead of allocating another listener.
     */
    @Nullable
    private OnClickListenerImpl mAssistantPresenterBackAndroidViewViewOnClickListener;

    public ActivityAssistantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree into a 14-element array, slots 0 to 13, using
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAssistantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observable slot, id 0, which onFieldChange maps to the
        // UI model.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (com.wellatra.library.groups.uis.uikeyboard.widget.KPSwitchPanelLinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the lookup tags left on the mapped views, then setRootTag records root as
        // belonging to this binding.
        this.back.setTag(null);
        this.mboundView0 = (com.wellatra.library.groups.uis.uikeyboard.widget.KPSwitchRootLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x4 so the first pass runs the presenter branch even before any variable is
        // set, leaving back with a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, since every binding is to be redone; the same lock guards the
        // read in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending, including the all-ones starting value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.assistantPresenter == variableId) {
            setAssistantPresenter((com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter) variable);
        }
        else if (BR.assistantUIModel == variableId) {
            setAssistantUIModel((com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAssistantPresenter(@Nullable com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter AssistantPresenter) {
        // The field is written before the flag so the pass that sees 0x2 also sees the new
        // presenter; notifyPropertyChanged then informs observers and requestRebind schedules
        // executeBindings.
        this.mAssistantPresenter = AssistantPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.assistantPresenter);
        super.requestRebind();
    }
    public void setAssistantUIModel(@Nullable com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel AssistantUIModel) {
        this.mAssistantUIModel = AssistantUIModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the slot reserved in the constructor; any other id returns false, meaning
        // nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeAssistantUIModel((com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAssistantUIModel(com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel AssistantUIModel, int fieldId) {
        // Only a whole-object change (BR._all) raises 0x1; a notification for a single property
        // returns false.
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
        // Snapshot and clear under the lock, so a setter running during this pass raises its flag
        // for the next pass rather than having it erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter assistantPresenter = mAssistantPresenter;
        android.view.View.OnClickListener assistantPresenterBackAndroidViewViewOnClickListener = null;

        // Mask 0x6 covers the presenter (0x2) and invalidate-all (0x4); after construction the
        // flags are 0x4, and 0x4 & 0x6 = 4, so this branch runs.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null presenter the listener stays null, and the later
                // setOnClickListener(null) removes any click handler from back.
                if (assistantPresenter != null) {
                    // read assistantPresenter::back
                    assistantPresenterBackAndroidViewViewOnClickListener = (((mAssistantPresenterBackAndroidViewViewOnClickListener == null) ? (mAssistantPresenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAssistantPresenterBackAndroidViewViewOnClickListener).setValue(assistantPresenter));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.back.setOnClickListener(assistantPresenterBackAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter value;
        /**
         * Retargets the shared listener and returns it, or returns null when given null so no
         * listener is installed.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the presenter's back method, then reports it to the analytics
            // auto-track helper.
            this.value.back(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assistantUIModel
        flag 1 (0x2L): assistantPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
