/*
 * Connects the call-dial layout to a CallDialUIModel. The constructor maps the view tree into a
 * four-slot array: the root at 0, the number text at 1, the included top bar's binding at 2 and
 * the grid at 3. Setting the model or a change event on it sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings later snapshots those bits, reads showBottomLine and displayNumTxt and
 * pushes them into the top bar and the number text. Every invalidate, pending check, lifecycle
 * owner and binding pass is also forwarded to the included binding.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.BR;

public class ActivityCallDialBindingImpl extends ActivityCallDialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains an include of common_toplayout_back_white_bg, and that
        // include's binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {2},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        // The grid has an id but no expression, so mapping finds it by id and stores it in slot 3.
        sViewsWithIds.put(R.id.gridView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    /**
     * Nested binding of the included top bar; it receives showBottomLine and follows this
     * binding's lifecycle owner.
     */
    @Nullable
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;

    public ActivityCallDialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the four-slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCallDialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, the UI model registered at id 0 in
        // setCallDialUIModel.
        super(bindingComponent, root, 1
            , (android.widget.GridView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[2];
        // Links the included binding to this one as its container.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags left on the root and the number text during mapping.
        this.mboundView01.setTag(null);
        this.numTxtView.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Flag 0x2 falls inside the 0x3 mask, so the text and bottom
        // line are written even before a model is set, with null and false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: flag 1 alone already forces a full pass, whatever bits
                // were set before.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own pending work wins first; otherwise the answer depends on the included top bar.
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
        boolean variableSet = true;
        if (BR.callDialUIModel == variableId) {
            setCallDialUIModel((com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallDialUIModel) variable);
        }
        else {
            // Any other id returns false, telling the caller this layout declares no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallDialUIModel(@Nullable com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallDialUIModel CallDialUIModel) {
        // Moves the change listener for local field 0 onto the new model.
        updateRegistration(0, CallDialUIModel);
        this.mCallDialUIModel = CallDialUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets anyone observing this binding react to the callDialUIModel property.
        notifyPropertyChanged(BR.callDialUIModel);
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
                return onChangeCallDialUIModel((com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallDialUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallDialUIModel(com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallDialUIModel CallDialUIModel, int fieldId) {
        // Only a whole-object change (BR._all) dirties the binding; an event naming a single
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
            // Snapshot and clear under the lock, so a setter running during this pass re-marks its
            // bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean callDialUIModelIsShowBottomLine = false;
        java.lang.String callDialUIModelDisplayNumTxt = null;
        com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallDialUIModel callDialUIModel = mCallDialUIModel;

        // Both flags share one mask, so a model change or a full invalidate rereads both
        // properties; a null model leaves false and null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (callDialUIModel != null) {
                    // read callDialUIModel.showBottomLine
                    callDialUIModelIsShowBottomLine = callDialUIModel.isShowBottomLine();
                    // read callDialUIModel.displayNumTxt
                    callDialUIModelDisplayNumTxt = callDialUIModel.getDisplayNumTxt();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setShowBottomLine(callDialUIModelIsShowBottomLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numTxtView, callDialUIModelDisplayNumTxt);
        }
        // Runs the included binding after its showBottomLine was set, so the top bar shows it in
        // the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callDialUIModel
        flag 1 (0x2L): null
    flag mapping end*/
}
