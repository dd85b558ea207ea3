/*
 * Exposes the container, icon, file name text, size text and delete image of file_list_item_layout
 * as final fields, and binds no variables. The static inflate and bind overloads add the layout id
 * and, if none is given, the default component. They then delegate to ViewDataBinding, which
 * creates the concrete subclass.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.R;

public abstract class FileListItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView size;

  /**
   * Views must arrive in this parameter order. Two parameters are ImageViews and two are
   * TextViews, so a swapped pair would still compile but would bind the wrong views.
   */
  protected FileListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, TextView fileName, ImageView icon, ConstraintLayout item, TextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.fileName = fileName;
    this.icon = icon;
    this.item = item;
    this.size = size;
  }

  @NonNull
  public static FileListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and with attachToRoot true the inflated view is also added
    // to it.
    return ViewDataBinding.<FileListItemLayoutBinding>inflateInternal(inflater, R.layout.file_list_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FileListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout parameters.
    return ViewDataBinding.<FileListItemLayoutBinding>inflateInternal(inflater, R.layout.file_list_item_layout, null, false, component);
  }

  @NonNull
  public static FileListItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileListItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library select the matching binding before the cast.
    return (FileListItemLayoutBinding)bind(component, view, R.layout.file_list_item_layout);
  }
}
