/*
 * Finds the title text and divider of sms_template_item and accepts the templateInfo variable
 * without binding it to any view. mapBindings fills three slots: 0 is the root LinearLayout held
 * privately, and 1 and 2 are the ids in the table. setVariable routes BR.templateInfo to
 * setTemplateInfo, which only stores the object. It sets no dirty bit, requests no rebind, and
 * executeBindings writes nothing, so the row's text is whatever the holder sets on templateTitle.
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
 * Binding of the processed sms_template_item layout: the root tag, the binding_N tags and the ids below.
 */
public class SmsTemplateItemBindingImpl extends SmsTemplateItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 becomes templateTitle and slot 2 becomes line, which gives three slots in total
        // with the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.templateTitle, 1);
        sViewsWithIds.put(R.id.line, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmsTemplateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmsTemplateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Only the templateInfo id matches, and any other id returns false. null passes the cast,
        // but an object of another type throws ClassCastException.
        if (BR.templateInfo == variableId) {
            setTemplateInfo((com.wellatra.xcrm.model.SMSTemplateInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTemplateInfo(@Nullable com.wellatra.xcrm.model.SMSTemplateInfo TemplateInfo) {
        // A plain store: no property-change notification and no dirty flag, so neither the views
        // nor any observers of this binding hear of it.
        this.mTemplateInfo = TemplateInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the mask; the stored template is not read here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
