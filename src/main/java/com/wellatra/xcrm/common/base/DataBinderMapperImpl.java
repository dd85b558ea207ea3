/*
 * Maps layout resources to generated bindings for the androidx data-binding runtime. A layout id
 * is translated through INTERNAL_LAYOUT_ID_LOOKUP to a local number, and only that number plus the
 * expected root tag yields a CommonToplayoutBackWhiteBgBindingImpl; other layouts yield null. The
 * nested lookups answer tag-to-layout-id and variable-id-to-name, and collectDependencies adds the
 * base-adapters mapper.
 */
package com.wellatra.xcrm.common.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMMONTOPLAYOUTBACKWHITEBG = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_toplayout_back_white_bg, LAYOUT_COMMONTOPLAYOUTBACKWHITEBG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and local numbers start at 1, so the check
    // below separates known layouts from layouts this mapper does not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONTOPLAYOUTBACKWHITEBG: {
          // The tag must be exactly this string; any other tag on a known layout throws instead of
          // falling through to null.
          if ("layout/common_toplayout_back_white_bg_0".equals(tag)) {
            return new CommonToplayoutBackWhiteBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_toplayout_back_white_bg is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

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
    // Even a known layout with a tagged first view ends here, so multi-root inflation never yields
    // a binding from this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, the same answer as for a layout this mapper does not know.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 7 have names here; SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "rightTxt");
      sKeys.put(2, "rightTxtAlpha");
      sKeys.put(3, "rightTxtColorResId");
      sKeys.put(4, "showBackBtn");
      sKeys.put(5, "showBottomLine");
      sKeys.put(6, "showRightBtn");
      sKeys.put(7, "titleTxt");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/common_toplayout_back_white_bg_0", R.layout.common_toplayout_back_white_bg);
    }
  }
}
