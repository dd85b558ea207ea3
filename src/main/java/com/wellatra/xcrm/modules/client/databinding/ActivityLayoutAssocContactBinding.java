/*
 * Abstract binding for the activity_layout_assoc_contact layout. It exposes the recycler view and
 * holds the bindable associated-contact UI model that the concrete subclass sets. Static inflate
 * and bind methods create a binding for that layout or attach one to an existing view, and the
 * overloads without a component use DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.AssocContactUIModel;

public abstract class ActivityLayoutAssocContactBinding extends ViewDataBinding {
  @NonNull
  public final ExRecyclerView recyclerView;

  /**
   * Set only through the subclass setter, which also observes it; the getter returns it unchanged,
   * including null.
   */
  @Bindable
  protected AssocContactUIModel mAssocContactUIModel;

  /**
   * The recycler view arrives already resolved from the subclass's slot array.
   */
  protected ActivityLayoutAssocContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The concrete binding observes this model as field 0, marks it dirty and requests a rebind of
   * the top bar values.
   */
  public abstract void setAssocContactUIModel(@Nullable AssocContactUIModel assocContactUIModel);

  @Nullable
  public AssocContactUIModel getAssocContactUIModel() {
    return mAssocContactUIModel;
  }

  @NonNull
  public static ActivityLayoutAssocContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutAssocContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_layout_assoc_contact with root supplying layout parameters; attachToRoot
    // decides whether it is added to root.
    return ViewDataBinding.<ActivityLayoutAssocContactBinding>inflateInternal(inflater, R.layout.activity_layout_assoc_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutAssocContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutAssocContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attach, so the caller places the returned root view.
    return ViewDataBinding.<ActivityLayoutAssocContactBinding>inflateInternal(inflater, R.layout.activity_layout_assoc_contact, null, false, component);
  }

  public static ActivityLayoutAssocContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutAssocContactBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to have been inflated from activity_layout_assoc_contact.
    return (ActivityLayoutAssocContactBinding)bind(component, view, R.layout.activity_layout_assoc_contact);
  }
}
