/*
 * Abstract binding type for activity_invite_mate_guide, which declares no variables. Every inflate
 * and bind factory ends in ViewDataBinding with that layout id, and the shorter forms fill in
 * DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.wellatra.xcrm.modules.enterprise.R;

public abstract class ActivityInviteMateGuideBinding extends ViewDataBinding {
  /**
   * The local field count is the number of observable slots; ActivityInviteMateGuideBindingImpl
   * passes 0.
   */
  protected ActivityInviteMateGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityInviteMateGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The parent is used for layout params, and attachToRoot decides whether the inflated view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteMateGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_invite_mate_guide and returns its binding, cast to this type.
    return ViewDataBinding.<ActivityInviteMateGuideBinding>inflateInternal(inflater, R.layout.activity_invite_mate_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteMateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteMateGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityInviteMateGuideBinding>inflateInternal(inflater, R.layout.activity_invite_mate_guide, null, false, component);
  }

  public static ActivityInviteMateGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInviteMateGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated, looked up by this layout's id, instead of
    // inflating a new one.
    return (ActivityInviteMateGuideBinding)bind(component, view, R.layout.activity_invite_mate_guide);
  }
}
