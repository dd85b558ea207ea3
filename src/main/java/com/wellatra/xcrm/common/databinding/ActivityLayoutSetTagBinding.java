/*
 * Declares the binding for the activity_layout_set_tag layout. It exposes the save button, its
 * frame and the tag grid as final fields, and holds a tag page UI model and presenter as bindable
 * variables whose setters are abstract. Instances come from inflate, which creates the view tree
 * from R.layout.activity_layout_set_tag, or from bind, which attaches to an existing root view.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.activity.tagpage.presenter.TagPagePresenter;
import com.wellatra.xcrm.common.activity.tagpage.uimodel.TagPageUIModel;

public abstract class ActivityLayoutSetTagBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout changeButtonLayout;

  @NonNull
  public final Button changeButtonSave;

  @NonNull
  public final GridView gvTagList;

  /**
   * This is null until setTagPageUIModel is called on the concrete binding.
   */
  @Bindable
  protected TagPageUIModel mTagPageUIModel;

  /**
   * This is null until setTagPagePresenter is called, and the getter returns it unchanged.
   */
  @Bindable
  protected TagPagePresenter mTagPagePresenter;

  /**
   * Views are supplied once and kept in final fields, so the same instances last for the binding's
   * lifetime.
   */
  protected ActivityLayoutSetTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout changeButtonLayout, Button changeButtonSave,
      GridView gvTagList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeButtonLayout = changeButtonLayout;
    this.changeButtonSave = changeButtonSave;
    this.gvTagList = gvTagList;
  }

  public abstract void setTagPageUIModel(@Nullable TagPageUIModel tagPageUIModel);

  @Nullable
  public TagPageUIModel getTagPageUIModel() {
    return mTagPageUIModel;
  }

  public abstract void setTagPagePresenter(@Nullable TagPagePresenter tagPagePresenter);

  @Nullable
  public TagPagePresenter getTagPagePresenter() {
    return mTagPagePresenter;
  }

  @NonNull
  public static ActivityLayoutSetTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutSetTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityLayoutSetTagBinding>inflateInternal(inflater, R.layout.activity_layout_set_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutSetTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutSetTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityLayoutSetTagBinding>inflateInternal(inflater, R.layout.activity_layout_set_tag, null, false, component);
  }

  public static ActivityLayoutSetTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutSetTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a tree inflated from activity_layout_set_tag, and the
    // result is cast to this type.
    return (ActivityLayoutSetTagBinding)bind(component, view, R.layout.activity_layout_set_tag);
  }
}
