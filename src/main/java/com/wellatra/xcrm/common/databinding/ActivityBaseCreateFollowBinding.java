/*
 * Declares the binding for the activity_base_create_follow layout. It exposes the layout's
 * id-bearing views as final fields and holds two bindable variables, a UI model and a presenter,
 * whose setters are abstract. Callers get an instance through inflate, which builds the view tree
 * from R.layout.activity_base_create_follow, or through bind, which attaches to an existing view.
 * After that they set the model and presenter so the layout can read them.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.wellatra.library.groups.uis.pullrefresh.GridViewNoScroll;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.client.acitvity.createfollow.presenter.BaseCreateFollowPersenter;
import com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel;
import com.wellatra.xcrm.common.view.listviewnoscroll.ListViewNoScroll;

/**
 * 基础创建跟进页面
 */
public abstract class ActivityBaseCreateFollowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout createEditLayout;

  @NonNull
  public final EditText createEditText;

  @NonNull
  public final ViewStubProxy customBelowLayout;

  @NonNull
  public final GridViewNoScroll fieldUploadGird;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final ListViewNoScroll voiceList;

  /**
   * This is read by getBaseCreateFollowUIModel and assigned only through the abstract setter, so
   * it stays null until a model has been supplied.
   */
  @Bindable
  protected BaseCreateFollowUIModel mBaseCreateFollowUIModel;

  /**
   * This is null until setBaseCreateFollowPersenter runs, and the getter simply returns the
   * current reference.
   */
  @Bindable
  protected BaseCreateFollowPersenter mBaseCreateFollowPersenter;

  /**
   * Views are handed in already located and stored once in final fields, so they cannot be swapped
   * after construction. _localFieldCount tells the base class how many observable slots to
   * reserve.
   */
  protected ActivityBaseCreateFollowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout createEditLayout, EditText createEditText,
      ViewStubProxy customBelowLayout, GridViewNoScroll fieldUploadGird, ImageView iconLocation,
      TextView locationAddress, ListViewNoScroll voiceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createEditLayout = createEditLayout;
    this.createEditText = createEditText;
    this.customBelowLayout = customBelowLayout;
    this.fieldUploadGird = fieldUploadGird;
    this.iconLocation = iconLocation;
    this.locationAddress = locationAddress;
    this.voiceList = voiceList;
  }

  public abstract void setBaseCreateFollowUIModel(@Nullable BaseCreateFollowUIModel baseCreateFollowUIModel);

  @Nullable
  public BaseCreateFollowUIModel getBaseCreateFollowUIModel() {
    return mBaseCreateFollowUIModel;
  }

  public abstract void setBaseCreateFollowPersenter(@Nullable BaseCreateFollowPersenter baseCreateFollowPersenter);

  @Nullable
  public BaseCreateFollowPersenter getBaseCreateFollowPersenter() {
    return mBaseCreateFollowPersenter;
  }

  @NonNull
  public static ActivityBaseCreateFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component and leaves the actual inflation to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseCreateFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding created for its root view.
    return ViewDataBinding.<ActivityBaseCreateFollowBinding>inflateInternal(inflater, R.layout.activity_base_create_follow, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseCreateFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseCreateFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and never attaches, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<ActivityBaseCreateFollowBinding>inflateInternal(inflater, R.layout.activity_base_create_follow, null, false, component);
  }

  public static ActivityBaseCreateFollowBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseCreateFollowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of a tree inflated from activity_base_create_follow, and
    // the base-class result is cast to this type.
    return (ActivityBaseCreateFollowBinding)bind(component, view, R.layout.activity_base_create_follow);
  }
}
