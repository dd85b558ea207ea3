/*
 * Resolves data-binding objects for four login-module layouts and translates between layout ids,
 * root-view tags and bindable property names. getDataBinder turns a resource layout id into a
 * local code of 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view's tag to
 * be the exact "layout/<name>_0" string for that layout before building the matching binding; ids
 * outside the table yield null. getLayoutId runs the other way, from tag string to resource id.
 * convertBrIdToString names a property id, and collectDependencies lists the mappers of the other
 * modules. All tables are filled in static initializers and only read afterwards.
 */
package com.wellatra.xcrm.modules.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.login.databinding.ActivityBindPhoneBindingImpl;
import com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl;
import com.wellatra.xcrm.modules.login.databinding.ActivityPasswordLoginBindingImpl;
import com.wellatra.xcrm.modules.login.databinding.ActivityVerificationCodeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method answers only for this module's layouts and ids and returns null or 0 for anything
 * else.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can stand
   * for "not one of ours" in the > 0 checks below.
   */
  private static final int LAYOUT_ACTIVITYBINDPHONE = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYPASSWORDLOGIN = 3;

  private static final int LAYOUT_ACTIVITYVERIFICATIONCODE = 4;

  /**
   * Maps resource layout ids to the local codes above; the switch in getDataBinder branches on
   * those codes rather than on resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    // Adding a layout needs an entry here, a new local code, a switch case and a tag entry in
    // InnerLayoutIdLookup, or lookups for it fall through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_phone, LAYOUT_ACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_login, LAYOUT_ACTIVITYPASSWORDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verification_code, LAYOUT_ACTIVITYVERIFICATIONCODE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_login gives 2 and reaches the LAYOUT_ACTIVITYLOGIN case,
    // while an id from another module gives 0 and skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other modules
      // are not required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBINDPHONE: {
          // The literal is the receiver, so a tag of another type or text fails the comparison
          // instead of throwing. A mismatch raises IllegalArgumentException that quotes the tag
          // received.
          if ("layout/activity_bind_phone_0".equals(tag)) {
            return new ActivityBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORDLOGIN: {
          if ("layout/activity_password_login_0".equals(tag)) {
            return new ActivityPasswordLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFICATIONCODE: {
          if ("layout/activity_verification_code_0".equals(tag)) {
            return new ActivityVerificationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_code is invalid. Received: " + tag);
        }
      }
    }
    // Null here covers both an unknown layout id and the rare case of a code with no switch case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return early, so the views[0] read below cannot go out of bounds.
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
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_login_0" gives R.layout.activity_login;
    // "layout/activity_login_1" or any other string finds no key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Keys 0 to 48 give a property name; any other id gives null, because SparseArray.get returns
    // null for an absent key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list of four fresh mapper instances on every call, in the fixed order written
    // here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, this map is built only when getLayoutId first touches it. The JVM's
   * class-initialisation rules apply to it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder exactly, or a layout could be found
     * by tag but rejected on binding.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_bind_phone_0", com.wellatra.xcrm.modules.login.R.layout.activity_bind_phone);
      sKeys.put("layout/activity_login_0", com.wellatra.xcrm.modules.login.R.layout.activity_login);
      sKeys.put("layout/activity_password_login_0", com.wellatra.xcrm.modules.login.R.layout.activity_password_login);
      sKeys.put("layout/activity_verification_code_0", com.wellatra.xcrm.modules.login.R.layout.activity_verification_code);
    }
  }

  private static class InnerBrLookup {
    /**
     * Holds 49 entries with contiguous keys 0 to 48; entry 0 is "_all", and the rest are in
     * alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(49);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "baseCreateFollowPersenter");
      sKeys.put(2, "baseCreateFollowUIModel");
      sKeys.put(3, "bindPhonePresenter");
      sKeys.put(4, "bindPhoneUIModel");
      sKeys.put(5, "displayPhone");
      sKeys.put(6, "isShowClear");
      sKeys.put(7, "isShowCloseBtn");
      sKeys.put(8, "isShowNext");
      sKeys.put(9, "isShowPasswordClear");
      sKeys.put(10, "isShowPasswordLayout");
      sKeys.put(11, "isShowVerifyCodeClear");
      sKeys.put(12, "labelInfo");
      sKeys.put(13, "lineColorDrawable");
      sKeys.put(14, "lineVerifyCodeColorDrawable");
      sKeys.put(15, "locationAjustPresenter");
      sKeys.put(16, "loginPresenter");
      sKeys.put(17, "loginType");
      sKeys.put(18, "loginTypeTxt");
      sKeys.put(19, "loginUIModel");
      sKeys.put(20, "maxPhoneLength");
      sKeys.put(21, "nextBackgroundDrawable");
      sKeys.put(22, "pageTitle");
      sKeys.put(23, "password");
      sKeys.put(24, "passwordLineColorDrawable");
      sKeys.put(25, "passwordRtBackgroundDrawable");
      sKeys.put(26, "phone");
      sKeys.put(27, "policyChecked");
      sKeys.put(28, "policyContent");
      sKeys.put(29, "rightTxt");
      sKeys.put(30, "rightTxtAlpha");
      sKeys.put(31, "rightTxtColorResId");
      sKeys.put(32, "selectUIModel");
      sKeys.put(33, "showBackBtn");
      sKeys.put(34, "showBottomLine");
      sKeys.put(35, "showRightBtn");
      sKeys.put(36, "tagPagePresenter");
      sKeys.put(37, "tagPageUIModel");
      sKeys.put(38, "titleTxt");
      sKeys.put(39, "userInfo");
      sKeys.put(40, "veriCodeTipTxt");
      sKeys.put(41, "veriCodeTipTxtColor");
      sKeys.put(42, "verificationCodePresenter");
      sKeys.put(43, "verificationCodeUIModel");
      sKeys.put(44, "verifyCode");
      sKeys.put(45, "verifyCodeBtnColor");
      sKeys.put(46, "verifyCodeBtnText");
      sKeys.put(47, "voicePlayerUIModel");
      sKeys.put(48, "zoneInfo");
    }
  }
}
