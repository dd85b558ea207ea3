/*
 * Declares the typed view handles and two bindable variables (a UI model and a presenter) for the
 * relation-contacts layout. The static inflate and bind methods produce the concrete binding for
 * that layout, and the abstract setters are implemented by the subclass that pushes values into
 * the views. Set the variables after creating the binding so the next binding pass can read them.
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

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.ClientRelationContactsPresenter;
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.ClientRelationContactsUIModel;

/**
 * Views are exposed as final fields filled once by the constructor, so callers reach the OK text,
 * the list and the tip text without looking them up by id.
 */
public abstract class ActivityLayoutRelationContactsBinding extends ViewDataBinding {
  @NonNull
  public final TextView okTxtView;

  @NonNull
  public final ExRecyclerView recyclerView;

  @NonNull
  public final TextView selectTipTxtView;

  /**
   * Backing field read by executeBindings in the implementation; only the abstract setter should
   * write it, because that setter also marks the binding dirty.
   */
  @Bindable
  protected ClientRelationContactsUIModel mClientRelationContactsUIModel;

  /**
   * Holds the presenter whose okClick method becomes the OK text's click listener during the next
   * binding pass.
   */
  @Bindable
  protected ClientRelationContactsPresenter mClientRelationContactsPresenter;

  protected ActivityLayoutRelationContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView okTxtView, ExRecyclerView recyclerView,
      TextView selectTipTxtView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okTxtView = okTxtView;
    this.recyclerView = recyclerView;
    this.selectTipTxtView = selectTipTxtView;
  }

  /**
   * Implemented by the subclass, which stores the model, watches it for changes and schedules a
   * rebind.
   */
  public abstract void setClientRelationContactsUIModel(
      @Nullable ClientRelationContactsUIModel clientRelationContactsUIModel);

  @Nullable
  public ClientRelationContactsUIModel getClientRelationContactsUIModel() {
    return mClientRelationContactsUIModel;
  }

  public abstract void setClientRelationContactsPresenter(
      @Nullable ClientRelationContactsPresenter clientRelationContactsPresenter);

  @Nullable
  public ClientRelationContactsPresenter getClientRelationContactsPresenter() {
    return mClientRelationContactsPresenter;
  }

  @NonNull
  public static ActivityLayoutRelationContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers without a custom component can
    // use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutRelationContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which concrete binding the library builds; the result is cast to this
    // abstract type.
    return ViewDataBinding.<ActivityLayoutRelationContactsBinding>inflateInternal(inflater, R.layout.activity_layout_relation_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutRelationContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutRelationContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityLayoutRelationContactsBinding>inflateInternal(inflater, R.layout.activity_layout_relation_contacts, null, false, component);
  }

  public static ActivityLayoutRelationContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutRelationContactsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the view must come from this same layout, or the returned
    // binding's type will not match.
    return (ActivityLayoutRelationContactsBinding)bind(component, view, R.layout.activity_layout_relation_contacts);
  }
}
