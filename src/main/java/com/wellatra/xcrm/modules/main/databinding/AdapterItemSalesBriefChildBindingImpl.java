/*
 * Concrete binding for the sales brief child row. It writes a BriefingInfo's name and value into
 * two text views and shows or hides a line view according to showLine. Each setter stores its
 * value, raises a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock and refreshes only the views whose inputs changed. Bit 0x1 tracks
 * briefingInfo, 0x2 tracks showLine, and 0x4 is the full refresh set by invalidateAll.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.BriefingInfo;
import com.wellatra.xcrm.modules.main.BR;

public class AdapterItemSalesBriefChildBindingImpl extends AdapterItemSalesBriefChildBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;

    public AdapterItemSalesBriefChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, name text 1, value text 2 and line view 3. All are found by their
        // layout tags, since both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterItemSalesBriefChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        // The name view is the base-class field from slot 1. Its tag is cleared like those of the
        // three private views.
        this.salesBriefNameTxtView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Both masks used in executeBindings include it, so
                // one pass rewrites the texts and the line visibility.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. An unknown id returns false, telling the caller that no
        // property here matched.
        if (BR.briefingInfo == variableId) {
            setBriefingInfo((com.wellatra.xcrm.model.BriefingInfo) variable);
        }
        else if (BR.showLine == variableId) {
            // The cast unboxes a Boolean, so passing null for showLine throws
            // NullPointerException.
            setShowLine((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBriefingInfo(@Nullable BriefingInfo BriefingInfo) {
        // The field is written before the dirty bit is raised, so any pass that sees bit 0x1 reads
        // the new object.
        this.mBriefingInfo = BriefingInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for BR.briefingInfo are told of the change before the rebind is
        // requested.
        notifyPropertyChanged(BR.briefingInfo);
        super.requestRebind();
    }
    public void setShowLine(boolean ShowLine) {
        this.mShowLine = ShowLine;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showLine);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock. A setter called during this pass therefore
        // raises its bit again and gets a later pass of its own, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so every view in this pass gets values from the same
        // snapshot.
        com.wellatra.xcrm.model.BriefingInfo briefingInfo = mBriefingInfo;
        java.lang.String briefingInfoValue = null;
        java.lang.String briefingInfoName = null;
        boolean showLine = mShowLine;
        int showLineViewVISIBLEViewGONE = 0;

        // 0x5 fires on a briefingInfo change or a full refresh. For example, setShowLine(true)
        // alone leaves the flags at 0x2; 0x2 & 0x5 is 0, so the texts are not touched.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null briefingInfo leaves both strings null, so the two text views are set to
                // null text.
                if (briefingInfo != null) {
                    // read briefingInfo.value
                    briefingInfoValue = briefingInfo.getValue();
                    // read briefingInfo.name
                    briefingInfoName = briefingInfo.getName();
                }
        }
        // 0x6 fires on a showLine change or a full refresh. After invalidateAll, 0x4 & 0x6 is 4,
        // so the line visibility is reapplied.
        if ((dirtyFlags & 0x6L) != 0) {
                if (showLine) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }


                // read showLine ? View.VISIBLE : View.GONE
                showLineViewVISIBLEViewGONE = ((showLine) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The value goes to the private view at slot 2 and the name to the public name view at
            // slot 1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, briefingInfoValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.salesBriefNameTxtView, briefingInfoName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView3.setVisibility(showLineViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): briefingInfo
        flag 1 (0x2L): showLine
        flag 2 (0x4L): null
        flag 3 (0x8L): showLine ? View.VISIBLE : View.GONE
        flag 4 (0x10L): showLine ? View.VISIBLE : View.GONE
    flag mapping end*/
}
