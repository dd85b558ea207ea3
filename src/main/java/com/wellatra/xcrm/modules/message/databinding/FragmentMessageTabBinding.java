/*
 * Binding for fragment_message_tab. It exposes the tab strip and the frame container, and it
 * carries two bindable variables, a MessageTabPresenter and a MessageTabUIModel. The setters are
 * abstract, so the concrete subclass decides how an assignment is recorded, while the getters
 * return the stored fields. Instances come from the inflate overloads or from bind, and overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.modules.message.R;
import com.wellatra.xcrm.modules.message.presenter.MessageTabPresenter;
import com.wellatra.xcrm.modules.message.uimodel.MessageTabUIModel;

public abstract class FragmentMessageTabBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout frameLay;

  /**
   * Protected so the subclass setter can write it directly; it stays null until
   * setMessageTabPresenter or setVariable assigns it.
   */
  @Bindable
  protected MessageTabPresenter mMessageTabPresenter;

  @Bindable
  protected MessageTabUIModel mMessageTabUIModel;

  @NonNull
  public final UITabLayout tabLayout;

  /**
   * _localFieldCount is the number of observable local fields the base class keeps slots for.
   */
  protected FragmentMessageTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLay, UITabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLay = frameLay;
    this.tabLayout = tabLayout;
  }

  /**
   * Either variable may be passed as null; the getters then return null.
   */
  public abstract void setMessageTabPresenter(@Nullable MessageTabPresenter messageTabPresenter);

  @Nullable
  public MessageTabPresenter getMessageTabPresenter() {
    return mMessageTabPresenter;
  }

  public abstract void setMessageTabUIModel(@Nullable MessageTabUIModel messageTabUIModel);

  @Nullable
  public MessageTabUIModel getMessageTabUIModel() {
    return mMessageTabUIModel;
  }

  /**
   * attachToRoot true adds the layout to root, while false uses root only for layout parameters.
   */
  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageTabBinding>inflateInternal(inflater, R.layout.fragment_message_tab, root, attachToRoot, component);
  }

  /**
   * Creates the layout with no parent and without attaching it.
   */
  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageTabBinding>inflateInternal(inflater, R.layout.fragment_message_tab, null, false, component);
  }

  /**
   * The view must be the root of a fragment_message_tab inflation.
   */
  public static FragmentMessageTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMessageTabBinding)bind(component, view, R.layout.fragment_message_tab);
  }
}
