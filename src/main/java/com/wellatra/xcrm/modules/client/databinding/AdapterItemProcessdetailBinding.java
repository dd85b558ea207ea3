/*
 * Gives a typed handle on the adapter_item_processdetail layout. The two lines and the status icon
 * are exposed as final fields that code outside the binding can style, while a DetailHistoryInfo
 * variable feeds the texts. inflate and bind pass the layout id to ViewDataBinding, which creates
 * the concrete subclass. That subclass supplies the three views through the constructor and
 * implements setDetailHistoryInfo.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.client.DetailHistoryInfo;
import com.wellatra.xcrm.modules.client.R;

/**
 * Binding for one entry of the process timeline: the status icon between the line above and the
 * line below it, and the entry's content and time from detailHistoryInfo.
 */
public abstract class AdapterItemProcessdetailBinding extends ViewDataBinding {
  /**
   * Fixed at construction from an id-mapped view. The binding's own passes never change its image.
   */
  @NonNull
  public final ImageView imageStatusIcon;

  /**
   * Like viewLineTop, executeBindings never touches it.
   */
  @NonNull
  public final View viewLineBottom;

  /**
   * A plain View that no variable is bound to.
   */
  @NonNull
  public final View viewLineTop;

  /**
   * Null is accepted; both texts then receive null on the next pass.
   */
  @Bindable
  protected DetailHistoryInfo mDetailHistoryInfo;

  /**
   * The arguments come in the order icon, bottom line, top line, and the subclass must pass the
   * matching slots of its bindings array.
   */
  protected AdapterItemProcessdetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageStatusIcon, View viewLineBottom, View viewLineTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageStatusIcon = imageStatusIcon;
    this.viewLineBottom = viewLineBottom;
    this.viewLineTop = viewLineTop;
  }

  /**
   * Implementations mark the variable dirty and queue a rebind instead of writing views at once.
   */
  public abstract void setDetailHistoryInfo(@Nullable DetailHistoryInfo detailHistoryInfo);

  @Nullable
  public DetailHistoryInfo getDetailHistoryInfo() {
    return mDetailHistoryInfo;
  }

  @NonNull
  public static AdapterItemProcessdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemProcessdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding chooses the binding by this layout id, so the id must stay paired with this
    // class.
    return ViewDataBinding.<AdapterItemProcessdetailBinding>inflateInternal(inflater, R.layout.adapter_item_processdetail, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemProcessdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemProcessdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemProcessdetailBinding>inflateInternal(inflater, R.layout.adapter_item_processdetail, null, false, component);
  }

  public static AdapterItemProcessdetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemProcessdetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemProcessdetailBinding)bind(component, view, R.layout.adapter_item_processdetail);
  }
}
