/*
 * Connects the scan-result layout to its data-binding class, and lists the other mappers to try
 * for layouts that are not in this package. getDataBinder turns the layout resource id into a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * before it builds ActivityScanResultTransparentBindingImpl. getLayoutId goes the other way, from
 * a tag string back to a resource id. All the tables are static, are filled in static initializers
 * and are shared by every instance.
 */
package com.wellatra.xcrm.modules.scan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.scan.databinding.ActivityScanResultTransparentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local number for the one layout handled here. It must be above 0 because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as "not ours".
   */
  private static final int LAYOUT_ACTIVITYSCANRESULTTRANSPARENT = 1;

  /**
   * Holds one entry, which maps R.layout.activity_scan_result_transparent to 1; any other id reads
   * back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.scan.R.layout.activity_scan_result_transparent, LAYOUT_ACTIVITYSCANRESULTTRANSPARENT);
  }

  /**
   * Returns null for unknown layouts so a caller can try another mapper. For the known layout, a
   * null root tag throws RuntimeException, and any tag other than the expected string throws
   * IllegalArgumentException that quotes the tag it received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYSCANRESULTTRANSPARENT: {
          // equals is called on the string constant, so a tag that is not a String fails the match
          // instead of throwing here, and it reaches the throw below.
          if ("layout/activity_scan_result_transparent_0".equals(tag)) {
            return new ActivityScanResultTransparentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_result_transparent is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root form: a null or empty array gives null. For the known layout it still demands a tag
   * on views[0], but there is no switch here, so every path ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Example: "layout/activity_scan_result_transparent_0" gives
   * R.layout.activity_scan_result_transparent; a null or unrecognised tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an absent key, so an index outside 0 to 15 yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, with the four dependent mappers in a fixed order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so this table is built the first time convertBrIdToString reads it, not
   * when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "baseCreateFollowPersenter");
      sKeys.put(2, "baseCreateFollowUIModel");
      sKeys.put(3, "labelInfo");
      sKeys.put(4, "locationAjustPresenter");
      sKeys.put(5, "rightTxt");
      sKeys.put(6, "rightTxtAlpha");
      sKeys.put(7, "rightTxtColorResId");
      sKeys.put(8, "selectUIModel");
      sKeys.put(9, "showBackBtn");
      sKeys.put(10, "showBottomLine");
      sKeys.put(11, "showRightBtn");
      sKeys.put(12, "tagPagePresenter");
      sKeys.put(13, "tagPageUIModel");
      sKeys.put(14, "titleTxt");
      sKeys.put(15, "voicePlayerUIModel");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder; the tag string and the layout id must agree in both
   * places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_scan_result_transparent_0", com.wellatra.xcrm.modules.scan.R.layout.activity_scan_result_transparent);
    }
  }
}
