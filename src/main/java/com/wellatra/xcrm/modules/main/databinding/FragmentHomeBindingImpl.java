/*
 * Concrete binding for fragment_home that locates the home screen's views and wires click
 * listeners to the HomePresenter. The constructor maps 23 view slots: indices 6 to 22 are found by
 * id through sViewsWithIds, and 0 to 5 have no id entry. It hands these to FragmentHomeBinding and
 * calls invalidateAll. Setting a presenter raises dirty bit 0x2 and requests a rebind.
 * executeBindings then snapshots and clears mDirtyFlags under synchronized(this). When bit 0x2 or
 * 0x4 is set, it attaches three cached listener objects that forward each click to the presenter
 * and then pass it to SensorsDataAutoTrackHelper. The UI model is stored, but no view reads it
 * here.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarWrapperLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.modules.home.presenter.HomePresenter;
import com.wellatra.xcrm.modules.home.uimodel.HomeUIModel;
import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;
import com.wellatra.xcrm.modules.view.HomeAiView;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only views with an id appear here; slots 0 to 5 (root, card, more, mboundView3, more-white
    // and setting views) are absent and have their tags cleared in the constructor.
    sViewsWithIds.put(R.id.headerRefreshLinLay, 6);
    sViewsWithIds.put(R.id.statusBarFrameLay, 7);
    sViewsWithIds.put(R.id.titleLayout, 8);
    sViewsWithIds.put(R.id.homeLabelTxtView, 9);
    sViewsWithIds.put(R.id.titleWhiteLayout, 10);
    sViewsWithIds.put(R.id.titleNewsLayout, 11);
    sViewsWithIds.put(R.id.coordinatorLayout, 12);
    sViewsWithIds.put(R.id.appBarLayout, 13);
    sViewsWithIds.put(R.id.headerReLay, 14);
    sViewsWithIds.put(R.id.headerLinLay, 15);
    sViewsWithIds.put(R.id.newsCloseSubTipLayout, 16);
    sViewsWithIds.put(R.id.newsCloseSubTipTxtView, 17);
    sViewsWithIds.put(R.id.tabReLay, 18);
    sViewsWithIds.put(R.id.tabLayout, 19);
    sViewsWithIds.put(R.id.viewPager, 20);
    sViewsWithIds.put(R.id.inviteBottomTips, 21);
    sViewsWithIds.put(R.id.homeAiView, 22);
  }
  // views
  @NonNull
  private final LinearLayout mboundView3;
  // listeners
  @Nullable
  private OnClickListenerImpl mHomePresenterGoPrivacySettingClickAndroidViewViewOnClickListener;
  /**
   * The listener fields start null. Each is created on the first bind with a non-null presenter,
   * and later rebinds reuse it by calling setValue.
   */
  @Nullable
  private OnClickListenerImpl1 mHomePresenterSlideBarClickAndroidViewViewOnClickListener;
  @Nullable
  private OnClickListenerImpl2 mHomePresenterCardClickAndroidViewViewOnClickListener;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is one past the highest slot index, 22, which holds homeAiView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows FragmentHomeBinding's constructor; for example slot 13 feeds
    // appBarLayout, and slot 0, the root ConstraintLayout, feeds rootLayout.
    super(bindingComponent, root, 1
      , (AppBarWrapperLayout) bindings[13]
      , (LinearLayout) bindings[1]
      , (CoordinatorLayout) bindings[12]
      , (LinearLayout) bindings[15]
      , (RelativeLayout) bindings[14]
      , (LinearLayout) bindings[6]
      , (HomeAiView) bindings[22]
      , (TextView) bindings[9]
      , (TextView) bindings[21]
      , (LinearLayout) bindings[2]
      , (LinearLayout) bindings[4]
      , (ConstraintLayout) bindings[16]
      , (TextView) bindings[17]
      , (ConstraintLayout) bindings[0]
      , (TextView) bindings[5]
      , (FrameLayout) bindings[7]
      , (UITabLayout) bindings[19]
      , (RelativeLayout) bindings[18]
      , (ConstraintLayout) bindings[8]
      , (ConstraintLayout) bindings[11]
      , (ConstraintLayout) bindings[10]
      , (ViewPager) bindings[20]
      );
    // Clears tags only on the views located without an id: the root and the five views that later
    // receive click listeners.
    this.cardLinLay.setTag(null);
    this.mboundView3 = (LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.moreLinLay.setTag(null);
    this.moreWhiteLinLay.setTag(null);
    this.rootLayout.setTag(null);
    this.settingTxtView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit; because executeBindings tests the mask 0x6, it forces
        // every listener to be reassigned on the next pass.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.homePresenter == variableId) {
      setHomePresenter((HomePresenter) variable);
    }
    else if (BR.homeUIModel == variableId) {
      setHomeUIModel((HomeUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHomePresenter(@Nullable HomePresenter HomePresenter) {
    this.mHomePresenter = HomePresenter;
    synchronized(this) {
      // Bit 0x2 marks the presenter as changed so that the next executeBindings reattaches the
      // listeners; requestRebind asks for that pass instead of running it inline.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.homePresenter);
    super.requestRebind();
  }
  public void setHomeUIModel(@Nullable HomeUIModel HomeUIModel) {
    // Only stores the reference: no dirty bit is set and no rebind is requested, so this call
    // refreshes no view.
    this.mHomeUIModel = HomeUIModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHomeUIModel((HomeUIModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHomeUIModel(HomeUIModel HomeUIModel, int fieldId) {
    // A whole-object notification sets bit 0x1, but that bit alone does not meet the 0x6 mask; a
    // snapshot of 0x1 runs executeBindings without touching any listener.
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
      // Copying and then clearing under the lock means a setter that runs during this pass sets
      // its bit in the fresh mask and triggers another pass, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HomePresenter homePresenter = mHomePresenter;
    View.OnClickListener homePresenterGoPrivacySettingClickAndroidViewViewOnClickListener = null;
    View.OnClickListener homePresenterSlideBarClickAndroidViewViewOnClickListener = null;
    View.OnClickListener homePresenterCardClickAndroidViewViewOnClickListener = null;

    // Example: after setHomePresenter the snapshot is 0x2, and 0x2 & 0x6 = 0x2, so the listeners
    // are rebuilt; with a null presenter all three locals stay null.
    if ((dirtyFlags & 0x6L) != 0) {
      if (homePresenter != null) {
        // read homePresenter::goPrivacySettingClick
        homePresenterGoPrivacySettingClickAndroidViewViewOnClickListener = (((mHomePresenterGoPrivacySettingClickAndroidViewViewOnClickListener == null) ? (mHomePresenterGoPrivacySettingClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHomePresenterGoPrivacySettingClickAndroidViewViewOnClickListener).setValue(homePresenter));
        // read homePresenter::slideBarClick
        homePresenterSlideBarClickAndroidViewViewOnClickListener = (((mHomePresenterSlideBarClickAndroidViewViewOnClickListener == null) ? (mHomePresenterSlideBarClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHomePresenterSlideBarClickAndroidViewViewOnClickListener).setValue(homePresenter));
        // read homePresenter::cardClick
        homePresenterCardClickAndroidViewViewOnClickListener = (((mHomePresenterCardClickAndroidViewViewOnClickListener == null) ? (mHomePresenterCardClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHomePresenterCardClickAndroidViewViewOnClickListener).setValue(homePresenter));
      }
    }
    // With a null presenter this passes null listeners, which removes any click handlers from
    // these views. The card and mboundView3 share cardClick, and the two more views share
    // slideBarClick.
    if ((dirtyFlags & 0x6L) != 0) {
      this.cardLinLay.setOnClickListener(homePresenterCardClickAndroidViewViewOnClickListener);
      this.mboundView3.setOnClickListener(homePresenterCardClickAndroidViewViewOnClickListener);
      this.moreLinLay.setOnClickListener(homePresenterSlideBarClickAndroidViewViewOnClickListener);
      this.moreWhiteLinLay.setOnClickListener(homePresenterSlideBarClickAndroidViewViewOnClickListener);
      this.settingTxtView.setOnClickListener(homePresenterGoPrivacySettingClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private HomePresenter value;
    public OnClickListenerImpl setValue(HomePresenter value) {
      this.value = value;
      // Returning null for a null presenter lets the caller hand the result straight to
      // setOnClickListener, which then clears the handler.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // The presenter handler runs first; if it throws, the tracking call below is not reached.
      this.value.goPrivacySettingClick(arg0);
      SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
  }
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private HomePresenter value;
    public OnClickListenerImpl1 setValue(HomePresenter value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Same order as OnClickListenerImpl: the presenter's slideBarClick runs before tracking.
      this.value.slideBarClick(arg0);
      SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
  }
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
    private HomePresenter value;
    public OnClickListenerImpl2 setValue(HomePresenter value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Same order again: the presenter's cardClick runs before the view click is tracked.
      this.value.cardClick(arg0);
      SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
  }
}
