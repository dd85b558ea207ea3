/*
 * Connects dialog_assistant_clean to two nested step bindings and keeps them in step with this
 * one. mapBindings fills four slots: 0 is the root LinearLayout, 1 is the ViewFlipper, and 2 and 3
 * are the bindings created for the layouts included inside slot 1. Both children are registered as
 * local fields 0 and 1, so a full change in either one arrives through onFieldChange and sets that
 * child's own dirty bit. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to the children, so one call on the parent covers the whole tree.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.assistant.BR;
import com.wellatra.xcrm.modules.assistant.R;

/**
 * Binding of the processed dialog_assistant_clean layout: the root tag, the binding_N tags and the ids below.
 */
public class DialogAssistantCleanBindingImpl extends DialogAssistantCleanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 4 equals the slot count given to mapBindings. setIncludes(1, …) says the
        // includes sit inside slot 1 and receive slots 2 and 3, in the same order as the layout
        // names and resource ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"assistant_clean_step_one", "assistant_clean_step_three"},
            new int[] {2, 3},
            new int[] {R.layout.assistant_clean_step_one, R.layout.assistant_clean_step_three});
        // No view here is looked up by id alone; every slot comes from the root or from the
        // includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogAssistantCleanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogAssistantCleanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching cases 0 and 1 in onFieldChange. Slots 2 and 3 are cast to the
        // step bindings, and slot 1 to the flipper.
        super(bindingComponent, root, 2
            , (com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepOneBinding) bindings[2]
            , (com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepThreeBinding) bindings[3]
            , (android.widget.ViewFlipper) bindings[1]
            );
        // The flipper and the root both carry binding tags from the layout, and clearing them
        // frees the views' tags.
        this.viewFlipper.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each child with this binding, so the child's change reports and rebind
        // requests come back here and the child runs within this binding's pass.
        setContainedBinding(this.one);
        setContainedBinding(this.three);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for this layout as a whole. The children's bits, 0x1 and 0x2, are
                // set only by their own change reports.
                mDirtyFlags = 0x4L;
        }
        one.invalidateAll();
        three.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child can have work pending while this mask is 0, for example after its own
        // invalidateAll, so both children are checked.
        if (one.hasPendingBindings()) {
            return true;
        }
        if (three.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            variableSet = false;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so both included bindings use the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        one.setLifecycleOwner(lifecycleOwner);
        three.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOne((com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepOneBinding) object, fieldId);
            case 1 :
                return onChangeThree((com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepThreeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOne(com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepOneBinding One, int fieldId) {
        // Only a BR._all report marks the child dirty. A report about one of the child's
        // properties returns false and leaves the mask unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORed rather than assigned so other pending bits survive: with 0x4 pending
                    // from invalidateAll, the mask becomes 0x5.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThree(com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepThreeBinding Three, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // Both children run on every pass, one before three, whatever bits were set. The snapshot
        // itself is never consulted.
        executeBindingsOn(one);
        executeBindingsOn(three);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): one
        flag 1 (0x2L): three
        flag 2 (0x4L): null
    flag mapping end*/
}
