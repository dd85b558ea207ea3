/*
 * Binds a tag-setting screen to a UI model and a presenter: a root relative layout, a save button,
 * a grid, a frame layout and an included header layout. Each setter records which input changed as
 * a bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits
 * under the object lock, copies the model's header values into the included header binding, and
 * hooks the presenter's save action to the button. The model is observed as local field 0, so its
 * change notifications can also mark it dirty. The presenter is picked up only when it is set
 * again.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.BR;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.activity.tagpage.presenter.TagPagePresenter;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;

public class ActivityLayoutSetTagBindingImpl extends ActivityLayoutSetTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots: the header layout is included at slot 2 under the root at
        // slot 0, and the view ids below give the grid slot 3 and the frame layout slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {2},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gvTagList, 3);
        sViewsWithIds.put(R.id.change_button_Layout, 4);
    }
    // views
    @NonNull
    private final CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView01;
    // listeners
    private OnClickListenerImpl mTagPagePresenterSaveClickAndroidViewViewOnClickListener;

    public ActivityLayoutSetTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutSetTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which matches the single model
        // registration made in setTagPageUIModel; bindings[1] is the save button.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.GridView) bindings[3]
            );
        this.changeButtonSave.setTag(null);
        this.mboundView0 = (CommonToplayoutBackWhiteBgBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Field initializers have already set every dirty bit by this point. invalidateAll narrows
        // that to the single 0x4 bit, which still passes both the 0x5 and 0x6 masks in
        // executeBindings, so the first pass applies both the model and the presenter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.tagPageUIModel == variableId) {
            setTagPageUIModel((com.wellatra.xcrm.common.activity.tagpage.uimodel.TagPageUIModel) variable);
        }
        else if (BR.tagPagePresenter == variableId) {
            setTagPagePresenter((com.wellatra.xcrm.common.activity.tagpage.presenter.TagPagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagPageUIModel(@Nullable com.wellatra.xcrm.common.activity.tagpage.uimodel.TagPageUIModel TagPageUIModel) {
        // Moves observation to the new model in slot 0, so its later change callbacks reach
        // onFieldChange; passing null stops observing the previous model.
        updateRegistration(0, TagPageUIModel);
        this.mTagPageUIModel = TagPageUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tagPageUIModel);
        super.requestRebind();
    }
    @Override
    public void setTagPagePresenter(@Nullable com.wellatra.xcrm.common.activity.tagpage.presenter.TagPagePresenter TagPagePresenter) {
        // There is no updateRegistration here, so changes inside the presenter are not seen until
        // the presenter is set again.
        this.mTagPagePresenter = TagPagePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tagPagePresenter);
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
                return onChangeTagPageUIModel((com.wellatra.xcrm.common.activity.tagpage.uimodel.TagPageUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTagPageUIModel(com.wellatra.xcrm.common.activity.tagpage.uimodel.TagPageUIModel TagPageUIModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the model dirty. A notification for a single
        // property returns false and does not by itself refresh the header.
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
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // this pass sets its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagPageUIModelRightTxt = null;
        java.lang.String tagPageUIModelPageTitleTxt = null;
        int tagPageUIModelRightTxtColorResId = 0;
        com.wellatra.xcrm.common.activity.tagpage.presenter.TagPagePresenter tagPagePresenter = mTagPagePresenter;
        boolean tagPageUIModelShowBackBtn = false;
        com.wellatra.xcrm.common.activity.tagpage.uimodel.TagPageUIModel tagPageUIModel = mTagPageUIModel;
        OnClickListenerImpl tagPagePresenterSaveClickAndroidViewViewOnClickListener = null;

        // Mask 0x5 means the model changed or everything was invalidated. With a null model the
        // header receives null texts, colour resource id 0 and showBackBtn false.
        if ((dirtyFlags & 0x5L) != 0) {



                if (tagPageUIModel != null) {
                    // read tagPageUIModel.rightTxt
                    tagPageUIModelRightTxt = tagPageUIModel.getRightTxt();
                    // read tagPageUIModel.rightTxtColorResId
                    tagPageUIModelRightTxtColorResId = tagPageUIModel.getRightTxtColorResId();
                    // read tagPageUIModel.showBackBtn
                    tagPageUIModelShowBackBtn = tagPageUIModel.isShowBackBtn();
                    // read tagPageUIModel.pageTitleTxt
                    tagPageUIModelPageTitleTxt = tagPageUIModel.getPageTitleTxt();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

                // read tagPagePresenter::saveClick
                if (tagPagePresenter != null) {
                    // read (tagPagePresenter::saveClick).setValue(tagPagePresenter)
                    if (mTagPagePresenterSaveClickAndroidViewViewOnClickListener == null) {
                        mTagPagePresenterSaveClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null for a null presenter, so the button's listener is
                    // cleared instead of left pointing at an old presenter.
                    tagPagePresenterSaveClickAndroidViewViewOnClickListener = mTagPagePresenterSaveClickAndroidViewViewOnClickListener.setValue(tagPagePresenter);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: after setTagPagePresenter alone the flags are 0x2. Since 0x2 & 0x6 is
            // non-zero, this listener update runs; since 0x2 & 0x5 is zero, the header block below
            // is skipped.
            this.changeButtonSave.setOnClickListener(tagPagePresenterSaveClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setRightTxt(tagPageUIModelRightTxt);
            this.mboundView0.setRightTxtColorResId(tagPageUIModelRightTxtColorResId);
            this.mboundView0.setShowBackBtn(tagPageUIModelShowBackBtn);
            this.mboundView0.setTitleTxt(tagPageUIModelPageTitleTxt);
        }
        // Pushes the values just set on the header binding through to its views within this same
        // pass.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private TagPagePresenter value;

        public OnClickListenerImpl setValue(TagPagePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // The presenter handles the click first, and the click is then reported to the
            // analytics tracker.
            this.value.saveClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tagPageUIModel
        flag 1 (0x2L): tagPagePresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
