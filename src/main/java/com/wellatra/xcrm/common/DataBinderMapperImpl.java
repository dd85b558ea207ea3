/*
 * Maps the eleven data-binding layouts registered here to their generated binding classes, and
 * answers tag-to-layout and id-to-name lookups. getDataBinder turns a layout resource id into a
 * small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against that
 * layout's expected string, and builds the matching binding. getLayoutId goes the other way, from
 * a tag string to a resource id, through InnerLayoutIdLookup. convertBrIdToString reads a separate
 * sixteen-entry name table, and collectDependencies hands back three other mappers from other
 * packages.
 */
package com.wellatra.xcrm.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.databinding.ActivityBaseCreateFollowBindingImpl;
import com.wellatra.xcrm.common.databinding.ActivityLayoutSetTagBindingImpl;
import com.wellatra.xcrm.common.databinding.ActivityLocationAjustBindingImpl;
import com.wellatra.xcrm.common.databinding.ActivitySelectBindingImpl;
import com.wellatra.xcrm.common.databinding.ActivityVideoPlayerBindingImpl;
import com.wellatra.xcrm.common.databinding.ActivityVoicePlayerBindingImpl;
import com.wellatra.xcrm.common.databinding.AdapterItemFileSelectBindingImpl;
import com.wellatra.xcrm.common.databinding.AdapterPagedetailItemFileCountBindingImpl;
import com.wellatra.xcrm.common.databinding.AdapterSelectItemBindingImpl;
import com.wellatra.xcrm.common.databinding.ClientBottomButtonLayoutBindingImpl;
import com.wellatra.xcrm.common.databinding.FileListItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout ids it does not recognise yield null rather than an exception, which lets a caller
 * holding several mappers try the others.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * relies on this and treats 0 as a layout not registered here.
   */
  private static final int LAYOUT_ACTIVITYBASECREATEFOLLOW = 1;

  private static final int LAYOUT_ACTIVITYLAYOUTSETTAG = 2;

  private static final int LAYOUT_ACTIVITYLOCATIONAJUST = 3;

  private static final int LAYOUT_ACTIVITYSELECT = 4;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 5;

  private static final int LAYOUT_ACTIVITYVOICEPLAYER = 6;

  private static final int LAYOUT_ADAPTERITEMFILESELECT = 7;

  private static final int LAYOUT_ADAPTERPAGEDETAILITEMFILECOUNT = 8;

  private static final int LAYOUT_ADAPTERSELECTITEM = 9;

  private static final int LAYOUT_CLIENTBOTTOMBUTTONLAYOUT = 10;

  private static final int LAYOUT_FILELISTITEMLAYOUT = 11;

  /**
   * Keyed by R.layout resource id and valued by the local constants above. The capacity of 11
   * matches the eleven puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_create_follow, LAYOUT_ACTIVITYBASECREATEFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_set_tag, LAYOUT_ACTIVITYLAYOUTSETTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_ajust, LAYOUT_ACTIVITYLOCATIONAJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select, LAYOUT_ACTIVITYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_player, LAYOUT_ACTIVITYVOICEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_file_select, LAYOUT_ADAPTERITEMFILESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_pagedetail_item_file_count, LAYOUT_ADAPTERPAGEDETAILITEMFILECOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_select_item, LAYOUT_ADAPTERSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.client_bottom_button_layout, LAYOUT_CLIENTBOTTOMBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_list_item_layout, LAYOUT_FILELISTITEMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.activity_select this yields 4. For any layout never put into the table it
    // yields 0, and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Data binding layouts carry a tag string on their root view. A null tag on a layout that
      // was matched is reported as an error rather than answered with null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0. Any other tag on a matched layout throws
      // IllegalArgumentException, naming the layout and the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASECREATEFOLLOW: {
          if ("layout/activity_base_create_follow_0".equals(tag)) {
            return new ActivityBaseCreateFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_create_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTSETTAG: {
          if ("layout/activity_layout_set_tag_0".equals(tag)) {
            return new ActivityLayoutSetTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_set_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONAJUST: {
          if ("layout/activity_location_ajust_0".equals(tag)) {
            return new ActivityLocationAjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_ajust is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECT: {
          if ("layout/activity_select_0".equals(tag)) {
            return new ActivitySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            return new ActivityVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEPLAYER: {
          if ("layout/activity_voice_player_0".equals(tag)) {
            return new ActivityVoicePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMFILESELECT: {
          if ("layout/adapter_item_file_select_0".equals(tag)) {
            return new AdapterItemFileSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_file_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPAGEDETAILITEMFILECOUNT: {
          if ("layout/adapter_pagedetail_item_file_count_0".equals(tag)) {
            return new AdapterPagedetailItemFileCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_pagedetail_item_file_count is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSELECTITEM: {
          if ("layout/adapter_select_item_0".equals(tag)) {
            return new AdapterSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLIENTBOTTOMBUTTONLAYOUT: {
          if ("layout/client_bottom_button_layout_0".equals(tag)) {
            return new ClientBottomButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for client_bottom_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FILELISTITEMLAYOUT: {
          if ("layout/file_list_item_layout_0".equals(tag)) {
            return new FileListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for file_list_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case here builds a binding from several views, so
      // after that check the method returns null for every layoutId, registered or not.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for a tag not in the table.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/adapter_select_item_0" gives R.layout.adapter_select_item. The Integer
    // is unboxed only after the null check, so an unknown tag returns 0 instead of throwing
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Uses this class's own numbering, so 3 gives "labelInfo" and 15 gives "voicePlayerUIModel".
    // Any id outside 0 to 15, such as BR.labelInfo (111), gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 fits the three mappers added below. A fresh instance of each is created on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Sixteen names keyed 0 to 15. Every name also appears in BR, but only _all has the same number
   * in both; showBackBtn, for example, is 9 here and 172 there.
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
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, going from tag string to R.layout id. Its strings
   * must match, letter for letter, the tags compared in getDataBinder, or getLayoutId and
   * getDataBinder would disagree about which tags are valid.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_base_create_follow_0", com.wellatra.xcrm.common.R.layout.activity_base_create_follow);
      sKeys.put("layout/activity_layout_set_tag_0", com.wellatra.xcrm.common.R.layout.activity_layout_set_tag);
      sKeys.put("layout/activity_location_ajust_0", com.wellatra.xcrm.common.R.layout.activity_location_ajust);
      sKeys.put("layout/activity_select_0", com.wellatra.xcrm.common.R.layout.activity_select);
      sKeys.put("layout/activity_video_player_0", com.wellatra.xcrm.common.R.layout.activity_video_player);
      sKeys.put("layout/activity_voice_player_0", com.wellatra.xcrm.common.R.layout.activity_voice_player);
      sKeys.put("layout/adapter_item_file_select_0", com.wellatra.xcrm.common.R.layout.adapter_item_file_select);
      sKeys.put("layout/adapter_pagedetail_item_file_count_0", com.wellatra.xcrm.common.R.layout.adapter_pagedetail_item_file_count);
      sKeys.put("layout/adapter_select_item_0", com.wellatra.xcrm.common.R.layout.adapter_select_item);
      sKeys.put("layout/client_bottom_button_layout_0", com.wellatra.xcrm.common.R.layout.client_bottom_button_layout);
      sKeys.put("layout/file_list_item_layout_0", com.wellatra.xcrm.common.R.layout.file_list_item_layout);
    }
  }
}
