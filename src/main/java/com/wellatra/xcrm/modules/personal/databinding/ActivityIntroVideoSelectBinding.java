/*
 * Typed binding for the intro video select layout, holding two bindable variables: a presenter
 * that supplies click handlers and a UI model that supplies text. The setters are abstract so the
 * concrete binding can mark dirty bits and request a rebind. The getters return the last value
 * set. The static inflate and bind factories work as in the other bindings, fixed to this layout's
 * resource id.
 */
package com.wellatra.xcrm.modules.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter;
import com.wellatra.xcrm.modules.personal.uimodel.IntroVideoSelectUIModel;

public abstract class ActivityIntroVideoSelectBinding extends ViewDataBinding {
  /**
   * These bindable fields match the introVideoSelectPresenter and introVideoSelectUIModel names in
   * the mapper's variable-id table.
   */
  @Bindable
  protected IntroVideoSelectPresenter mIntroVideoSelectPresenter;

  @Bindable
  protected IntroVideoSelectUIModel mIntroVideoSelectUIModel;

  protected ActivityIntroVideoSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete setter stores the value and schedules a rebind; null is accepted, and the next
   * rebind then removes both click listeners.
   */
  public abstract void setIntroVideoSelectPresenter(
      @Nullable IntroVideoSelectPresenter introVideoSelectPresenter);

  @Nullable
  public IntroVideoSelectPresenter getIntroVideoSelectPresenter() {
    return mIntroVideoSelectPresenter;
  }

  /**
   * Null is accepted; the top bar's right text then binds as null.
   */
  public abstract void setIntroVideoSelectUIModel(
      @Nullable IntroVideoSelectUIModel introVideoSelectUIModel);

  @Nullable
  public IntroVideoSelectUIModel getIntroVideoSelectUIModel() {
    return mIntroVideoSelectUIModel;
  }

  @NonNull
  public static ActivityIntroVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIntroVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths fix the layout id, so the mapper always builds this layout's concrete
    // binding.
    return ViewDataBinding.<ActivityIntroVideoSelectBinding>inflateInternal(inflater, com.wellatra.xcrm.modules.personal.R.layout.activity_intro_video_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntroVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIntroVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroVideoSelectBinding>inflateInternal(inflater, com.wellatra.xcrm.modules.personal.R.layout.activity_intro_video_select, null, false, component);
  }

  public static ActivityIntroVideoSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIntroVideoSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The mapper throws if the view's tag is not this layout's tag.
    return (ActivityIntroVideoSelectBinding)bind(component, view, com.wellatra.xcrm.modules.personal.R.layout.activity_intro_video_select);
  }
}
