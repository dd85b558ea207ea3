/*
 * Concrete binding for the following-select layout. It fills six slots and routes clicks on the
 * back container to the presenter's back method: root in slot 0, back in slot 1, title bar 2, back
 * icon 3, title 4, list frame 5. Setting the presenter sets dirty bit 0x1 and requests a rebind.
 * executeBindings reattaches or clears the listener when bit 0x1 or the invalidate-all bit 0x2 is
 * set. A single OnClickListenerImpl is created lazily and reused, with only its presenter swapped.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.select.presenter.FollowingSelectPresenter;

public class ActivityFollowingSelectBindingImpl extends ActivityFollowingSelectBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.titleBarLayout, 2);
    sViewsWithIds.put(R.id.backIcon, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.listContent, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // listeners
  private OnClickListenerImpl mSelectPresenterBackAndroidViewViewOnClickListener;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityFollowingSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root, back, and the four ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityFollowingSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means the presenter is not observed, which is why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[2]
        );
    // back has no entry in sViewsWithIds and is found through its binding tag, which is cleared
    // here.
    this.back.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit; with presenter bit 0x1 it forms the 0x3 mask tested in
        // executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (variableId == BR.selectPresenter) {
      setSelectPresenter((FollowingSelectPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelectPresenter(@Nullable FollowingSelectPresenter SelectPresenter) {
    this.mSelectPresenter = SelectPresenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selectPresenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wellatra.xcrm.modules.client.select.presenter.FollowingSelectPresenter selectPresenter = mSelectPresenter;
    android.view.View.OnClickListener selectPresenterBackAndroidViewViewOnClickListener = null;

    // For example, flags 0x1 or 0x2 each give a non-zero result with 0x3. If the presenter is
    // null, the listener stays null and setOnClickListener(null) removes click handling from back.
    if ((dirtyFlags & 0x3L) != 0) {
      if (selectPresenter != null) {
        // read selectPresenter::back
        selectPresenterBackAndroidViewViewOnClickListener = (((mSelectPresenterBackAndroidViewViewOnClickListener == null) ? (mSelectPresenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSelectPresenterBackAndroidViewViewOnClickListener).setValue(selectPresenter));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.back.setOnClickListener(selectPresenterBackAndroidViewViewOnClickListener);
    }
  }

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private FollowingSelectPresenter value;
    public OnClickListenerImpl setValue(FollowingSelectPresenter value) {
      this.value = value;
      // Returning null for a null presenter makes executeBindings clear the listener instead of
      // leaving one that would call a null presenter.
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      // Calls the presenter first, then reports the click to SensorsDataAutoTrackHelper for
      // analytics tracking.
      this.value.back(arg0); 
      SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
  }
}
