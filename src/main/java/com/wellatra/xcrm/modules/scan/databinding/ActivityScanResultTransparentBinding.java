/*
 * Abstract binding type for the scan-result layout, with typed entry points that either inflate
 * the layout or wrap a view that is already inflated. Each overload without a component gets
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated counterpart. That
 * counterpart hands R.layout.activity_scan_result_transparent to ViewDataBinding's inflate or bind
 * helpers.
 */
package com.wellatra.xcrm.modules.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.scan.R;

public abstract class ActivityScanResultTransparentBinding extends ViewDataBinding {
  /**
   * Protected, so only subclasses such as the generated implementation create instances;
   * _localFieldCount is how many observable fields the subclass watches.
   */
  protected ActivityScanResultTransparentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ActivityScanResultTransparentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanResultTransparentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, the view is returned unattached but still gets layout parameters
    // from root, as LayoutInflater does.
    return ViewDataBinding.<ActivityScanResultTransparentBinding>inflateInternal(inflater, R.layout.activity_scan_result_transparent, root, attachToRoot, component);
  }

  public static ActivityScanResultTransparentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanResultTransparentBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent, so no parent layout parameters are applied to the inflated root.
    return ViewDataBinding.<ActivityScanResultTransparentBinding>inflateInternal(inflater, R.layout.activity_scan_result_transparent, null, false, component);
  }

  public static ActivityScanResultTransparentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanResultTransparentBinding bind(View view, Object component) {
    // The cast holds because the scan mapper constructs ActivityScanResultTransparentBindingImpl
    // for this layout id.
    return (ActivityScanResultTransparentBinding)bind(component, view, R.layout.activity_scan_result_transparent);
  }
}
