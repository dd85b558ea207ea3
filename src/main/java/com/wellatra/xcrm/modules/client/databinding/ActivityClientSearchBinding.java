/*
 * Gives typed access to the views of the activity_client_search layout: a cancel text, a search
 * field inside a search row, a UITabLayout and a list frame. It also holds the searchPresenter
 * variable. The inflate overloads create the view tree and binding together; bind attaches a
 * binding to a tree already inflated from the same layout. ViewDataBinding chooses the concrete
 * subclass, which implements setSearchPresenter and fills mSearchPresenter.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.search.presenter.ClientSearchPresenter;

public abstract class ActivityClientSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final FrameLayout listContent;

  @NonNull
  public final EditText searchEditTxt;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Typed as the app's own UITabLayout, so the view in the layout must be that class or the cast
   * made when the binding is built fails.
   */
  @NonNull
  public final UITabLayout uiTabLayout;

  /**
   * Null until setSearchPresenter runs; getSearchPresenter returns whatever is stored here.
   */
  @Bindable
  protected ClientSearchPresenter mSearchPresenter;

  /**
   * The view parameters arrive in alphabetical order of field name. A subclass that swaps two of
   * the same type would still compile but hold the wrong views.
   */
  protected ActivityClientSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelSearch, FrameLayout listContent, EditText searchEditTxt,
      LinearLayout searchLayout, UITabLayout uiTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSearch = cancelSearch;
    this.listContent = listContent;
    this.searchEditTxt = searchEditTxt;
    this.searchLayout = searchLayout;
    this.uiTabLayout = uiTabLayout;
  }

  /**
   * An implementation must schedule a rebind after storing the presenter, or listeners tied to it
   * stay stale.
   */
  public abstract void setSearchPresenter(@Nullable ClientSearchPresenter searchPresenter);

  @Nullable
  public ClientSearchPresenter getSearchPresenter() {
    return mSearchPresenter;
  }

  @NonNull
  public static ActivityClientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component through DataBindingUtil, then delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument decides the layout parameters; attachToRoot decides whether the new view
    // is added to it.
    return ViewDataBinding.<ActivityClientSearchBinding>inflateInternal(inflater, R.layout.activity_client_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root has no parent layout parameters yet.
    return ViewDataBinding.<ActivityClientSearchBinding>inflateInternal(inflater, R.layout.activity_client_search, null, false, component);
  }

  public static ActivityClientSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClientSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the cast matches what the lookup returns.
    return (ActivityClientSearchBinding)bind(component, view, R.layout.activity_client_search);
  }
}
