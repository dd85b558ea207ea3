/*
 * Declares the typed binding for fragment_detail_related. It holds final references to a
 * FrameLayout, the labelCountAddView ImageView, the labelCountTxtView TextView and the
 * labelTitleLayout ConstraintLayout, plus one bindable DetailRelatedPresenter variable. Every
 * inflate and bind overload resolves to ViewDataBinding with R.layout.fragment_detail_related and
 * the default DataBindingUtil component unless one is given. A subclass provides the four views
 * through the constructor and implements the presenter setter.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailRelatedPresenter;

public abstract class FragmentDetailRelatedBinding extends ViewDataBinding {
  /**
   * Backing field for the presenter; the subclass's setter writes it and getDetailRelatedPresenter
   * returns it, null until set.
   */
  @Bindable
  protected DetailRelatedPresenter mDetailRelatedPresenter;

  public final FrameLayout frameLay;

  public final ImageView labelCountAddView;

  public final TextView labelCountTxtView;

  public final ConstraintLayout labelTitleLayout;

  /**
   * The four views arrive already looked up by the subclass and are stored unchanged for direct
   * access by callers; _localFieldCount goes to the base class.
   */
  protected FragmentDetailRelatedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLay, ImageView labelCountAddView, TextView labelCountTxtView,
      ConstraintLayout labelTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLay = frameLay;
    this.labelCountAddView = labelCountAddView;
    this.labelCountTxtView = labelCountTxtView;
    this.labelTitleLayout = labelTitleLayout;
  }

  /**
   * Implemented by the layout-specific subclass; null is accepted.
   */
  public abstract void setDetailRelatedPresenter(
      @Nullable DetailRelatedPresenter detailRelatedPresenter);

  @Nullable
  public DetailRelatedPresenter getDetailRelatedPresenter() {
    return mDetailRelatedPresenter;
  }

  /**
   * Inflates with the default component; with attachToRoot true the inflated layout is added to
   * root at once.
   */
  @NonNull
  public static FragmentDetailRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailRelatedBinding>inflateInternal(inflater, R.layout.fragment_detail_related, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentDetailRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailRelatedBinding>inflateInternal(inflater, R.layout.fragment_detail_related, null, false, component);
  }

  /**
   * Wraps an existing view, which must be the root of a fragment_detail_related hierarchy, using
   * the default component.
   */
  public static FragmentDetailRelatedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailRelatedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDetailRelatedBinding)bind(component, view, R.layout.fragment_detail_related);
  }
}
