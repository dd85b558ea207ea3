/*
 * Binds fragment_client_v2 to its two variables. The UI model's showSearch and showMoreTip values
 * set the visibility of the search icon and the tip view, and the presenter supplies click
 * handlers for the search icon and the more area. Setters and observable-property callbacks only
 * set bits in mDirtyFlags and request a rebind. Later, executeBindings takes a snapshot of those
 * bits under the object's lock, clears them, and updates only the views whose masks match. The two
 * listener objects are cached on the binding and pointed at the current presenter on each rebind.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class FragmentClientV2BindingImpl extends FragmentClientV2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view IDs to slots in the array filled by mapBindings. Slot 0 is the root, and slots 1 to
   * 3 are absent because those views carry bound expressions and are found through their layout
   * tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tmpBgView, 4);
    sViewsWithIds.put(R.id.titleTxtView, 5);
    sViewsWithIds.put(R.id.moreIconFrameLay, 6);
    sViewsWithIds.put(R.id.moreIconImgView, 7);
    sViewsWithIds.put(R.id.recyclerView, 8);
    sViewsWithIds.put(R.id.inviteBottomTips, 9);
    sViewsWithIds.put(R.id.activityEntryRl, 10);
    sViewsWithIds.put(R.id.activityEntryRoot, 11);
    sViewsWithIds.put(R.id.activityClose, 12);
  }
  /**
   * Root ConstraintLayout taken from slot 0; it is used here only to clear its tag.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Cached listeners, created on the first bind with a non-null presenter and reused afterwards
   * instead of being reallocated on every rebind.
   */
  private OnClickListenerImpl mClientV2PresenterSearchClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mClientV2PresenterMoreClickAndroidViewViewOnClickListener;

  public FragmentClientV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the number of binding slots, indices 0 to 12, matching the highest index placed in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentClientV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: only the UI model is observed, registered at slot 0 in
    // setClientV2UIModel. Each array index below must match the slot that view occupies, or the
    // casts fail or views get wired to the wrong fields.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[12]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (com.wellatra.xcrm.common.view.uiguide.view.UIGuideFrameLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.view.View) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the binding markers that mapBindings read from these views' tags.
    this.mboundView0.setTag(null);
    this.moreIconTipView.setTag(null);
    this.moreReLay.setTag(null);
    this.searchIconImgView.setTag(null);
    // setRootTag links the root view back to this binding, and invalidateAll schedules the first
    // full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-invalidate bit. Every mask in executeBindings (0x19, 0x15, 0x12)
        // contains it, so the next pass sets both visibilities and both listeners.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit counts as pending, including the initial all-ones value set before the
        // constructor runs invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.clientV2UIModel == variableId) {
      setClientV2UIModel((com.wellatra.xcrm.modules.client.uimodel.ClientV2UIModel) variable);
    }
    else if (BR.clientV2Presenter == variableId) {
      setClientV2Presenter((com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClientV2UIModel(@Nullable com.wellatra.xcrm.modules.client.uimodel.ClientV2UIModel ClientV2UIModel) {
    // Registers on the new model at local field 0, replacing any earlier registration, so later
    // changes to its bindable properties reach onFieldChange.
    updateRegistration(0, ClientV2UIModel);
    this.mClientV2UIModel = ClientV2UIModel;
    synchronized(this) {
        // Bit 0x1 means the model was replaced; both visibility masks include it, so both views
        // are refreshed.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clientV2UIModel);
    super.requestRebind();
  }
  public void setClientV2Presenter(@Nullable com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter ClientV2Presenter) {
    // The presenter is not observed; it is only read in executeBindings when bit 0x2 is set.
    this.mClientV2Presenter = ClientV2Presenter;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clientV2Presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the UI model registered in setClientV2UIModel; any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeClientV2UIModel((com.wellatra.xcrm.modules.client.uimodel.ClientV2UIModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeClientV2UIModel(com.wellatra.xcrm.modules.client.uimodel.ClientV2UIModel ClientV2UIModel, int fieldId) {
    // Maps a property change to a dirty bit: a whole-object change (BR._all) reuses 0x1,
    // showMoreTip sets 0x4 and showSearch sets 0x8. Returning true tells the base class to
    // schedule a rebind; any other property returns false and triggers nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.showMoreTip) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.showSearch) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the bits together under the lock, so a change that arrives during this pass
    // sets fresh bits and leads to another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int showSearchClientV2UIModelViewGONEViewVISIBLE = 0;
    boolean showMoreTipClientV2UIModel = false;
    com.wellatra.xcrm.modules.client.uimodel.ClientV2UIModel clientV2UIModel = mClientV2UIModel;
    boolean showSearchClientV2UIModel = false;
    int showMoreTipClientV2UIModelViewGONEViewVISIBLE = 0;
    com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter clientV2Presenter = mClientV2Presenter;
    OnClickListenerImpl clientV2PresenterSearchClickAndroidViewViewOnClickListener = null;
    OnClickListenerImpl1 clientV2PresenterMoreClickAndroidViewViewOnClickListener = null;

    // 0x1d is 0x10 | 0x8 | 0x4 | 0x1, the union of the two per-property masks below.
    if ((dirtyFlags & 0x1dL) != 0) {
        // 0x19 is 0x10 | 0x8 | 0x1. Example: a showSearch notification sets only 0x8, so this
        // block runs and the showMoreTip block (0x15) is skipped.
        if ((dirtyFlags & 0x19L) != 0) {
                // With a null model showSearch stays false, so the search icon becomes GONE; when
                // true the value 0 is View.VISIBLE.
                if (clientV2UIModel != null) {
                    // read clientV2UIModel.showSearch
                    showSearchClientV2UIModel = clientV2UIModel.getShowSearch();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(showSearchClientV2UIModel) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read !clientV2UIModel.showSearch ? View.GONE : View.VISIBLE
                showSearchClientV2UIModelViewGONEViewVISIBLE = ((showSearchClientV2UIModel) ? (0) : (android.view.View.GONE));
        }
        // 0x15 is 0x10 | 0x4 | 0x1; a null model leaves showMoreTip false, which hides the tip
        // view.
        if ((dirtyFlags & 0x15L) != 0) {
                if (clientV2UIModel != null) {
                    // read clientV2UIModel.showMoreTip
                    showMoreTipClientV2UIModel = clientV2UIModel.getShowMoreTip();
                }
            if((dirtyFlags & 0x15L) != 0) {
                if(showMoreTipClientV2UIModel) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read !clientV2UIModel.showMoreTip ? View.GONE : View.VISIBLE
                showMoreTipClientV2UIModelViewGONEViewVISIBLE = ((showMoreTipClientV2UIModel) ? (0) : (android.view.View.GONE));
        }
    }
    // 0x12 is 0x10 | 0x2. With a null presenter both listeners stay null, so the
    // setOnClickListener calls below remove any click handling; otherwise the cached listeners are
    // pointed at the current presenter.
    if ((0x12L & dirtyFlags) != 0) {
        if (clientV2Presenter != null) {
            // read clientV2Presenter::searchClick
            clientV2PresenterSearchClickAndroidViewViewOnClickListener = ((mClientV2PresenterSearchClickAndroidViewViewOnClickListener == null) ? (mClientV2PresenterSearchClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClientV2PresenterSearchClickAndroidViewViewOnClickListener).setValue(clientV2Presenter);
            // read clientV2Presenter::moreClick
            clientV2PresenterMoreClickAndroidViewViewOnClickListener = ((mClientV2PresenterMoreClickAndroidViewViewOnClickListener == null) ? (mClientV2PresenterMoreClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClientV2PresenterMoreClickAndroidViewViewOnClickListener).setValue(clientV2Presenter);
        }
    }
    // Each view update uses the same mask as the value computed for it above. A view is therefore
    // only touched when its value was recomputed in this pass.
    if ((dirtyFlags & 0x15L) != 0) {

        this.moreIconTipView.setVisibility(showMoreTipClientV2UIModelViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x12L) != 0) {

        this.moreReLay.setOnClickListener(clientV2PresenterMoreClickAndroidViewViewOnClickListener);
        this.searchIconImgView.setOnClickListener(clientV2PresenterSearchClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.searchIconImgView.setVisibility(showSearchClientV2UIModelViewGONEViewVISIBLE);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Presenter that receives the clicks; setValue replaces it on each rebind.
         */
        private com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter value;
        /**
         * Returns null for a null presenter, so the caller gets no listener to install instead of
         * one with nothing to forward to.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the presenter's searchClick, then reports it through
            // SensorsDataAutoTrackHelper.
            this.value.searchClick(arg0);
 SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as OnClickListenerImpl, but forwards to moreClick for the more area.
            this.value.moreClick(arg0);
 SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clientV2UIModel
      flag 1 (0x2L): clientV2Presenter
      flag 2 (0x4L): clientV2UIModel.showMoreTip
      flag 3 (0x8L): clientV2UIModel.showSearch
      flag 4 (0x10L): null
      flag 5 (0x20L): !clientV2UIModel.showMoreTip ? View.GONE : View.VISIBLE
      flag 6 (0x40L): !clientV2UIModel.showMoreTip ? View.GONE : View.VISIBLE
      flag 7 (0x80L): !clientV2UIModel.showSearch ? View.GONE : View.VISIBLE
      flag 8 (0x100L): !clientV2UIModel.showSearch ? View.GONE : View.VISIBLE
    flag mapping end*/
}
