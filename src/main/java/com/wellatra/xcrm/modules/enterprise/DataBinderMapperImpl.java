/*
 * Turns this module's 21 binding layouts into binding objects for the androidx data binding
 * library, and answers the reverse lookups the library asks for. getDataBinder converts an
 * R.layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * root view's tag is the exact string expected for that layout and constructs the matching binding
 * class. getLayoutId maps a tag back to its R.layout id, convertBrIdToString maps a property id to
 * its name, and collectDependencies hands over four further mappers. Every table is filled once in
 * a static initializer and only read afterwards.
 */
package com.wellatra.xcrm.modules.enterprise;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.enterprise.databinding.ActivityApplyJoinBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityApplyJoinSuccessBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityBeInvitedJoinBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpNoJoinBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpPwdTipBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpQrcodeBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpSettingPwdBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCreateCorpSuccessBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCreateEnterpriseBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseApplyRecordBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseEmptyBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseJoinApplyBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseManageBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityInviteMateBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityInviteMateGuideBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivitySelectWayJoinBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.AdapterEnterpriseApplyRcdBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.AdapterEnterpriseJoinApplyBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.AdapterItemInvitedCorpBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.CorpBusinesscheckItemBindingImpl;
import com.wellatra.xcrm.modules.enterprise.databinding.FragmentEnterpriseJoinApplyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder with its tag string, and an entry in
 * InnerLayoutIdLookup. Leaving one out makes that layout resolve to null or 0, or have its tag
 * rejected.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 21 with no gaps, and none is 0. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder reads 0 as a layout that does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYAPPLYJOIN = 1;

  private static final int LAYOUT_ACTIVITYAPPLYJOINSUCCESS = 2;

  private static final int LAYOUT_ACTIVITYBEINVITEDJOIN = 3;

  private static final int LAYOUT_ACTIVITYCORPNOJOIN = 4;

  private static final int LAYOUT_ACTIVITYCORPPWDTIP = 5;

  private static final int LAYOUT_ACTIVITYCORPQRCODE = 6;

  private static final int LAYOUT_ACTIVITYCORPSETTINGPWD = 7;

  private static final int LAYOUT_ACTIVITYCREATECORPSUCCESS = 8;

  private static final int LAYOUT_ACTIVITYCREATEENTERPRISE = 9;

  private static final int LAYOUT_ACTIVITYENTERPRISEAPPLYRECORD = 10;

  private static final int LAYOUT_ACTIVITYENTERPRISEEMPTY = 11;

  private static final int LAYOUT_ACTIVITYENTERPRISEJOINAPPLY = 12;

  private static final int LAYOUT_ACTIVITYENTERPRISEMANAGE = 13;

  private static final int LAYOUT_ACTIVITYINVITEMATE = 14;

  private static final int LAYOUT_ACTIVITYINVITEMATEGUIDE = 15;

  private static final int LAYOUT_ACTIVITYSELECTWAYJOIN = 16;

  private static final int LAYOUT_ADAPTERENTERPRISEAPPLYRCD = 17;

  private static final int LAYOUT_ADAPTERENTERPRISEJOINAPPLY = 18;

  private static final int LAYOUT_ADAPTERITEMINVITEDCORP = 19;

  private static final int LAYOUT_CORPBUSINESSCHECKITEM = 20;

  private static final int LAYOUT_FRAGMENTENTERPRISEJOINAPPLY = 21;

  /**
   * Keyed by R.layout resource ids, which are not small consecutive numbers, so a sparse array is
   * used instead of plain indexing. The capacity of 21 equals the number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Runs once when the class is initialized, so the table is complete before any getDataBinder
    // call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_join, LAYOUT_ACTIVITYAPPLYJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_join_success, LAYOUT_ACTIVITYAPPLYJOINSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_be_invited_join, LAYOUT_ACTIVITYBEINVITEDJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_corp_no_join, LAYOUT_ACTIVITYCORPNOJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_corp_pwd_tip, LAYOUT_ACTIVITYCORPPWDTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_corp_qrcode, LAYOUT_ACTIVITYCORPQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_corp_setting_pwd, LAYOUT_ACTIVITYCORPSETTINGPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_corp_success, LAYOUT_ACTIVITYCREATECORPSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_enterprise, LAYOUT_ACTIVITYCREATEENTERPRISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_apply_record, LAYOUT_ACTIVITYENTERPRISEAPPLYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_empty, LAYOUT_ACTIVITYENTERPRISEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_join_apply, LAYOUT_ACTIVITYENTERPRISEJOINAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_manage, LAYOUT_ACTIVITYENTERPRISEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_mate, LAYOUT_ACTIVITYINVITEMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_mate_guide, LAYOUT_ACTIVITYINVITEMATEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_way_join, LAYOUT_ACTIVITYSELECTWAYJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_enterprise_apply_rcd, LAYOUT_ADAPTERENTERPRISEAPPLYRCD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_enterprise_join_apply, LAYOUT_ADAPTERENTERPRISEJOINAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_invited_corp, LAYOUT_ADAPTERITEMINVITEDCORP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.corp_businesscheck_item, LAYOUT_CORPBUSINESSCHECKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enterprise_join_apply, LAYOUT_FRAGMENTENTERPRISEJOINAPPLY);
  }

  /**
   * Single-root path: returns null for a layout this module does not own, a new binding when the
   * tag matches, and throws when the tag is missing or wrong. A null result alone therefore means
   * the layout belongs elsewhere.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not listed in the table comes back as 0, skips the whole block and ends at the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of other modules'
      // layouts are never inspected. A missing tag on one of these layouts is an error, not a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single tag string written for its layout. Any other non-null
      // tag, such as a view from a different layout passed with this id, throws
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLYJOIN: {
          // For example, R.layout.activity_apply_join looks up local number 1 and lands here. With
          // tag "layout/activity_apply_join_0" on the root, an ActivityApplyJoinBindingImpl is
          // built over the given component and view.
          if ("layout/activity_apply_join_0".equals(tag)) {
            return new ActivityApplyJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_join is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLYJOINSUCCESS: {
          if ("layout/activity_apply_join_success_0".equals(tag)) {
            return new ActivityApplyJoinSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_join_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBEINVITEDJOIN: {
          if ("layout/activity_be_invited_join_0".equals(tag)) {
            return new ActivityBeInvitedJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_be_invited_join is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCORPNOJOIN: {
          if ("layout/activity_corp_no_join_0".equals(tag)) {
            return new ActivityCorpNoJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_corp_no_join is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCORPPWDTIP: {
          if ("layout/activity_corp_pwd_tip_0".equals(tag)) {
            return new ActivityCorpPwdTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_corp_pwd_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCORPQRCODE: {
          if ("layout/activity_corp_qrcode_0".equals(tag)) {
            return new ActivityCorpQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_corp_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCORPSETTINGPWD: {
          if ("layout/activity_corp_setting_pwd_0".equals(tag)) {
            return new ActivityCorpSettingPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_corp_setting_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATECORPSUCCESS: {
          if ("layout/activity_create_corp_success_0".equals(tag)) {
            return new ActivityCreateCorpSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_corp_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEENTERPRISE: {
          if ("layout/activity_create_enterprise_0".equals(tag)) {
            return new ActivityCreateEnterpriseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_enterprise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPRISEAPPLYRECORD: {
          if ("layout/activity_enterprise_apply_record_0".equals(tag)) {
            return new ActivityEnterpriseApplyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enterprise_apply_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPRISEEMPTY: {
          if ("layout/activity_enterprise_empty_0".equals(tag)) {
            return new ActivityEnterpriseEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enterprise_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPRISEJOINAPPLY: {
          if ("layout/activity_enterprise_join_apply_0".equals(tag)) {
            return new ActivityEnterpriseJoinApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enterprise_join_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPRISEMANAGE: {
          if ("layout/activity_enterprise_manage_0".equals(tag)) {
            return new ActivityEnterpriseManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enterprise_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEMATE: {
          if ("layout/activity_invite_mate_0".equals(tag)) {
            return new ActivityInviteMateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_mate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEMATEGUIDE: {
          if ("layout/activity_invite_mate_guide_0".equals(tag)) {
            return new ActivityInviteMateGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_mate_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTWAYJOIN: {
          if ("layout/activity_select_way_join_0".equals(tag)) {
            return new ActivitySelectWayJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_way_join is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERENTERPRISEAPPLYRCD: {
          if ("layout/adapter_enterprise_apply_rcd_0".equals(tag)) {
            return new AdapterEnterpriseApplyRcdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_enterprise_apply_rcd is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERENTERPRISEJOINAPPLY: {
          if ("layout/adapter_enterprise_join_apply_0".equals(tag)) {
            return new AdapterEnterpriseJoinApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_enterprise_join_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMINVITEDCORP: {
          if ("layout/adapter_item_invited_corp_0".equals(tag)) {
            return new AdapterItemInvitedCorpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_invited_corp is invalid. Received: " + tag);
        }
        case  LAYOUT_CORPBUSINESSCHECKITEM: {
          if ("layout/corp_businesscheck_item_0".equals(tag)) {
            return new CorpBusinesscheckItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for corp_businesscheck_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERPRISEJOINAPPLY: {
          if ("layout/fragment_enterprise_join_apply_0".equals(tag)) {
            return new FragmentEnterpriseJoinApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enterprise_join_apply is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because each local number from
    // 1 to 21 has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard must come before views[0] is read; without it, an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the remaining views are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: given "layout/activity_invite_mate_0" it returns
   * R.layout.activity_invite_mate. A null or unknown tag gives 0, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP uses for absence.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here means a null tag never triggers loading of the InnerLayoutIdLookup table.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer objects, so the null test below must come before unboxing. Returning
    // tmpVal directly on a miss would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids here are the consecutive property numbers 0 to 45 from InnerBrLookup, not R resource ids.
   * SparseArray.get returns null for any id outside that range, so callers may receive null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list and new mapper instances on each call, so a caller can change the returned
   * list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first entry is the data binding library's own baseAdapters mapper. The other three come
    // from the common, common.base and module_mvpvm packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the name table is built only when convertBrIdToString first touches
   * sKeys, not when the outer class loads. It holds 46 names under consecutive ids 0 to 45,
   * ordered by name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      // Id 0 is the data binding library's reserved name for a change to every property at once,
      // not a field of any model.
      sKeys.put(0, "_all");
      sKeys.put(1, "applyJoinPresenter");
      sKeys.put(2, "applyJoinSuccessPresenter");
      sKeys.put(3, "applyJoinSuccessUIModel");
      sKeys.put(4, "applyJoinUIModel");
      sKeys.put(5, "baseCreateFollowPersenter");
      sKeys.put(6, "baseCreateFollowUIModel");
      sKeys.put(7, "beInvitedJoinPresenter");
      sKeys.put(8, "beInvitedJoinUIModel");
      sKeys.put(9, "corpNoJoinPresenter");
      sKeys.put(10, "corpNoJoinUIModel");
      sKeys.put(11, "corpPwdTipPresenter");
      sKeys.put(12, "corpPwdTipUIModel");
      sKeys.put(13, "corpQRCodePresenter");
      sKeys.put(14, "corpQRCodeUIModel");
      sKeys.put(15, "corpSettingPwdPresenter");
      sKeys.put(16, "corpSettingPwdUIModel");
      sKeys.put(17, "createCorpSuccessPresenter");
      sKeys.put(18, "createCorpSuccessUIModel");
      sKeys.put(19, "createEnterprisePresenter");
      sKeys.put(20, "createEnterpriseUIModel");
      sKeys.put(21, "emptyPresenter");
      sKeys.put(22, "emptyUIModel");
      sKeys.put(23, "enterpriseJoinApplyPresenter");
      sKeys.put(24, "enterpriseJoinApplyUIModel");
      sKeys.put(25, "enterpriseManageUIModel");
      sKeys.put(26, "epRcdUIModel");
      sKeys.put(27, "inviteMatePresenter");
      sKeys.put(28, "inviteMateUIModel");
      sKeys.put(29, "invitedCorpUIModel");
      sKeys.put(30, "labelInfo");
      sKeys.put(31, "locationAjustPresenter");
      sKeys.put(32, "rcdInfo");
      sKeys.put(33, "rightTxt");
      sKeys.put(34, "rightTxtAlpha");
      sKeys.put(35, "rightTxtColorResId");
      sKeys.put(36, "selectUIModel");
      sKeys.put(37, "selectWayJoinPresenter");
      sKeys.put(38, "selectWayJoinUIModel");
      sKeys.put(39, "showBackBtn");
      sKeys.put(40, "showBottomLine");
      sKeys.put(41, "showRightBtn");
      sKeys.put(42, "tagPagePresenter");
      sKeys.put(43, "tagPageUIModel");
      sKeys.put(44, "titleTxt");
      sKeys.put(45, "voicePlayerUIModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder, keyed by the same exact strings. A key spelled
   * differently here than in the switch would make getLayoutId and getDataBinder disagree about
   * that layout. As a nested holder, it is built on the first getLayoutId call that passes a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_apply_join_0", R.layout.activity_apply_join);
      sKeys.put("layout/activity_apply_join_success_0", R.layout.activity_apply_join_success);
      sKeys.put("layout/activity_be_invited_join_0", R.layout.activity_be_invited_join);
      sKeys.put("layout/activity_corp_no_join_0", R.layout.activity_corp_no_join);
      sKeys.put("layout/activity_corp_pwd_tip_0", R.layout.activity_corp_pwd_tip);
      sKeys.put("layout/activity_corp_qrcode_0", R.layout.activity_corp_qrcode);
      sKeys.put("layout/activity_corp_setting_pwd_0", R.layout.activity_corp_setting_pwd);
      sKeys.put("layout/activity_create_corp_success_0", R.layout.activity_create_corp_success);
      sKeys.put("layout/activity_create_enterprise_0", R.layout.activity_create_enterprise);
      sKeys.put("layout/activity_enterprise_apply_record_0", R.layout.activity_enterprise_apply_record);
      sKeys.put("layout/activity_enterprise_empty_0", R.layout.activity_enterprise_empty);
      sKeys.put("layout/activity_enterprise_join_apply_0", R.layout.activity_enterprise_join_apply);
      sKeys.put("layout/activity_enterprise_manage_0", R.layout.activity_enterprise_manage);
      sKeys.put("layout/activity_invite_mate_0", R.layout.activity_invite_mate);
      sKeys.put("layout/activity_invite_mate_guide_0", R.layout.activity_invite_mate_guide);
      sKeys.put("layout/activity_select_way_join_0", R.layout.activity_select_way_join);
      sKeys.put("layout/adapter_enterprise_apply_rcd_0", R.layout.adapter_enterprise_apply_rcd);
      sKeys.put("layout/adapter_enterprise_join_apply_0", R.layout.adapter_enterprise_join_apply);
      sKeys.put("layout/adapter_item_invited_corp_0", R.layout.adapter_item_invited_corp);
      sKeys.put("layout/corp_businesscheck_item_0", R.layout.corp_businesscheck_item);
      sKeys.put("layout/fragment_enterprise_join_apply_0", R.layout.fragment_enterprise_join_apply);
    }
  }
}
