/*
 * Binds the activity_associate_guide layout and exposes its back ImageView as a typed field. The
 * abstract class is the type that callers use, and each static method produces an instance of it.
 * The inflate overloads build a fresh view tree, while the bind overloads wrap a view that is
 * already inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to the deprecated overload that takes one. That
 * overload does the work through ViewDataBinding.inflateInternal or bind, using
 * R.layout.activity_associate_guide.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;

public abstract class ActivityAssociateGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  /**
   * Passes the component, the root and the local field count unchanged to ViewDataBinding; back
   * must be the view already found in the layout, and because it is final it stays fixed for the
   * life of the binding.
   */
  protected ActivityAssociateGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
  }

  @NonNull
  public static ActivityAssociateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root; when root
    // is null, it only supplies nothing and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAssociateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAssociateGuideBinding>inflateInternal(inflater, R.layout.activity_associate_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAssociateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAssociateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with a null parent and attachToRoot false, so the caller must add getRoot()
    // to a view hierarchy itself.
    return ViewDataBinding.<ActivityAssociateGuideBinding>inflateInternal(inflater, R.layout.activity_associate_guide, null, false, component);
  }

  public static ActivityAssociateGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAssociateGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding, and it only
    // succeeds when view was inflated from activity_associate_guide.
    return (ActivityAssociateGuideBinding)bind(component, view, R.layout.activity_associate_guide);
  }
}
