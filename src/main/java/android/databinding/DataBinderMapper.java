/*
 * Maps Android layout resource ids to the binding objects for those layouts, maps root-view tag
 * strings back to layout ids, and turns numeric binding-variable ids into their names. A caller
 * that holds only an inflated root view can read its tag, pass it to getLayoutId, and hand the
 * returned id with the view to getDataBinder, which calls the static bind method of the matching
 * binding class. Both lookups report a miss with a sentinel, 0 for ids and null for bindings, so a
 * miss in the first step carries through to a null binding in the second. The only shared data is
 * the static name table behind convertBrIdToString; the instance methods read no instance fields.
 */
package android.databinding;

import android.view.View;

import com.wellatra.xcrm.R;

/**
 * Package-private, so only code in android.databinding can name the type, even though the
 * constructor is public. No instance fields exist and every method is a lookup over switch
 * statements or a static array, so separate instances behave identically and creating one has no
 * side effects.
 */
class DataBinderMapper {
  /**
   * Minimum platform API level, 21, kept as a static final field with a constant initializer; Java
   * inlines such compile-time constants into any class that reads them, so a reader compiled
   * earlier keeps the old value until it is recompiled.
   */
  final static int TARGET_MIN_SDK = 21;
  /**
   * Takes no arguments and sets nothing, because the class has no instance state to initialise.
   */
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for a single-root view inflated from layoutId by dispatching on the id and
   * delegating to the static bind method of the binding class for that layout. The
   * bindingComponent argument is handed through untouched, so whatever the component supplies
   * reaches the new binding. For example, R.layout.activity_login yields
   * ActivityLoginBinding.bind(view, bindingComponent), while an id with no case, such as 0, falls
   * out of the switch and returns null. The binding class is chosen from layoutId alone and
   * nothing here inspects the view, so the view should be the root inflated from that same layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be constant expressions, so this switch compiles only while the R.layout
    // fields are final constants, and two layouts sharing one id value would be duplicate labels
    // and fail to compile. Cases are listed in alphabetical order of layout name, which helps
    // finding an entry but has no effect on which case is taken.
    switch(layoutId) {
      // Each case returns at once, so there is no fall-through from one case to the next; the
      // braces only open a block and do not change control flow.
      case  R.layout.activity_apply_join: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityApplyJoinBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_apply_join_success: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityApplyJoinSuccessBinding.bind(view, bindingComponent);
        }
      // A tag lookup followed by this switch forms the usual path:
      // getLayoutId("layout/activity_assistant_0") returns R.layout.activity_assistant, and
      // passing that id here with the same view returns ActivityAssistantBinding.bind(view,
      // bindingComponent).
      case  R.layout.activity_assistant: {
          return com.wellatra.xcrm.modules.assistant.databinding.ActivityAssistantBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_base_create_follow: {
          // Binding classes sit in different packages, a shared common package for layouts like
          // this one and per-feature module packages for others, so moving a binding class to
          // another package means changing the fully qualified name written in its case here; the
          // switch has no import to lean on.
          return com.wellatra.xcrm.common.databinding.ActivityBaseCreateFollowBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_be_invited_join: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityBeInvitedJoinBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_bind_phone: {
          return com.wellatra.xcrm.modules.login.databinding.ActivityBindPhoneBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_call_dial: {
          return com.wellatra.xcrm.modules.callcenter.databinding.ActivityCallDialBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_call_phone_window: {
          return com.wellatra.xcrm.modules.callcenter.databinding.ActivityCallPhoneWindowBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_change_sales_stage: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityChangeSalesStageBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_client_group_choose: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityClientGroupChooseBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_client_lookover: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityClientLookoverBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_client_search: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityClientSearchBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_client_select: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityClientSelectBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_client_select_sms: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityClientSelectSmsBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_clientv2_list: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityClientv2ListBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_clientv2_search: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityClientv2SearchBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_corp_no_join: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpNoJoinBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_corp_pwd_tip: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpPwdTipBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_corp_qrcode: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpQrcodeBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_corp_setting_pwd: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpSettingPwdBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_create_corp_success: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityCreateCorpSuccessBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_create_enterprise: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityCreateEnterpriseBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_create_follow: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityCreateFollowBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_create_page: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityCreatePageBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_crm_main: {
          return com.wellatra.xcrm.modules.main.databinding.ActivityCrmMainBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_detail: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityDetailBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_detail_edit: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityDetailEditBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_enterprise_apply_record: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseApplyRecordBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_enterprise_empty: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseEmptyBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_enterprise_join_apply: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseJoinApplyBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_enterprise_manage: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseManageBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_intro_video_select: {
          return com.wellatra.xcrm.modules.personal.databinding.ActivityIntroVideoSelectBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_invite_mate: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityInviteMateBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_invite_mate_guide: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivityInviteMateGuideBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_layout_assoc_contact: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityLayoutAssocContactBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_layout_relation_contacts: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityLayoutRelationContactsBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_layout_set_tag: {
          // The declared return type is ViewDataBinding, so a caller that needs the concrete
          // class, such as ActivityLayoutSetTagBinding for this case, must cast; that cast matches
          // only when layoutId names the layout the view was really inflated from.
          return com.wellatra.xcrm.common.databinding.ActivityLayoutSetTagBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_location_ajust: {
          return com.wellatra.xcrm.common.databinding.ActivityLocationAjustBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_login: {
          return com.wellatra.xcrm.modules.login.databinding.ActivityLoginBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_message: {
          return com.wellatra.xcrm.modules.message.databinding.ActivityMessageBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_private_sea_transform: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityPrivateSeaTransformBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_public_sea: {
          return com.wellatra.xcrm.modules.client.databinding.ActivityPublicSeaBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_scan_result_transparent: {
          return com.wellatra.xcrm.modules.scan.databinding.ActivityScanResultTransparentBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_select: {
          return com.wellatra.xcrm.common.databinding.ActivitySelectBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_select_client_search: {
          return com.wellatra.xcrm.modules.client.databinding.ActivitySelectClientSearchBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_select_way_join: {
          return com.wellatra.xcrm.modules.enterprise.databinding.ActivitySelectWayJoinBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_setting: {
          return com.wellatra.xcrm.modules.personal.databinding.ActivitySettingBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_sms: {
          return com.wellatra.xcrm.modules.assistant.databinding.ActivitySmsBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_verification_code: {
          return com.wellatra.xcrm.modules.login.databinding.ActivityVerificationCodeBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_video_player: {
          return com.wellatra.xcrm.common.databinding.ActivityVideoPlayerBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_visit_checkin: {
          return com.wellatra.xcrm.modules.visit.databinding.ActivityVisitCheckinBinding.bind(view, bindingComponent);
        }
      case  R.layout.activity_voice_player: {
          return com.wellatra.xcrm.common.databinding.ActivityVoicePlayerBinding.bind(view, bindingComponent);
        }
      // Layouts whose names start with adapter_ are bound through the same path as the activity_
      // ones: the method distinguishes layouts only by id, never by file-name prefix, so any
      // layout with a case here can be bound whatever kind of screen part it backs.
      case  R.layout.adapter_clientv2_grid_item: {
          return com.wellatra.xcrm.modules.client.databinding.AdapterClientv2GridItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_clientv2_item: {
          return com.wellatra.xcrm.modules.client.databinding.AdapterClientv2ItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_clientv2_plan_item: {
          return com.wellatra.xcrm.modules.client.databinding.AdapterClientv2PlanItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_clientv2_tool_item: {
          return com.wellatra.xcrm.modules.client.databinding.AdapterClientv2ToolItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_enterprise_apply_rcd: {
          return com.wellatra.xcrm.modules.enterprise.databinding.AdapterEnterpriseApplyRcdBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_enterprise_join_apply: {
          return com.wellatra.xcrm.modules.enterprise.databinding.AdapterEnterpriseJoinApplyBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_application: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemApplicationBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_call_confirm_bo: {
          return com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmBoBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_call_confirm_contact: {
          return com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmContactBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_call_confirm_contact_name: {
          return com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmContactNameBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_call_confirm_describe: {
          return com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmDescribeBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_call_device: {
          return com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallDeviceBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_call_dial: {
          return com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallDialBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_contact_info: {
          return com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemContactInfoBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_create: {
          return com.wellatra.xcrm.modules.client.databinding.AdapterItemCreateBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_customer_ability: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemCustomerAbilityBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_customer_ability_child: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemCustomerAbilityChildBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_grid_application: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemGridApplicationBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_hot_large_img: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemHotLargeImgBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_hot_normal_img: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemHotNormalImgBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_hot_three_img: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemHotThreeImgBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_hot_title: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemHotTitleBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_invited_corp: {
          return com.wellatra.xcrm.modules.enterprise.databinding.AdapterItemInvitedCorpBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_other: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemOtherBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_processdetail: {
          return com.wellatra.xcrm.modules.client.databinding.AdapterItemProcessdetailBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_sales_brief: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_sales_brief_child: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefChildBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_sales_brief_dash_board: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefDashBoardBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_sales_brief_funnel: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefFunnelBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_sales_brief_view_pager: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefViewPagerBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_item_share: {
          return com.wellatra.xcrm.modules.main.databinding.AdapterItemShareBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_message_main: {
          return com.wellatra.xcrm.modules.message.databinding.AdapterMessageMainBinding.bind(view, bindingComponent);
        }
      case  R.layout.adapter_select_item: {
          return com.wellatra.xcrm.common.databinding.AdapterSelectItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.assistant_msg_item: {
          return com.wellatra.xcrm.modules.assistant.databinding.AssistantMsgItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.assistant_recommend_item: {
          return com.wellatra.xcrm.modules.assistant.databinding.AssistantRecommendItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.client_bottom_button_layout: {
          return com.wellatra.xcrm.common.databinding.ClientBottomButtonLayoutBinding.bind(view, bindingComponent);
        }
      case  R.layout.common_toplayout_back_white_bg: {
          return com.wellatra.xcrm.common.databinding.CommonToplayoutBackWhiteBgBinding.bind(view, bindingComponent);
        }
      // bindingComponent is forwarded unchanged to every bind call, so a null component reaches
      // the binding classes as null; this method neither checks nor replaces it.
      case  R.layout.dialog_call_confirm: {
          return com.wellatra.xcrm.modules.callcenter.databinding.DialogCallConfirmBinding.bind(view, bindingComponent);
        }
      case  R.layout.dialog_call_devices: {
          return com.wellatra.xcrm.modules.callcenter.databinding.DialogCallDevicesBinding.bind(view, bindingComponent);
        }
      case  R.layout.dialog_transaction_order: {
          return com.wellatra.xcrm.modules.client.databinding.DialogTransactionOrderBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_application: {
          return com.wellatra.xcrm.modules.main.databinding.FragmentApplicationBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_client: {
          return com.wellatra.xcrm.modules.client.databinding.FragmentClientBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_client_filter_edit: {
          return com.wellatra.xcrm.modules.client.databinding.FragmentClientFilterEditBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_client_list: {
          return com.wellatra.xcrm.modules.client.databinding.FragmentClientListBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_client_v2: {
          return com.wellatra.xcrm.modules.client.databinding.FragmentClientV2Binding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_detail_related: {
          return com.wellatra.xcrm.modules.client.databinding.FragmentDetailRelatedBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_enterprise_join_apply: {
          return com.wellatra.xcrm.modules.enterprise.databinding.FragmentEnterpriseJoinApplyBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_home: {
          return com.wellatra.xcrm.modules.main.databinding.FragmentHomeBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_hot_item: {
          return com.wellatra.xcrm.modules.main.databinding.FragmentHotItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_message_main: {
          return com.wellatra.xcrm.modules.message.databinding.FragmentMessageMainBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_message_tab: {
          return com.wellatra.xcrm.modules.message.databinding.FragmentMessageTabBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_personal: {
          return com.wellatra.xcrm.modules.personal.databinding.FragmentPersonalBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_recyclerview: {
          return com.wellatra.xcrm.modules.client.databinding.FragmentRecyclerviewBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_sms_template: {
          return com.wellatra.xcrm.modules.assistant.databinding.FragmentSmsTemplateBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_we_recyclerview: {
          return com.wellatra.xcrm.modules.client.databinding.FragmentWeRecyclerviewBinding.bind(view, bindingComponent);
        }
      case  R.layout.fragment_wechat: {
          return com.wellatra.xcrm.modules.client.databinding.FragmentWechatBinding.bind(view, bindingComponent);
        }
      case  R.layout.sms_template_item: {
          return com.wellatra.xcrm.modules.assistant.databinding.SmsTemplateItemBinding.bind(view, bindingComponent);
        }
      case  R.layout.sms_toplayout_back_white_bg: {
          return com.wellatra.xcrm.modules.assistant.databinding.SmsToplayoutBackWhiteBgBinding.bind(view, bindingComponent);
        }
    }
    // Reached for any layoutId without a case, including the 0 that getLayoutId returns for a null
    // or unknown tag; callers must treat null as "no binding for this layout". A layout that
    // should be bindable needs a case here, and a matching tag case in getLayoutId if it is to be
    // found from a view tag.
    return null;
  }
  /**
   * Overload for bindings that span several root views. It returns null for every input, so a
   * caller that passes an array of roots gets no binding whatever layoutId it gives and has to be
   * ready for null. Unlike the single-view overload it is package-private.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Turns the tag string of a bound root view into its layout id. Tags take the form
   * layout/<layout file name>_0, so "layout/activity_login_0" returns R.layout.activity_login.
   * Matching is exact and case-sensitive: "layout/activity_login_1", "layout/activity_login" or
   * "Layout/activity_login_0" match no case and fall through to return 0, which getDataBinder then
   * turns into null.
   */
  int getLayoutId(String tag) {
    // The null check has to come before the switch, because a switch on a null String throws
    // NullPointerException in Java; returning 0 here lets a view with no tag produce the same
    // not-found result as an unknown tag.
    if (tag == null) {
      // 0 also comes back below for a tag that matches no case, so the return value alone does not
      // tell a missing tag from an unrecognised one.
      return 0;
    }
    // A String switch picks a case by hashCode and then confirms with equals, so two different
    // tags whose hash codes collide still reach their own cases, and the order the cases are
    // written in does not change which layout id is returned.
    switch(tag) {
      // Every tag literal ends in _0 and the suffix is part of the compared string, so a tag
      // ending in any other suffix matches nothing here and yields 0.
      case "layout/activity_corp_no_join_0": {
        return  R.layout.activity_corp_no_join;
      }
      case "layout/activity_voice_player_0": {
        return  R.layout.activity_voice_player;
      }
      case "layout/activity_client_select_0": {
        return  R.layout.activity_client_select;
      }
      case "layout/activity_location_ajust_0": {
        return  R.layout.activity_location_ajust;
      }
      case "layout/activity_private_sea_transform_0": {
        return  R.layout.activity_private_sea_transform;
      }
      case "layout/sms_template_item_0": {
        return  R.layout.sms_template_item;
      }
      case "layout/activity_create_enterprise_0": {
        return  R.layout.activity_create_enterprise;
      }
      case "layout/activity_select_way_join_0": {
        return  R.layout.activity_select_way_join;
      }
      case "layout/adapter_item_customer_ability_child_0": {
        return  R.layout.adapter_item_customer_ability_child;
      }
      case "layout/adapter_clientv2_tool_item_0": {
        return  R.layout.adapter_clientv2_tool_item;
      }
      case "layout/fragment_client_list_0": {
        return  R.layout.fragment_client_list;
      }
      case "layout/adapter_item_call_confirm_describe_0": {
        return  R.layout.adapter_item_call_confirm_describe;
      }
      case "layout/fragment_message_main_0": {
        return  R.layout.fragment_message_main;
      }
      case "layout/adapter_item_share_0": {
        return  R.layout.adapter_item_share;
      }
      case "layout/activity_sms_0": {
        return  R.layout.activity_sms;
      }
      case "layout/activity_enterprise_apply_record_0": {
        return  R.layout.activity_enterprise_apply_record;
      }
      case "layout/adapter_item_call_confirm_bo_0": {
        return  R.layout.adapter_item_call_confirm_bo;
      }
      case "layout/fragment_client_0": {
        return  R.layout.fragment_client;
      }
      case "layout/adapter_item_call_device_0": {
        return  R.layout.adapter_item_call_device;
      }
      case "layout/adapter_item_hot_large_img_0": {
        return  R.layout.adapter_item_hot_large_img;
      }
      case "layout/adapter_item_invited_corp_0": {
        return  R.layout.adapter_item_invited_corp;
      }
      case "layout/activity_invite_mate_0": {
        return  R.layout.activity_invite_mate;
      }
      case "layout/activity_enterprise_join_apply_0": {
        return  R.layout.activity_enterprise_join_apply;
      }
      // The comparison covers the whole string, not a prefix, so "layout/activity_apply_join_0"
      // and "layout/activity_apply_join_success_0" never match each other even though one name
      // starts with the other.
      case "layout/activity_apply_join_success_0": {
        return  R.layout.activity_apply_join_success;
      }
      case "layout/activity_setting_0": {
        return  R.layout.activity_setting;
      }
      case "layout/activity_create_page_0": {
        return  R.layout.activity_create_page;
      }
      case "layout/adapter_item_contact_info_0": {
        return  R.layout.adapter_item_contact_info;
      }
      case "layout/adapter_select_item_0": {
        return  R.layout.adapter_select_item;
      }
      case "layout/activity_scan_result_transparent_0": {
        return  R.layout.activity_scan_result_transparent;
      }
      case "layout/activity_base_create_follow_0": {
        return  R.layout.activity_base_create_follow;
      }
      case "layout/fragment_client_filter_edit_0": {
        return  R.layout.fragment_client_filter_edit;
      }
      case "layout/adapter_item_sales_brief_funnel_0": {
        return  R.layout.adapter_item_sales_brief_funnel;
      }
      case "layout/activity_select_client_search_0": {
        return  R.layout.activity_select_client_search;
      }
      case "layout/activity_verification_code_0": {
        return  R.layout.activity_verification_code;
      }
      case "layout/fragment_home_0": {
        return  R.layout.fragment_home;
      }
      case "layout/adapter_item_sales_brief_dash_board_0": {
        return  R.layout.adapter_item_sales_brief_dash_board;
      }
      case "layout/assistant_recommend_item_0": {
        return  R.layout.assistant_recommend_item;
      }
      case "layout/adapter_item_sales_brief_0": {
        return  R.layout.adapter_item_sales_brief;
      }
      case "layout/adapter_enterprise_apply_rcd_0": {
        return  R.layout.adapter_enterprise_apply_rcd;
      }
      case "layout/activity_apply_join_0": {
        return  R.layout.activity_apply_join;
      }
      case "layout/adapter_item_grid_application_0": {
        return  R.layout.adapter_item_grid_application;
      }
      case "layout/fragment_recyclerview_0": {
        return  R.layout.fragment_recyclerview;
      }
      case "layout/activity_layout_assoc_contact_0": {
        return  R.layout.activity_layout_assoc_contact;
      }
      case "layout/activity_invite_mate_guide_0": {
        return  R.layout.activity_invite_mate_guide;
      }
      case "layout/adapter_item_other_0": {
        return  R.layout.adapter_item_other;
      }
      case "layout/activity_call_dial_0": {
        return  R.layout.activity_call_dial;
      }
      case "layout/activity_corp_pwd_tip_0": {
        return  R.layout.activity_corp_pwd_tip;
      }
      case "layout/activity_client_lookover_0": {
        return  R.layout.activity_client_lookover;
      }
      case "layout/activity_create_follow_0": {
        return  R.layout.activity_create_follow;
      }
      case "layout/activity_login_0": {
        return  R.layout.activity_login;
      }
      case "layout/activity_assistant_0": {
        return  R.layout.activity_assistant;
      }
      case "layout/assistant_msg_item_0": {
        return  R.layout.assistant_msg_item;
      }
      case "layout/activity_layout_relation_contacts_0": {
        return  R.layout.activity_layout_relation_contacts;
      }
      case "layout/activity_message_0": {
        return  R.layout.activity_message;
      }
      case "layout/activity_clientv2_search_0": {
        return  R.layout.activity_clientv2_search;
      }
      case "layout/activity_crm_main_0": {
        return  R.layout.activity_crm_main;
      }
      case "layout/activity_corp_qrcode_0": {
        return  R.layout.activity_corp_qrcode;
      }
      case "layout/activity_client_select_sms_0": {
        return  R.layout.activity_client_select_sms;
      }
      case "layout/activity_corp_setting_pwd_0": {
        return  R.layout.activity_corp_setting_pwd;
      }
      case "layout/activity_public_sea_0": {
        return  R.layout.activity_public_sea;
      }
      // A tag must reproduce the layout file name character for character: fragment_client_v2
      // keeps the underscore before v2 while activity_clientv2_list has none, and dropping or
      // adding that underscore in a tag makes the lookup miss and return 0.
      case "layout/fragment_client_v2_0": {
        return  R.layout.fragment_client_v2;
      }
      case "layout/activity_detail_0": {
        return  R.layout.activity_detail;
      }
      case "layout/adapter_item_create_0": {
        return  R.layout.adapter_item_create;
      }
      case "layout/adapter_item_sales_brief_view_pager_0": {
        return  R.layout.adapter_item_sales_brief_view_pager;
      }
      case "layout/adapter_item_application_0": {
        return  R.layout.adapter_item_application;
      }
      case "layout/adapter_clientv2_plan_item_0": {
        return  R.layout.adapter_clientv2_plan_item;
      }
      case "layout/activity_select_0": {
        return  R.layout.activity_select;
      }
      case "layout/dialog_call_confirm_0": {
        return  R.layout.dialog_call_confirm;
      }
      case "layout/activity_enterprise_manage_0": {
        return  R.layout.activity_enterprise_manage;
      }
      case "layout/activity_client_group_choose_0": {
        return  R.layout.activity_client_group_choose;
      }
      case "layout/fragment_detail_related_0": {
        return  R.layout.fragment_detail_related;
      }
      case "layout/activity_bind_phone_0": {
        return  R.layout.activity_bind_phone;
      }
      case "layout/adapter_item_hot_three_img_0": {
        return  R.layout.adapter_item_hot_three_img;
      }
      case "layout/adapter_clientv2_grid_item_0": {
        return  R.layout.adapter_clientv2_grid_item;
      }
      case "layout/adapter_item_processdetail_0": {
        return  R.layout.adapter_item_processdetail;
      }
      case "layout/common_toplayout_back_white_bg_0": {
        return  R.layout.common_toplayout_back_white_bg;
      }
      case "layout/activity_call_phone_window_0": {
        return  R.layout.activity_call_phone_window;
      }
      case "layout/fragment_enterprise_join_apply_0": {
        return  R.layout.fragment_enterprise_join_apply;
      }
      case "layout/activity_be_invited_join_0": {
        return  R.layout.activity_be_invited_join;
      }
      case "layout/fragment_message_tab_0": {
        return  R.layout.fragment_message_tab;
      }
      case "layout/fragment_hot_item_0": {
        return  R.layout.fragment_hot_item;
      }
      case "layout/activity_visit_checkin_0": {
        return  R.layout.activity_visit_checkin;
      }
      case "layout/activity_clientv2_list_0": {
        return  R.layout.activity_clientv2_list;
      }
      case "layout/activity_change_sales_stage_0": {
        return  R.layout.activity_change_sales_stage;
      }
      case "layout/fragment_wechat_0": {
        return  R.layout.fragment_wechat;
      }
      case "layout/fragment_application_0": {
        return  R.layout.fragment_application;
      }
      case "layout/dialog_call_devices_0": {
        return  R.layout.dialog_call_devices;
      }
      case "layout/adapter_item_hot_normal_img_0": {
        return  R.layout.adapter_item_hot_normal_img;
      }
      case "layout/adapter_message_main_0": {
        return  R.layout.adapter_message_main;
      }
      case "layout/adapter_item_sales_brief_child_0": {
        return  R.layout.adapter_item_sales_brief_child;
      }
      case "layout/adapter_clientv2_item_0": {
        return  R.layout.adapter_clientv2_item;
      }
      case "layout/dialog_transaction_order_0": {
        return  R.layout.dialog_transaction_order;
      }
      case "layout/activity_detail_edit_0": {
        return  R.layout.activity_detail_edit;
      }
      case "layout/activity_create_corp_success_0": {
        return  R.layout.activity_create_corp_success;
      }
      case "layout/adapter_item_call_confirm_contact_name_0": {
        return  R.layout.adapter_item_call_confirm_contact_name;
      }
      case "layout/adapter_item_customer_ability_0": {
        return  R.layout.adapter_item_customer_ability;
      }
      case "layout/activity_layout_set_tag_0": {
        return  R.layout.activity_layout_set_tag;
      }
      case "layout/activity_intro_video_select_0": {
        return  R.layout.activity_intro_video_select;
      }
      case "layout/fragment_personal_0": {
        return  R.layout.fragment_personal;
      }
      case "layout/fragment_sms_template_0": {
        return  R.layout.fragment_sms_template;
      }
      case "layout/activity_enterprise_empty_0": {
        return  R.layout.activity_enterprise_empty;
      }
      case "layout/adapter_item_call_dial_0": {
        return  R.layout.adapter_item_call_dial;
      }
      case "layout/adapter_item_hot_title_0": {
        return  R.layout.adapter_item_hot_title;
      }
      case "layout/adapter_item_call_confirm_contact_0": {
        return  R.layout.adapter_item_call_confirm_contact;
      }
      case "layout/activity_client_search_0": {
        return  R.layout.activity_client_search;
      }
      case "layout/client_bottom_button_layout_0": {
        return  R.layout.client_bottom_button_layout;
      }
      case "layout/activity_video_player_0": {
        return  R.layout.activity_video_player;
      }
      case "layout/adapter_enterprise_join_apply_0": {
        return  R.layout.adapter_enterprise_join_apply;
      }
      case "layout/fragment_we_recyclerview_0": {
        return  R.layout.fragment_we_recyclerview;
      }
      // Unlike the alphabetical cases of getDataBinder, these cases follow no visible order, so
      // checking whether a tag is present means searching the whole switch; order still has no
      // effect on the result.
      case "layout/sms_toplayout_back_white_bg_0": {
        return  R.layout.sms_toplayout_back_white_bg;
      }
    }
    // Reached for any non-null tag without a case. Resource id 0 is not a valid id on Android, so
    // it cannot be mistaken for a real layout, and passing it to getDataBinder lands on that
    // method's null return.
    return 0;
  }
  /**
   * Maps a binding-variable id to its name by using the id as a position in sKeys: id 0 gives
   * "_all", id 1 gives "addressBookMenu", id 2 gives "applicationPresenter". Any id outside the
   * array, whether negative or equal to or above its length, returns null instead of throwing.
   */
  String convertBrIdToString(int id) {
    // Both bounds are needed: without id < 0 a value such as -1 would throw
    // ArrayIndexOutOfBoundsException on the read below, and without the upper check an id equal to
    // sKeys.length would reach one slot past the last name.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      // null mirrors the sentinels of the other lookups, so callers learn of an unknown id from
      // the return value rather than from an exception.
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Nested static holder for the name table; the JVM initialises a nested class only on its first
   * active use, so the array is built the first time convertBrIdToString reads sKeys, not when
   * DataBinderMapper itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Names are stored in ascending character-code order with "_all" first, and each name's index
     * is its numeric id, so inserting or removing an entry shifts the id of every name after it.
     * The order keeps names that differ only in case-sensitive spelling distinct, for example
     * "clientUIModel" before "clientUpcomingInfo" because 'I' sorts before 'p'.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"addressBookMenu"
      ,"applicationPresenter"
      ,"applicationUIModel"
      ,"applyJoinPresenter"
      ,"applyJoinSuccessPresenter"
      ,"applyJoinSuccessUIModel"
      ,"applyJoinUIModel"
      ,"assistantPresenter"
      ,"assistantUIModel"
      ,"assocContactUIModel"
      ,"baseCreateFollowPersenter"
      ,"baseCreateFollowUIModel"
      ,"beInvitedJoinPresenter"
      ,"beInvitedJoinUIModel"
      ,"bindPhonePresenter"
      ,"bindPhoneUIModel"
      ,"briefingInfo"
      ,"callDialItemInfo"
      ,"callDialUIModel"
      ,"callPhoneInfo"
      ,"callPhoneWindowPresenter"
      ,"callPhoneWindowUIModel"
      ,"canMulti"
      ,"cardInfo"
      ,"changeSalesStageUIModel"
      ,"chooseGroupPresenter"
      ,"clientGroupUIModel"
      ,"clientListPresenter"
      ,"clientListUIModel"
      ,"clientPresenter"
      ,"clientRelationContactsPresenter"
      ,"clientRelationContactsUIModel"
      ,"clientSelectSMSPresenter"
      ,"clientSelectSMSUIModel"
      ,"clientTopOpItemInfo"
      ,"clientUIModel"
      ,"clientUpcomingInfo"
      ,"clientV2ListPresenter"
      ,"clientV2ListUIModel"
      ,"clientV2Presenter"
      ,"clientV2SearchPresenter"
      ,"clientV2SearchUIModel"
      ,"clientV2UIModel"
      ,"clueInfo"
      ,"completeTxt"
      ,"contactInfo"
      ,"contactSource"
      ,"corpNoJoinPresenter"
      ,"corpNoJoinUIModel"
      ,"corpPwdTipPresenter"
      ,"corpPwdTipUIModel"
      ,"corpQRCodePresenter"
      ,"corpQRCodeUIModel"
      ,"corpSettingPwdPresenter"
      ,"corpSettingPwdUIModel"
      ,"createCorpSuccessPresenter"
      ,"createCorpSuccessUIModel"
      ,"createEnterprisePresenter"
      ,"createEnterpriseUIModel"
      ,"createFollowUIModel"
      ,"createInfo"
      ,"createPagePresenter"
      ,"createPageUIModel"
      ,"crmMainPresenter"
      ,"customerAbilityInfo"
      ,"detailHistoryInfo"
      ,"detailRelatedPresenter"
      ,"displayPhone"
      ,"emptyPresenter"
      ,"emptyUIModel"
      ,"enterpriseJoinApplyPresenter"
      ,"enterpriseJoinApplyUIModel"
      ,"enterpriseManageUIModel"
      ,"enterpriseManagerMenu"
      ,"epRcdUIModel"
      ,"fieldComponentUIModel"
      ,"filterEditPresenter"
      ,"filterEditUIModel"
      ,"firstRowText"
      ,"homePresenter"
      ,"homeUIModel"
      ,"hotInfo"
      ,"hotItemPresenter"
      ,"hotItemUIModel"
      ,"introVideoSelectPresenter"
      ,"introVideoSelectUIModel"
      ,"inviteMatePresenter"
      ,"inviteMateUIModel"
      ,"invitedCorpUIModel"
      ,"isFilterStatusSelected"
      ,"isMulti"
      ,"isShowAddIcon"
      ,"isShowNext"
      ,"isShowTitleDownArrowIcon"
      ,"isSortStatusDefault"
      ,"labelInfo"
      ,"lineColorDrawable"
      ,"locationAjustPresenter"
      ,"loginPresenter"
      ,"loginUIModel"
      ,"lookoverPresenter"
      ,"mainUIModel"
      ,"matchFlag"
      ,"maxPhoneLength"
      ,"menuInfo"
      ,"messagePresenter"
      ,"messageTabPresenter"
      ,"messageTabUIModel"
      ,"messageUIModel"
      ,"msgInfo"
      ,"nextBackgroundDrawable"
      ,"packageBtnBg"
      ,"packageBtnTxt"
      ,"packageBtnTxtColorResId"
      ,"packageInfo"
      ,"pageDetailEditPresenter"
      ,"pageDetailEditUIModel"
      ,"pageDetailInfo"
      ,"pageDetailPresenter"
      ,"pageDetailUIModel"
      ,"pageEmptyShow"
      ,"pageEmptyTitleTxt"
      ,"personalPresenter"
      ,"personalUIModel"
      ,"phone"
      ,"phoneStatusTxt"
      ,"policyChecked"
      ,"privateSeaTransformPresenter"
      ,"privateSeaTransformUIModel"
      ,"publicSeaPresenter"
      ,"rcdInfo"
      ,"rightTxt"
      ,"rightTxtAlpha"
      ,"rightTxtColorResId"
      ,"searchHitTxt"
      ,"searchPresenter"
      ,"searchTxt"
      ,"selectPresenter"
      ,"selectSearchPresenter"
      ,"selectUIModel"
      ,"selectWayJoinPresenter"
      ,"selectWayJoinUIModel"
      ,"settingPresenter"
      ,"settingUIModel"
      ,"share"
      ,"showBackBtn"
      ,"showBottomLine"
      ,"showEmpty"
      ,"showLine"
      ,"showMoreTip"
      ,"showPackageInfo"
      ,"showPageEmpty"
      ,"showRightBtn"
      ,"showSearch"
      ,"showSecondaryTitle"
      ,"showSettingRedTip"
      ,"showSmsContent"
      ,"showTab"
      ,"showTipMsg"
      ,"showTitleLabel"
      ,"smsPresenter"
      ,"smsUIModel"
      ,"stageName"
      ,"tabInfoList"
      ,"tagPagePresenter"
      ,"tagPageUIModel"
      ,"targetTxt"
      ,"templateInfo"
      ,"titleImgClick"
      ,"titleTxt"
      ,"updateNum"
      ,"updateNumTip"
      ,"userInfo"
      ,"veriCodeTipTxt"
      ,"veriCodeTipTxtColor"
      ,"verificationCodePresenter"
      ,"verificationCodeUIModel"
      ,"visitCheckInPresenter"
      ,"vm"
      ,"voicePlayerUIModel"
      ,"zoneInfo"
    };
  }
}
