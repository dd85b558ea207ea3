/*
 * Binds one contact row. Four setters store the contact info, the source text, the bottom-line
 * flag and the display phone. Each setter marks its own bit in a shared dirty mask under the
 * object lock and then asks for a rebind. executeBindings later takes the mask and clears it, then
 * writes only the changed values into the cached views. The constructor finds the views, clears
 * their tags and calls invalidateAll, so the first pass fills every view.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.wellatra.xcrm.modules.callcenter.R;

public class AdapterItemContactInfoBindingImpl extends AdapterItemContactInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps two views that get no values to slots 6 and 7 of the bindings array, so mapBindings
        // still finds them and can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentDesc, 6);
        sViewsWithIds.put(R.id.tagLayout, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView5;

    /**
     * Dirty bits are 0x1 contact info, 0x2 source, 0x4 bottom line, 0x8 phone and 0x10 full
     * refresh. Starting at -1 sets every bit, so hasPendingBindings is true until the first pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    public AdapterItemContactInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 8-slot array. The slot numbers are the indices
        // that the private constructor casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AdapterItemContactInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange never reports a change.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
        );
        // Each bound view's tag is cleared once mapBindings has located it.
        this.iconImgView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.phoneTxtView.setTag(null);
        // Links the root view to this binding so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings includes 0x10, so this value refreshes all
            // bound views on the next pass.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.wellatra.xcrm.modules.callcenter.BR.contactInfo == variableId) {
            setContactInfo((com.wellatra.xcrm.model.ContactInfo) variable);
        } else if (com.wellatra.xcrm.modules.callcenter.BR.contactSource == variableId) {
            setContactSource((java.lang.String) variable);
        } else if (com.wellatra.xcrm.modules.callcenter.BR.showBottomLine == variableId) {
            // The value must be a non-null Boolean, because the cast unboxes it.
            setShowBottomLine((boolean) variable);
        } else if (com.wellatra.xcrm.modules.callcenter.BR.displayPhone == variableId) {
            setDisplayPhone((java.lang.String) variable);
        } else {
            // An unknown id is ignored and reported back as false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContactInfo(@Nullable com.wellatra.xcrm.model.ContactInfo ContactInfo) {
        // Same steps in each setter: store the value, set its bit under the lock, notify
        // listeners, then schedule a rebind.
        this.mContactInfo = ContactInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.wellatra.xcrm.modules.callcenter.BR.contactInfo);
        super.requestRebind();
    }

    @Override
    public void setContactSource(@Nullable java.lang.String ContactSource) {
        this.mContactSource = ContactSource;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.wellatra.xcrm.modules.callcenter.BR.contactSource);
        super.requestRebind();
    }

    @Override
    public void setShowBottomLine(boolean showBottomLine) {
        this.mShowBottomLine = showBottomLine;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.wellatra.xcrm.modules.callcenter.BR.showBottomLine);
        super.requestRebind();
    }

    @Override
    public void setDisplayPhone(@Nullable java.lang.String DisplayPhone) {
        this.mDisplayPhone = DisplayPhone;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.wellatra.xcrm.modules.callcenter.BR.displayPhone);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is copied and zeroed inside the lock. A setter that runs during the pass
            // therefore sets a fresh bit and gets another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.wellatra.xcrm.model.ContactInfo contactInfo = mContactInfo;
        java.lang.String contactSource = mContactSource;
        boolean showBottomLine = mShowBottomLine;
        java.lang.String phone = mDisplayPhone;
        java.lang.String iconUrl = null;
        java.lang.String contactName = null;
        int bottomLineVisibility = 0;

        // 0x11 means the contact info changed or a full refresh is due. A null contact leaves the
        // icon URL and name null, so both views are cleared.
        if ((dirtyFlags & 0x11L) != 0) {
            if (contactInfo != null) {
                // read contactInfo.iconUrl
                iconUrl = contactInfo.getIconUrl();
                // read contactInfo.displayContactName
                contactName = contactInfo.getDisplayContactName();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // 获取底部线显示状态
            if ((dirtyFlags & 0x14L) != 0) {
                if (showBottomLine) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // For example, showBottomLine false gives View.GONE, so the divider takes no space
            // instead of only being hidden.
            bottomLineVisibility = showBottomLine ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.iconImgView, iconUrl, false, null, null, null, null, null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contactName);
        }
        // 0x12 is the source bit or a full refresh.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, contactSource);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView5.setVisibility(bottomLineVisibility);
        }
        // 0x18 is the phone bit or a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTxtView, phone);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every callback returns false and triggers no
        // rebind.
        switch (localFieldId) {
            default:
                return false;
        }

    }
}
