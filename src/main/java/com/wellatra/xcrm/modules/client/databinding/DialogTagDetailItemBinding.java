/*
 * Gives typed access to the dialog_tag_detail_item layout, a title TextView and a FlexboxLayout,
 * and holds one bindable ClientTagGroupInfo. The concrete subclass sets the title text from that
 * value on each rebind. The flex container receives nothing from the binding. Every inflate and
 * bind overload ends in the library's lookup keyed by this layout id. The overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.wellatra.xcrm.model.client.ClientTagGroupInfo;
import com.wellatra.xcrm.modules.client.R;

public abstract class DialogTagDetailItemBinding extends ViewDataBinding {
  /**
   * The binding writes nothing into this layout, since the subclass binds only title.
   */
  @NonNull
  public final FlexboxLayout flexContent;

  @NonNull
  public final TextView title;

  /**
   * Backing value for getVm, assigned in the subclass's setVm. It may be null.
   */
  @Bindable
  protected ClientTagGroupInfo mVm;

  /**
   * Keeps the two view references given by the concrete subclass.
   */
  protected DialogTagDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout flexContent, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexContent = flexContent;
    this.title = title;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind. The title changes
   * on the next bind pass, not during this call.
   */
  public abstract void setVm(@Nullable ClientTagGroupInfo vm);

  @Nullable
  public ClientTagGroupInfo getVm() {
    return mVm;
  }

  @NonNull
  public static DialogTagDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogTagDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding is built.
    return ViewDataBinding.<DialogTagDetailItemBinding>inflateInternal(inflater, R.layout.dialog_tag_detail_item, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTagDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogTagDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is returned unattached, so the caller must add it to a container.
    return ViewDataBinding.<DialogTagDetailItemBinding>inflateInternal(inflater, R.layout.dialog_tag_detail_item, null, false, component);
  }

  public static DialogTagDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static DialogTagDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of dialog_tag_detail_item.
    return (DialogTagDetailItemBinding)bind(component, view, R.layout.dialog_tag_detail_item);
  }
}
