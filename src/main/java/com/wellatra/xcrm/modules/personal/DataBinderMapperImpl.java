/*
 * Maps this module's four data-binding layouts to their binding classes, and translates between
 * root tags, layout ids and variable-id names. A layout resource id is first reduced to a local
 * number from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag string is then checked
 * against the one expected tag before a binding object is built. getLayoutId goes the other way,
 * from tag to resource id, and convertBrIdToString names variable ids from a fixed table.
 * collectDependencies lists the mappers of the libraries and modules whose layouts these ones can
 * include.
 */
package com.wellatra.xcrm.modules.personal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.personal.databinding.ActivityGuideVideoPlayerBindingImpl;
import com.wellatra.xcrm.modules.personal.databinding.ActivityIntroVideoSelectBindingImpl;
import com.wellatra.xcrm.modules.personal.databinding.ActivitySettingBindingImpl;
import com.wellatra.xcrm.modules.personal.databinding.FragmentPersonalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, so 0, which SparseIntArray.get returns for a missing key, can
   * mean that the layout is not one of these four.
   */
  private static final int LAYOUT_ACTIVITYGUIDEVIDEOPLAYER = 1;

  private static final int LAYOUT_ACTIVITYINTROVIDEOSELECT = 2;

  private static final int LAYOUT_ACTIVITYSETTING = 3;

  private static final int LAYOUT_FRAGMENTPERSONAL = 4;

  /**
   * Keys are R.layout ids and values are the local numbers above; the capacity of 4 matches the
   * four entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.personal.R.layout.activity_guide_video_player, LAYOUT_ACTIVITYGUIDEVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.personal.R.layout.activity_intro_video_select, LAYOUT_ACTIVITYINTROVIDEOSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.personal.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.personal.R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table the lookup yields 0, the branch is skipped and null is
    // returned, so null tells the caller that this mapper does not know the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag selects the exact layout; a missing tag is a hard error here rather than a
      // null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGUIDEVIDEOPLAYER: {
          // Example: activity_guide_video_player gives local number 1, and a root tagged
          // "layout/activity_guide_video_player_0" yields its binding; any other tag throws,
          // quoting the received value.
          if ("layout/activity_guide_video_player_0".equals(tag)) {
            return new ActivityGuideVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTROVIDEOSELECT: {
          if ("layout/activity_intro_video_select_0".equals(tag)) {
            return new ActivityIntroVideoSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro_video_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONAL: {
          if ("layout/fragment_personal_0".equals(tag)) {
            return new FragmentPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form: a null or empty array returns null, and for a known layout only the first
    // view's tag is checked. Every path then ends in null, so none of the four layouts is bound
    // through this overload.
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

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both map to 0, the same "no layout" value the lookup above
    // uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 36.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds four mappers, the library's base adapters plus three project modules, and a new list
    // with new mapper objects is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the 37-name table is built only when convertBrIdToString first touches
   * it. Index 0 is the catch-all "_all" id, and the rest run in alphabetical order.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(37);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "addressBookMenu");
      sKeys.put(2, "approveMenu");
      sKeys.put(3, "baseCreateFollowPersenter");
      sKeys.put(4, "baseCreateFollowUIModel");
      sKeys.put(5, "cardInfo");
      sKeys.put(6, "enterpriseManagerMenu");
      sKeys.put(7, "introVideoSelectPresenter");
      sKeys.put(8, "introVideoSelectUIModel");
      sKeys.put(9, "isHideInviteEntry");
      sKeys.put(10, "isVisitor");
      sKeys.put(11, "labelInfo");
      sKeys.put(12, "locationAjustPresenter");
      sKeys.put(13, "packageBtnBg");
      sKeys.put(14, "packageBtnTxt");
      sKeys.put(15, "packageBtnTxtColorResId");
      sKeys.put(16, "packageInfo");
      sKeys.put(17, "personalPresenter");
      sKeys.put(18, "personalUIModel");
      sKeys.put(19, "rightTxt");
      sKeys.put(20, "rightTxtAlpha");
      sKeys.put(21, "rightTxtColorResId");
      sKeys.put(22, "selectUIModel");
      sKeys.put(23, "settingPresenter");
      sKeys.put(24, "settingUIModel");
      sKeys.put(25, "showBackBtn");
      sKeys.put(26, "showBottomLine");
      sKeys.put(27, "showFeedbackEntry");
      sKeys.put(28, "showPackageInfo");
      sKeys.put(29, "showPackagePersonal");
      sKeys.put(30, "showRightBtn");
      sKeys.put(31, "showSettingRedTip");
      sKeys.put(32, "tagPagePresenter");
      sKeys.put(33, "tagPageUIModel");
      sKeys.put(34, "titleTxt");
      sKeys.put(35, "userInfo");
      sKeys.put(36, "voicePlayerUIModel");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: each expected root tag is mapped to its R.layout
   * id, and the table is built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_guide_video_player_0", com.wellatra.xcrm.modules.personal.R.layout.activity_guide_video_player);
      sKeys.put("layout/activity_intro_video_select_0", com.wellatra.xcrm.modules.personal.R.layout.activity_intro_video_select);
      sKeys.put("layout/activity_setting_0", com.wellatra.xcrm.modules.personal.R.layout.activity_setting);
      sKeys.put("layout/fragment_personal_0", com.wellatra.xcrm.modules.personal.R.layout.fragment_personal);
    }
  }
}
