/*
 * Declares the typed binding for the activity_corp_no_join layout. It exposes the EditText
 * corpNoEditView and the included title-bar binding titleLayout, and it holds a UI model and a
 * presenter whose setters a concrete subclass must supply. All inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_corp_no_join. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(), and the bind overloads attach to a
 * view already inflated from that layout. The getters return what the last setter stored, or null
 * before any set.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.CorpNoJoinPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpNoJoinUIModel;

public abstract class ActivityCorpNoJoinBinding extends ViewDataBinding {
  /**
   * Bound both ways in the subclass: the model's inputCorpNo is written into this field, and each
   * edit is copied back into the model.
   */
  @NonNull
  public final EditText corpNoEditView;

  /**
   * The included title bar's own binding. The subclass also observes it as local field 1 and
   * registers it as a contained child.
   */
  @NonNull
  public final CommonToplayoutBackWhiteBgBinding titleLayout;

  @Bindable
  protected CorpNoJoinUIModel mCorpNoJoinUIModel;

  /**
   * Read by the subclass when it builds the join click listener.
   */
  @Bindable
  protected CorpNoJoinPresenter mCorpNoJoinPresenter;

  /**
   * The subclass passes 2 for _localFieldCount: slot 0 is the UI model and slot 1 is titleLayout.
   */
  protected ActivityCorpNoJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText corpNoEditView, CommonToplayoutBackWhiteBgBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.corpNoEditView = corpNoEditView;
    this.titleLayout = titleLayout;
  }

  /**
   * An override must register the model for change callbacks, mark its views dirty and request a
   * rebind.
   */
  public abstract void setCorpNoJoinUIModel(@Nullable CorpNoJoinUIModel corpNoJoinUIModel);

  @Nullable
  public CorpNoJoinPresenter getCorpNoJoinPresenter() {
    return mCorpNoJoinPresenter;
  }

  /**
   * An override stores the presenter and schedules a rebind, so the join click listener is
   * rebuilt.
   */
  public abstract void setCorpNoJoinPresenter(
      @Nullable CorpNoJoinPresenter corpNoJoinPresenter);

  @Nullable
  public CorpNoJoinUIModel getCorpNoJoinUIModel() {
    return mCorpNoJoinUIModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityCorpNoJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_corp_no_join, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCorpNoJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCorpNoJoinBinding>inflateInternal(inflater, R.layout.activity_corp_no_join, root, attachToRoot, component);
  }

  /**
   * Inflates detached: root null and attachToRoot false.
   */
  @NonNull
  public static ActivityCorpNoJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_corp_no_join, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCorpNoJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCorpNoJoinBinding>inflateInternal(inflater, R.layout.activity_corp_no_join, null, false, component);
  }

  /**
   * The view must come from activity_corp_no_join, because that layout id keys the lookup.
   */
  public static ActivityCorpNoJoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCorpNoJoinBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to build; the cast narrows the ViewDataBinding result.
    return (ActivityCorpNoJoinBinding)bind(component, view, R.layout.activity_corp_no_join);
  }
}
