/*
 * Binds the voice player layout to a VoicePlayerUIModel and forwards four of the model's values
 * into an included title-bar binding. Two dirty bits drive it: 0x1 marks a model change, from the
 * setter or from a whole-object notification by the model, and 0x2 marks a full invalidate.
 * executeBindings takes and clears the flags under the lock. If either bit is set, it reads
 * pageTitle, rightTxt, showBackBtn and rightTxtColorResId and pushes them into the included
 * binding, then runs that binding's own pending work. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also reach into the included binding so the two stay in step.
 */
package com.wellatra.xcrm.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.common.BR;
import com.wellatra.xcrm.common.activity.voiceplayer.uimodel.VoicePlayerUIModel;
import com.wellatra.xcrm.common.base.R;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.common.view.audioplayview.AudioPlayView;

public class ActivityVoicePlayerBindingImpl extends ActivityVoicePlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the same 10 slots as the bindings array. The root in slot
        // 0 includes common_toplayout_back_white_bg, whose binding lands in slot 1. R here is the
        // base module's R, which is why the view ids below spell out the common module's R.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
            , new String[] {"common_toplayout_back_white_bg"}
            , new int[] {1}
            , new int[] {R.layout.common_toplayout_back_white_bg});
        // Maps view ids to slots 2 through 9, matching the casts in the private constructor. For
        // example, aPVTop goes to bindings[6].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.common.R.id.pageTransLateTextLayout, 2);
        sViewsWithIds.put(com.wellatra.xcrm.common.R.id.loadingImgView, 3);
        sViewsWithIds.put(com.wellatra.xcrm.common.R.id.pageTransLateText, 4);
        sViewsWithIds.put(com.wellatra.xcrm.common.R.id.listCaptions, 5);
        sViewsWithIds.put(com.wellatra.xcrm.common.R.id.aPVTop, 6);
        sViewsWithIds.put(com.wellatra.xcrm.common.R.id.bottomButtonLayout, 7);
        sViewsWithIds.put(com.wellatra.xcrm.common.R.id.bottomDistribution, 8);
        sViewsWithIds.put(com.wellatra.xcrm.common.R.id.bottomGet, 9);
    }
    // included title bar binding
    @NonNull
    private final CommonToplayoutBackWhiteBgBinding mboundView0;
    /**
     * The root RelativeLayout from slot 0, kept privately because the superclass exposes no field
     * for it.
     */
    @NonNull
    private final RelativeLayout mboundView01;

    public ActivityVoicePlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, the included binding and eight id-tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityVoicePlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the UI model, which updateRegistration watches as field 0.
        super(bindingComponent, root, 1
            , (AudioPlayView) bindings[6]
            , (LinearLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[9]
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (CommonToplayoutBackWhiteBgBinding) bindings[1];
        // Links the included binding to this one, so the included binding's rebind requests are
        // routed through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (RelativeLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit. executeBindings tests the mask 0x3, so the
                // title bar is refreshed even if the model did not change. The included binding is
                // invalidated as well.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending included binding counts as pending here too, since this binding's
        // executeBindings is what runs it.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the voicePlayerUIModel id is accepted; any other id returns false. A value of
        // another type makes the cast throw ClassCastException.
        if (BR.voicePlayerUIModel == variableId) {
            setVoicePlayerUIModel((VoicePlayerUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVoicePlayerUIModel(@Nullable VoicePlayerUIModel VoicePlayerUIModel) {
        // Registers the model as local field 0, so its notifications arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, VoicePlayerUIModel);
        this.mVoicePlayerUIModel = VoicePlayerUIModel;
        synchronized(this) {
            // Uses OR so that a pending full-invalidate bit (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own voicePlayerUIModel property, separately from
        // refreshing the views.
        notifyPropertyChanged(BR.voicePlayerUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both observe with one lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered local field. Any other id is not handled and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeVoicePlayerUIModel((VoicePlayerUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVoicePlayerUIModel(VoicePlayerUIModel VoicePlayerUIModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the binding dirty and returns true. A
        // notification for a single property id returns false, so no rebind follows from it.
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
            // Snapshots and clears the flags under the lock. A change that arrives while binding
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoicePlayerUIModel voicePlayerUIModel = mVoicePlayerUIModel;
        String pageTitle = null;
        String rightTxt = null;
        int rightTxtColorResId = 0;
        boolean showBackBtn = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, the defaults (null texts, false, 0) are still pushed below,
                // so clearing the model resets the title bar.
                if (voicePlayerUIModel != null) {
                    // read voicePlayerUIModel.pageTitle
                    pageTitle = voicePlayerUIModel.getPageTitle();
                    // read voicePlayerUIModel.rightTxt
                    rightTxt = voicePlayerUIModel.getRightTxt();
                    // read voicePlayerUIModel.showBackBtn
                    showBackBtn = voicePlayerUIModel.isShowBackBtn();
                    // read voicePlayerUIModel.rightTxtColorResId
                    rightTxtColorResId = voicePlayerUIModel.getRightTxtColorResId();
                }
        }
        // Same 0x3 test: for example, a state of 0x2 after invalidateAll alone still pushes all
        // four values.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setShowBackBtn(showBackBtn);
            this.mboundView0.setRightTxt(rightTxt);
            this.mboundView0.setRightTxtColorResId(rightTxtColorResId);
            this.mboundView0.setTitleTxt(pageTitle);
        }
        // Runs the included binding's pending work now, after its setters have been called, so the
        // new values reach its views in this same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
