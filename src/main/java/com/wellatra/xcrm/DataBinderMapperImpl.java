/*
 * Binds views for the app's root package through the androidx data binding mapper contract, while
 * the root package's own layout tables stay empty. Both getDataBinder overloads look the layout id
 * up in an empty SparseIntArray, get 0, skip the tag check and return null, and getLayoutId
 * likewise answers 0 for every tag. The real mapping comes from collectDependencies, which hands
 * back one mapper per library and feature module. Only convertBrIdToString holds data: it turns
 * binding-variable ids 0 to 218 into their names through a nested holder class whose table is
 * filled on first use.
 */
package com.wellatra.xcrm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout-id table, created with capacity 0 and never filled in this class; SparseIntArray.get
   * returns 0 for a missing key, so every lookup in the getDataBinder overloads yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);


  /**
   * Resolves a binding for one root view; with the lookup table empty, any layoutId leads to null,
   * meaning this mapper supplies no binding and the dependency mappers must handle the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The guard needs a positive mapped id; an unmapped id such as 42 gets 0 from the empty table,
    // so the tag check below is skipped.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view reaching this branch must carry a tag, and an untagged view fails fast with a
      // RuntimeException instead of producing a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views; it follows the same lookup and
   * returns null in the same way as the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or zero-length array returns null before any lookup, so views[0] below is never read
    // from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views in the array are not inspected
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a layout tag string to a layout id, with 0 standing for "unknown" in every case,
   * including a null tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers and get yields null for an absent key, so the ternary below
    // turns that into 0 instead of unboxing null into a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name, e.g. 5 gives "applyJoinPresenter" and 216 gives
   * "vm"; ids outside 0 to 218, such as 219 or -1, give null because SparseArray.get returns null
   * for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call, sized 15 to match the 15 mappers added below, so the
   * databinding base-adapter mapper comes first, then the common and base mappers, then each
   * feature module's mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.assistant.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.callcenter.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.client.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.enterprise.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.login.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.main.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.message.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.personal.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.scan.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.visit.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.modules.web.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built by its static initializer the first time sKeys is read, so
   * the 219 strings are created only when an id is first converted.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 219 equals the number of entries, ids 0 through 218 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(219);

    static {
      // Id 0 is "_all", the data binding name used when a change notification covers every
      // bindable property rather than one field.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "addressBookMenu");
      sKeys.put(3, "applicationPresenter");
      sKeys.put(4, "applicationUIModel");
      sKeys.put(5, "applyJoinPresenter");
      sKeys.put(6, "applyJoinSuccessPresenter");
      sKeys.put(7, "applyJoinSuccessUIModel");
      sKeys.put(8, "applyJoinUIModel");
      sKeys.put(9, "approveMenu");
      sKeys.put(10, "assistantPresenter");
      sKeys.put(11, "assistantUIModel");
      sKeys.put(12, "assocContactUIModel");
      sKeys.put(13, "baseCreateFollowPersenter");
      sKeys.put(14, "baseCreateFollowUIModel");
      sKeys.put(15, "beInvitedJoinPresenter");
      sKeys.put(16, "beInvitedJoinUIModel");
      sKeys.put(17, "bindPhonePresenter");
      sKeys.put(18, "bindPhoneUIModel");
      sKeys.put(19, "briefingInfo");
      sKeys.put(20, "callDialItemInfo");
      sKeys.put(21, "callDialUIModel");
      sKeys.put(22, "callPhoneInfo");
      sKeys.put(23, "callPhoneWindowPresenter");
      sKeys.put(24, "callPhoneWindowUIModel");
      sKeys.put(25, "callPresenter");
      sKeys.put(26, "callUIModel");
      sKeys.put(27, "canMulti");
      sKeys.put(28, "cardInfo");
      sKeys.put(29, "changeSalesStageUIModel");
      sKeys.put(30, "chooseGroupPresenter");
      sKeys.put(31, "clearUnreadMsgDrawable");
      sKeys.put(32, "clientGroupUIModel");
      sKeys.put(33, "clientListPresenter");
      sKeys.put(34, "clientListUIModel");
      sKeys.put(35, "clientPresenter");
      sKeys.put(36, "clientRelationContactsPresenter");
      sKeys.put(37, "clientRelationContactsUIModel");
      sKeys.put(38, "clientSelectSMSPresenter");
      sKeys.put(39, "clientSelectSMSUIModel");
      sKeys.put(40, "clientTopOpItemInfo");
      sKeys.put(41, "clientUIModel");
      sKeys.put(42, "clientUpcomingInfo");
      sKeys.put(43, "clientV2ListPresenter");
      sKeys.put(44, "clientV2ListUIModel");
      sKeys.put(45, "clientV2Presenter");
      sKeys.put(46, "clientV2SearchPresenter");
      sKeys.put(47, "clientV2SearchUIModel");
      sKeys.put(48, "clientV2UIModel");
      sKeys.put(49, "clueInfo");
      sKeys.put(50, "completeTxt");
      sKeys.put(51, "contactInfo");
      sKeys.put(52, "contactSource");
      sKeys.put(53, "corpNoJoinPresenter");
      sKeys.put(54, "corpNoJoinUIModel");
      sKeys.put(55, "corpPwdTipPresenter");
      sKeys.put(56, "corpPwdTipUIModel");
      sKeys.put(57, "corpQRCodePresenter");
      sKeys.put(58, "corpQRCodeUIModel");
      sKeys.put(59, "corpSettingPwdPresenter");
      sKeys.put(60, "corpSettingPwdUIModel");
      sKeys.put(61, "createCorpSuccessPresenter");
      sKeys.put(62, "createCorpSuccessUIModel");
      sKeys.put(63, "createEnterprisePresenter");
      sKeys.put(64, "createEnterpriseUIModel");
      sKeys.put(65, "createFollowUIModel");
      sKeys.put(66, "createInfo");
      sKeys.put(67, "createPagePresenter");
      sKeys.put(68, "createPageUIModel");
      sKeys.put(69, "crmMainPresenter");
      sKeys.put(70, "customerAbilityInfo");
      sKeys.put(71, "detailHistoryInfo");
      sKeys.put(72, "detailRelatedPresenter");
      sKeys.put(73, "displayPhone");
      sKeys.put(74, "emptyPresenter");
      sKeys.put(75, "emptyUIModel");
      sKeys.put(76, "enterpriseJoinApplyPresenter");
      sKeys.put(77, "enterpriseJoinApplyUIModel");
      sKeys.put(78, "enterpriseManageUIModel");
      sKeys.put(79, "enterpriseManagerMenu");
      sKeys.put(80, "epRcdUIModel");
      sKeys.put(81, "fieldComponentUIModel");
      sKeys.put(82, "filterEditPresenter");
      sKeys.put(83, "filterEditUIModel");
      sKeys.put(84, "firstRowText");
      sKeys.put(85, "holder");
      sKeys.put(86, "homePresenter");
      sKeys.put(87, "homeUIModel");
      sKeys.put(88, "hotInfo");
      sKeys.put(89, "hotItemPresenter");
      sKeys.put(90, "hotItemUIModel");
      sKeys.put(91, "incoming");
      sKeys.put(92, "introVideoSelectPresenter");
      sKeys.put(93, "introVideoSelectUIModel");
      sKeys.put(94, "inviteMatePresenter");
      sKeys.put(95, "inviteMateUIModel");
      sKeys.put(96, "invitedCorpUIModel");
      sKeys.put(97, "isClearBtnEnable");
      sKeys.put(98, "isFilterStatusSelected");
      sKeys.put(99, "isHideInviteEntry");
      sKeys.put(100, "isMulti");
      sKeys.put(101, "isShowAddIcon");
      sKeys.put(102, "isShowClear");
      sKeys.put(103, "isShowCloseBtn");
      sKeys.put(104, "isShowNext");
      sKeys.put(105, "isShowPasswordClear");
      sKeys.put(106, "isShowPasswordLayout");
      sKeys.put(107, "isShowTitleDownArrowIcon");
      sKeys.put(108, "isShowVerifyCodeClear");
      sKeys.put(109, "isSortStatusDefault");
      sKeys.put(110, "isVisitor");
      sKeys.put(111, "labelInfo");
      sKeys.put(112, "lineColorDrawable");
      sKeys.put(113, "lineVerifyCodeColorDrawable");
      sKeys.put(114, "locationAjustPresenter");
      sKeys.put(115, "loginPresenter");
      sKeys.put(116, "loginType");
      sKeys.put(117, "loginTypeTxt");
      sKeys.put(118, "loginUIModel");
      sKeys.put(119, "lookoverPresenter");
      sKeys.put(120, "mainUIModel");
      sKeys.put(121, "matchFlag");
      sKeys.put(122, "maxPhoneLength");
      sKeys.put(123, "menuInfo");
      sKeys.put(124, "messageFirstListPresenter");
      sKeys.put(125, "messageFirstListUIModel");
      sKeys.put(126, "messagePresenter");
      sKeys.put(127, "messageTabPresenter");
      sKeys.put(128, "messageTabUIModel");
      sKeys.put(129, "messageUIModel");
      sKeys.put(130, "msgInfo");
      sKeys.put(131, "nextBackgroundDrawable");
      sKeys.put(132, "packageBtnBg");
      sKeys.put(133, "packageBtnTxt");
      sKeys.put(134, "packageBtnTxtColorResId");
      sKeys.put(135, "packageInfo");
      sKeys.put(136, "pageDetailEditPresenter");
      sKeys.put(137, "pageDetailEditUIModel");
      sKeys.put(138, "pageDetailInfo");
      sKeys.put(139, "pageDetailPresenter");
      sKeys.put(140, "pageDetailUIModel");
      sKeys.put(141, "pageEmptyShow");
      sKeys.put(142, "pageEmptyTitleTxt");
      sKeys.put(143, "pageTitle");
      sKeys.put(144, "password");
      sKeys.put(145, "passwordLineColorDrawable");
      sKeys.put(146, "passwordRtBackgroundDrawable");
      sKeys.put(147, "personalPresenter");
      sKeys.put(148, "personalUIModel");
      sKeys.put(149, "phone");
      sKeys.put(150, "phoneStatusTxt");
      sKeys.put(151, "policyChecked");
      sKeys.put(152, "policyContent");
      sKeys.put(153, "privateSeaTransformPresenter");
      sKeys.put(154, "privateSeaTransformUIModel");
      sKeys.put(155, "productListPresenter");
      sKeys.put(156, "publicSeaPresenter");
      sKeys.put(157, "rcdInfo");
      sKeys.put(158, "rightTxt");
      sKeys.put(159, "rightTxtAlpha");
      sKeys.put(160, "rightTxtColorResId");
      sKeys.put(161, "searchHitTxt");
      sKeys.put(162, "searchPresenter");
      sKeys.put(163, "searchTxt");
      sKeys.put(164, "selectPresenter");
      sKeys.put(165, "selectSearchPresenter");
      sKeys.put(166, "selectUIModel");
      sKeys.put(167, "selectWayJoinPresenter");
      sKeys.put(168, "selectWayJoinUIModel");
      sKeys.put(169, "settingPresenter");
      sKeys.put(170, "settingUIModel");
      sKeys.put(171, "share");
      sKeys.put(172, "showBackBtn");
      sKeys.put(173, "showBottomLine");
      sKeys.put(174, "showEmpty");
      sKeys.put(175, "showFeedbackEntry");
      sKeys.put(176, "showLine");
      sKeys.put(177, "showMoreTip");
      sKeys.put(178, "showPackageInfo");
      sKeys.put(179, "showPackagePersonal");
      sKeys.put(180, "showPageEmpty");
      sKeys.put(181, "showRightBtn");
      sKeys.put(182, "showSearch");
      sKeys.put(183, "showSecondaryTitle");
      sKeys.put(184, "showSettingRedTip");
      sKeys.put(185, "showSmsContent");
      sKeys.put(186, "showTab");
      sKeys.put(187, "showTabLine");
      sKeys.put(188, "showTip");
      sKeys.put(189, "showTipMsg");
      sKeys.put(190, "showTitleLabel");
      sKeys.put(191, "showncomingAccept");
      sKeys.put(192, "sipCall");
      sKeys.put(193, "smsPresenter");
      sKeys.put(194, "smsUIModel");
      sKeys.put(195, "speakerBtnBg");
      sKeys.put(196, "stageName");
      sKeys.put(197, "state");
      sKeys.put(198, "tabInfoList");
      sKeys.put(199, "tagPagePresenter");
      sKeys.put(200, "tagPageUIModel");
      sKeys.put(201, "targetTxt");
      sKeys.put(202, "templateInfo");
      sKeys.put(203, "titleImgClick");
      sKeys.put(204, "titleTxt");
      sKeys.put(205, "updateNum");
      sKeys.put(206, "updateNumTip");
      sKeys.put(207, "userInfo");
      sKeys.put(208, "veriCodeTipTxt");
      sKeys.put(209, "veriCodeTipTxtColor");
      sKeys.put(210, "verificationCodePresenter");
      sKeys.put(211, "verificationCodeUIModel");
      sKeys.put(212, "verifyCode");
      sKeys.put(213, "verifyCodeBtnColor");
      sKeys.put(214, "verifyCodeBtnText");
      sKeys.put(215, "visitCheckInPresenter");
      sKeys.put(216, "vm");
      sKeys.put(217, "voicePlayerUIModel");
      sKeys.put(218, "zoneInfo");
    }
  }

  /**
   * Tag-to-layout-id table for getLayoutId; it is created with capacity 0 and never filled, so no
   * tag ever maps to a non-zero id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
