/*
 * Declares four view handles and four bindable values for the adapter_item_contact_info row: a
 * ContactInfo, a contact-source string, a display-phone string and a bottom-line flag. It also
 * provides typed getters and static factories. The setters are abstract, so the concrete binding
 * decides how each value reaches the views; the getters only return the stored fields. Factory
 * overloads without a component forward DataBindingUtil.getDefaultComponent() to deprecated
 * overloads that inflate or bind R.layout.adapter_item_contact_info through ViewDataBinding.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.ContactInfo;
import com.wellatra.xcrm.modules.callcenter.R;

public abstract class AdapterItemContactInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentDesc;
    @NonNull
    public final ImageView iconImgView;
    @NonNull
    public final TextView phoneTxtView;
    @NonNull
    public final LinearLayout tagLayout;
  @Bindable
  protected ContactInfo mContactInfo;

  @Bindable
  protected String mContactSource;

  @Bindable
  protected String mDisplayPhone;

  /**
   * A boolean field starts false, so getShowBottomLine returns false until setShowBottomLine is
   * called.
   */
  @Bindable
  protected boolean mShowBottomLine;

  protected AdapterItemContactInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentDesc, ImageView iconImgView, TextView phoneTxtView,
      LinearLayout tagLayout) {
    // Passes the count of observed fields to ViewDataBinding; the views themselves come from the
    // concrete binding's constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentDesc = contentDesc;
    this.iconImgView = iconImgView;
    this.phoneTxtView = phoneTxtView;
    this.tagLayout = tagLayout;
  }

  /**
   * Each abstract setter is where a subclass stores its value and marks the binding for rebind;
   * this class only holds the fields.
   */
  public abstract void setContactInfo(@Nullable ContactInfo contactInfo);

  public abstract void setContactSource(@Nullable String contactSource);

  public abstract void setDisplayPhone(@Nullable String displayPhone);

  public abstract void setShowBottomLine(boolean showBottomLine);

  @Nullable
  public ContactInfo getContactInfo() {
    return mContactInfo;
  }

  @Nullable
  public String getContactSource() {
    return mContactSource;
  }

  @Nullable
  public String getDisplayPhone() {
    return mDisplayPhone;
  }

  public boolean getShowBottomLine() {
    return mShowBottomLine;
  }

  @NonNull
  public static AdapterItemContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers attach handling to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params for the inflated row.
    return ViewDataBinding.<AdapterItemContactInfoBinding>inflateInternal(inflater, R.layout.adapter_item_contact_info, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the row is created detached, without parent layout params.
    return ViewDataBinding.<AdapterItemContactInfoBinding>inflateInternal(inflater, R.layout.adapter_item_contact_info, null, false, component);
  }

  @NonNull
  public static AdapterItemContactInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemContactInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an adapter_item_contact_info layout.
    return (AdapterItemContactInfoBinding)bind(component, view, R.layout.adapter_item_contact_info);
  }
}
