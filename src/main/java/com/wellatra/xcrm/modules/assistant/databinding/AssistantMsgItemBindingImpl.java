/*
 * Writes msgInfo's message text into msgContent, driven by two dirty bits: 0x1 marks msgInfo
 * changed and 0x2 a full invalidate. setMsgInfo stores the value, raises 0x1 and schedules a
 * rebind; executeBindings then takes and clears the flags under the lock and, if either bit is
 * set, sets the text. Both views are found by tag, so sViewsWithIds is null.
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
 * Binding of the processed assistant_msg_item layout: the root tag, the binding_N tags and the ids below.
 */
public class AssistantMsgItemBindingImpl extends AssistantMsgItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views

    public AssistantMsgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout at 0 and the message TextView at 1, handed up as
        // rootLayout and msgContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AssistantMsgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.msgContent.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit, which still passes the 0x3 test, so the text is
                // rewritten.
                mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.msgInfo == variableId) {
            // A value that is not an AssistantMsgInfo fails this cast with a ClassCastException.
            setMsgInfo((com.wellatra.xcrm.model.AssistantMsgInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMsgInfo(@Nullable com.wellatra.xcrm.model.AssistantMsgInfo MsgInfo) {
        this.mMsgInfo = MsgInfo;
        synchronized(this) {
            // Or-ed in rather than assigned, so a pending invalidate bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.msgInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        com.wellatra.xcrm.model.AssistantMsgInfo msgInfo = mMsgInfo;

        // Example: 0x2 after construction or 0x1 after setMsgInfo both pass; 0, with nothing
        // pending, skips the write.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null msgInfo sets null text rather than throwing.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgContent, msgInfo != null ? msgInfo.getMsgContent() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): msgInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
