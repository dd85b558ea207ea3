/*
 * Keeps the hot-item screen's views in step with a HotItemUIModel: a tip row's visibility follows
 * showTipMsg and a TextView's text follows updateNumTip. Setting the model, or a change the model
 * reports, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then takes the bits,
 * clears them under the lock, and updates only the views whose bits are set. The presenter is
 * stored but takes no part in this cycle.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.home.presenter.HotItemPresenter;
import com.wellatra.xcrm.modules.home.uimodel.HotItemUIModel;
import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;

public class FragmentHotItemBindingImpl extends FragmentHotItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings therefore puts the view with id R.id.recyclerView at index 3 of the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentHotItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: 0 holds the root RelativeLayout, 1 the tip LinearLayout, 2 the
        // tip TextView and 3 the recycler view, which is what the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHotItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the model, which setHotItemUIModel registers as field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags on the bound views are reset to null, while the root instead receives the
        // binding through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.messageTipLinLay.setTag(null);
        setRootTag(root);
        // Forces a first full bind of the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside both 0x15 and 0x19, so the next pass sets visibility and text
                // even when no model is set; a null model gives GONE and null text.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from any setter call or model change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hotItemUIModel == variableId) {
            setHotItemUIModel((com.wellatra.xcrm.modules.home.uimodel.HotItemUIModel) variable);
        }
        else if (BR.hotItemPresenter == variableId) {
            setHotItemPresenter((com.wellatra.xcrm.modules.home.presenter.HotItemPresenter) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable is not part of
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHotItemUIModel(@Nullable HotItemUIModel HotItemUIModel) {
        // Moves observation from the previous model to the new one as local field 0, so that later
        // property changes reach onFieldChange.
        updateRegistration(0, HotItemUIModel);
        this.mHotItemUIModel = HotItemUIModel;
        synchronized(this) {
            // Bit 0x1 lies in both 0x15 and 0x19, so a new model refreshes both the tip visibility
            // and the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hotItemUIModel);
        super.requestRebind();
    }

    public void setHotItemPresenter(@Nullable HotItemPresenter HotItemPresenter) {
        // Only the field is stored: no dirty bit is set and no rebind is requested, so the views
        // are not touched here.
        this.mHotItemPresenter = HotItemPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHotItemUIModel((HotItemUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHotItemUIModel(HotItemUIModel HotItemUIModel, int fieldId) {
        // A true result tells the base class that the change needs a rebind; unrelated property
        // ids return false and leave the views alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showTipMsg) {
            synchronized(this) {
                    // 0x4 falls within 0x15 but not within 0x19, so a showTipMsg change redoes
                    // only the visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.updateNumTip) {
            synchronized(this) {
                    // 0x8 falls within 0x19 but not within 0x15, so an updateNumTip change resets
                    // only the text.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hotItemUIModelUpdateNumTip = null;
        boolean hotItemUIModelShowTipMsg = false;
        com.wellatra.xcrm.modules.home.uimodel.HotItemUIModel hotItemUIModel = mHotItemUIModel;

        // 0x1d is the union of the model, showTipMsg, updateNumTip and full-invalidate bits; when
        // none of them is set, nothing is read.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    // With a null model showTipMsg stays false, so the tip row is hidden.
                    if (hotItemUIModel != null) {
                        // read hotItemUIModel.showTipMsg
                        hotItemUIModelShowTipMsg = hotItemUIModel.getShowTipMsg();
                    }
                if((dirtyFlags & 0x15L) != 0) {
                    if(hotItemUIModelShowTipMsg) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read !hotItemUIModel.showTipMsg ? View.GONE : View.VISIBLE
                    messageTipLinLay.setVisibility((hotItemUIModelShowTipMsg) ? android.view.View.VISIBLE : android.view.View.GONE);
            }

            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null model the text stays null.
                    if (hotItemUIModel != null) {
                        // read hotItemUIModel.updateNumTip
                        hotItemUIModelUpdateNumTip = hotItemUIModel.getUpdateNumTip();
                    }
            }
        }
        // The text is applied only when the model, updateNumTip or full-invalidate bit is dirty;
        // flags of 0x4 alone, for example, skip it.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, hotItemUIModelUpdateNumTip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hotItemUIModel
        flag 1 (0x2L): hotItemPresenter
        flag 2 (0x4L): hotItemUIModel.showTipMsg
        flag 3 (0x8L): hotItemUIModel.updateNumTip
        flag 4 (0x10L): null
        flag 5 (0x20L): hotItemUIModel.showTipMsg ? View.VISIBLE : View.GONE
        flag 6 (0x40L): hotItemUIModel.showTipMsg ? View.VISIBLE : View.GONE
    flag mapping end*/
}
