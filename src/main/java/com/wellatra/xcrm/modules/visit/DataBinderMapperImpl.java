/*
 * Connects the visit check-in layout to its data-binding class, and names the dependent mappers to
 * try for any other layout. getDataBinder translates the layout resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP, demands a matching root tag, then builds
 * ActivityVisitCheckinBindingImpl. getLayoutId maps the tag string back to the resource id.
 * convertBrIdToString reads a 17-entry index-to-name table. Both layout tables take the id from
 * com.wellatra.xcrm.modules.scan.R.layout.activity_visit_checkin, so the id check and the tag
 * lookup stay consistent with each other.
 */
package com.wellatra.xcrm.modules.visit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.visit.databinding.ActivityVisitCheckinBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay above 0; a missing key in SparseIntArray reads as 0, which getDataBinder treats as
   * "not handled here".
   */
  private static final int LAYOUT_ACTIVITYVISITCHECKIN = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.scan.R.layout.activity_visit_checkin, LAYOUT_ACTIVITYVISITCHECKIN);
  }

  /**
   * For an unknown id it returns null so the caller can go on to other mappers. For the check-in
   * layout, a missing tag throws RuntimeException, and a tag other than
   * "layout/activity_visit_checkin_0" throws IllegalArgumentException that quotes the received
   * tag.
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
        case  LAYOUT_ACTIVITYVISITCHECKIN: {
          if ("layout/activity_visit_checkin_0".equals(tag)) {
            return new ActivityVisitCheckinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_visit_checkin is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty array. For the check-in layout it still requires views[0] to
   * carry a tag, but no binding is built on this path.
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
   * Null or unknown tags give 0; the one known tag gives the check-in layout id.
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
   * Indexes 0 to 16 give a name, for example 15 gives "visitCheckInPresenter"; any other index
   * gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list each call, with the same four dependent mappers in the same order as the scan
   * module.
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
   * Loaded on first use by convertBrIdToString, because a nested class is initialised only when it
   * is first touched.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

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
      sKeys.put(15, "visitCheckInPresenter");
      sKeys.put(16, "voicePlayerUIModel");
    }
  }

  /**
   * Must stay the inverse of the tag check in getDataBinder; changing the tag text in one place
   * and not the other breaks the lookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_visit_checkin_0", com.wellatra.xcrm.modules.scan.R.layout.activity_visit_checkin);
    }
  }
}
