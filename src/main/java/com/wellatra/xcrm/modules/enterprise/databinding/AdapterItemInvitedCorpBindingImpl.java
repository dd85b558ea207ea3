/*
 * Keeps one invited-corp row in step with its InvitedCorpUIModel through dirty bits. Bit 0x1 means
 * the model was replaced or reported a change, and bit 0x2 means everything must be redrawn.
 * setInvitedCorpUIModel and onFieldChange raise 0x1, invalidateAll sets 0x2, and each of them then
 * requests a rebind. executeBindings later takes the bits; if either is set, it reads the model
 * and writes the background, the image and the text. The model is observed in local slot 0, so the
 * setter, onFieldChange and the base constructor's field count of 1 have to agree.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.enterprise.BR;

/**
 * Binds one invited corp row: its logo, name and the selection background from InvitedCorpUIModel;
 * the adapter toggles the selection and calls notifyChange, which rebinds the row.
 */
public class AdapterItemInvitedCorpBindingImpl extends AdapterItemInvitedCorpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Neither map is needed. Every view the row uses carries a bound expression, so
        // mapBindings finds each one by its binding tag rather than by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public AdapterItemInvitedCorpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, itemLinLay at 1, the ImageView at 2 and the TextView at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterItemInvitedCorpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observable slot that updateRegistration(0, ...) uses for the
        // model.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            );
        this.itemLinLay.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough to force a full pass, because the mask 0x3 in
                // executeBindings catches it even when 0x1 is not set.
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
        // A matching id casts the value to InvitedCorpUIModel, so a value of the wrong type throws
        // ClassCastException. Any other id returns false and leaves the row alone.
        if (BR.invitedCorpUIModel == variableId) {
            setInvitedCorpUIModel((com.wellatra.xcrm.modules.enterprise.adapter.uimodel.InvitedCorpUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInvitedCorpUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.adapter.uimodel.InvitedCorpUIModel InvitedCorpUIModel) {
        // Registering first moves the listener from the old model to the new one, so a replaced
        // model can no longer dirty this row. Passing null only drops the listener.
        updateRegistration(0, InvitedCorpUIModel);
        this.mInvitedCorpUIModel = InvitedCorpUIModel;
        synchronized(this) {
            // OR keeps any 0x2 already pending from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the binding itself that its model property changed, before the rebind
        // is queued.
        notifyPropertyChanged(BR.invitedCorpUIModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInvitedCorpUIModel((com.wellatra.xcrm.modules.enterprise.adapter.uimodel.InvitedCorpUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInvitedCorpUIModel(com.wellatra.xcrm.modules.enterprise.adapter.uimodel.InvitedCorpUIModel InvitedCorpUIModel, int fieldId) {
        // Only a change reported for BR._all marks the row dirty. A notification naming a single
        // property returns false, and the views stay as they are until the next all-properties
        // change or invalidation.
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
            // The bits are taken and zeroed under the lock, so a change arriving during this pass
            // sets fresh bits for the next one.
            mDirtyFlags = 0;
        }
        // The field is read once so that every value in this pass comes from the same model.
        com.wellatra.xcrm.modules.enterprise.adapter.uimodel.InvitedCorpUIModel invitedCorpUIModel = mInvitedCorpUIModel;
        com.wellatra.xcrm.model.CorpInfo invitedCorpUIModelCorpInfo = null;
        java.lang.String invitedCorpUIModelCorpInfoLogo = null;
        java.lang.String invitedCorpUIModelCorpInfoCorpName = null;
        boolean invitedCorpUIModelCircle = false;
        android.graphics.drawable.Drawable invitedCorpUIModelSelectStatusBgDrawable = null;
        android.graphics.drawable.Drawable mboundView2AndroidDrawableEnterpriseIconAvatarCompany = null;

        // After the setter the bits are 0x1, and 0x1 & 0x3 = 1. After invalidateAll they are 0x2,
        // and 0x2 & 0x3 = 2. Either way the model is read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, or a null corpInfo, the locals keep their defaults. The views
                // then get a null background, a null logo, a null name and circle false.
                if (invitedCorpUIModel != null) {
                    // read invitedCorpUIModel.corpInfo
                    invitedCorpUIModelCorpInfo = invitedCorpUIModel.getCorpInfo();
                    // read invitedCorpUIModel.isCircle
                    invitedCorpUIModelCircle = invitedCorpUIModel.isCircle();
                    // read invitedCorpUIModel.selectStatusBgDrawable
                    invitedCorpUIModelSelectStatusBgDrawable = invitedCorpUIModel.getSelectStatusBgDrawable();
                }
                if (invitedCorpUIModelCorpInfo != null) {
                    // read invitedCorpUIModel.corpInfo.logo
                    invitedCorpUIModelCorpInfoLogo = invitedCorpUIModelCorpInfo.getLogo();
                    // read invitedCorpUIModel.corpInfo.corpName
                    invitedCorpUIModelCorpInfoCorpName = invitedCorpUIModelCorpInfo.getCorpName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The background comes straight from the model's selectStatusBgDrawable and is null
            // when there is no model.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.itemLinLay, invitedCorpUIModelSelectStatusBgDrawable);
            // read @drawable/enterprise_icon_avatar_company
            mboundView2AndroidDrawableEnterpriseIconAvatarCompany = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), com.wellatra.xcrm.modules.enterprise.R.drawable.enterprise_icon_avatar_company);
            // Hands the logo string, the circle flag and that drawable to the common
            // ImageViewBindingAdapter.setImgUrl, with null for the four numeric arguments and
            // false for the last one.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView2, invitedCorpUIModelCorpInfoLogo, invitedCorpUIModelCircle, mboundView2AndroidDrawableEnterpriseIconAvatarCompany, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, invitedCorpUIModelCorpInfoCorpName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invitedCorpUIModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
