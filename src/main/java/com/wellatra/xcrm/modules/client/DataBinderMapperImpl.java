/*
 * Connects the client module's data-binding layouts to their binding classes, in both directions.
 * A table filled when the class loads turns each layout resource id into a local number from 1 to
 * 50. getDataBinder switches on that number, checks that the root view's tag names the same
 * layout, and builds the matching binding. getLayoutId goes the other way, from a tag string back
 * to a resource id, and convertBrIdToString turns a numeric bindable-property id into its name;
 * both read tables in nested classes that are filled on first use. collectDependencies returns the
 * mappers of four other modules, and unknown layouts give null or 0, while a known layout with a
 * missing or mismatched tag throws.
 */
package com.wellatra.xcrm.modules.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.databinding.ActivityAssociateGuideBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityChangeSalesStageBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientGroupChooseBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientLookoverBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientSearchBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientSelectBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientSelectSmsBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientv2ListBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientv2SearchBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityCreateFollowBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityCreatePageBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityDetailBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityDetailEditBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityFollowingSelectBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityLayoutAssocContactBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityLayoutRelationContactsBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityPlanListBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityPrivateSeaTransformBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityPublicSeaBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivitySelectClientSearchBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityTradeCreatePageBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ActivityTradeDetailEditBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2GridItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2ItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2PlanItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2ToolItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterComBusinessItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterDetailProductItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterDetailTradeItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterItemCreateBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.AdapterItemProcessdetailBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.ClientPlanListItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.DialogClientOperationLogDetailBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.DialogComBusinessBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.DialogTagDetailBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.DialogTagDetailItemBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.DialogTransactionOrderBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentClientBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentClientFilterEditBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentClientListBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentClientV2BindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentDetailProductListBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentDetailRelatedBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentDetailReturnListBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentLogSelectRecyclerviewBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentRecyclerviewBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentReturnMoneyHeaderBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentWeRecyclerviewBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentWebviewBindingImpl;
import com.wellatra.xcrm.modules.client.databinding.FragmentWechatBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and is only read after its initializer has run,
 * so every instance shares the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and leave 0 unused, because SparseIntArray.get returns 0 for a key it
   * does not hold and getDataBinder reads 0 as "not one of this module's layouts". Each number
   * must also be distinct, since it picks exactly one case of the switch in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYASSOCIATEGUIDE = 1;

  private static final int LAYOUT_ACTIVITYCHANGESALESSTAGE = 2;

  private static final int LAYOUT_ACTIVITYCLIENTGROUPCHOOSE = 3;

  private static final int LAYOUT_ACTIVITYCLIENTLOOKOVER = 4;

  private static final int LAYOUT_ACTIVITYCLIENTSEARCH = 5;

  private static final int LAYOUT_ACTIVITYCLIENTSELECT = 6;

  private static final int LAYOUT_ACTIVITYCLIENTSELECTSMS = 7;

  private static final int LAYOUT_ACTIVITYCLIENTV2LIST = 8;

  private static final int LAYOUT_ACTIVITYCLIENTV2SEARCH = 9;

  private static final int LAYOUT_ACTIVITYCREATEFOLLOW = 10;

  private static final int LAYOUT_ACTIVITYCREATEPAGE = 11;

  /**
   * Number 12 is the one traced in getDataBinder: R.layout.activity_detail maps here, and only a
   * view tagged "layout/activity_detail_0" turns into an ActivityDetailBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYDETAIL = 12;

  private static final int LAYOUT_ACTIVITYDETAILEDIT = 13;

  private static final int LAYOUT_ACTIVITYFOLLOWINGSELECT = 14;

  private static final int LAYOUT_ACTIVITYLAYOUTASSOCCONTACT = 15;

  private static final int LAYOUT_ACTIVITYLAYOUTRELATIONCONTACTS = 16;

  private static final int LAYOUT_ACTIVITYPLANLIST = 17;

  private static final int LAYOUT_ACTIVITYPRIVATESEATRANSFORM = 18;

  private static final int LAYOUT_ACTIVITYPUBLICSEA = 19;

  private static final int LAYOUT_ACTIVITYSELECTCLIENTSEARCH = 20;

  private static final int LAYOUT_ACTIVITYTRADECREATEPAGE = 21;

  /**
   * Last of the activity layouts (1 to 22). The adapter item layouts follow at 23 to 32, dialogs
   * at 33 to 37 and fragments at 38 to 50, in the same order as the static block and the switch.
   */
  private static final int LAYOUT_ACTIVITYTRADEDETAILEDIT = 22;

  private static final int LAYOUT_ADAPTERCLIENTV2GRIDITEM = 23;

  private static final int LAYOUT_ADAPTERCLIENTV2ITEM = 24;

  private static final int LAYOUT_ADAPTERCLIENTV2PLANITEM = 25;

  private static final int LAYOUT_ADAPTERCLIENTV2TOOLITEM = 26;

  private static final int LAYOUT_ADAPTERCOMBUSINESSITEM = 27;

  private static final int LAYOUT_ADAPTERDETAILPRODUCTITEM = 28;

  private static final int LAYOUT_ADAPTERDETAILTRADEITEM = 29;

  private static final int LAYOUT_ADAPTERITEMCREATE = 30;

  private static final int LAYOUT_ADAPTERITEMPROCESSDETAIL = 31;

  private static final int LAYOUT_CLIENTPLANLISTITEM = 32;

  private static final int LAYOUT_DIALOGCLIENTOPERATIONLOGDETAIL = 33;

  private static final int LAYOUT_DIALOGCOMBUSINESS = 34;

  private static final int LAYOUT_DIALOGTAGDETAIL = 35;

  private static final int LAYOUT_DIALOGTAGDETAILITEM = 36;

  private static final int LAYOUT_DIALOGTRANSACTIONORDER = 37;

  private static final int LAYOUT_FRAGMENTCLIENT = 38;

  private static final int LAYOUT_FRAGMENTCLIENTFILTEREDIT = 39;

  private static final int LAYOUT_FRAGMENTCLIENTLIST = 40;

  private static final int LAYOUT_FRAGMENTCLIENTV2 = 41;

  private static final int LAYOUT_FRAGMENTDETAILPRODUCTLIST = 42;

  private static final int LAYOUT_FRAGMENTDETAILRELATED = 43;

  private static final int LAYOUT_FRAGMENTDETAILRETURNLIST = 44;

  private static final int LAYOUT_FRAGMENTLOGSELECTRECYCLERVIEW = 45;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEW = 46;

  private static final int LAYOUT_FRAGMENTRETURNMONEYHEADER = 47;

  /**
   * Declared ahead of LAYOUT_FRAGMENTWERECYCLERVIEW yet numbered 49. The declarations follow the
   * constant names, where WEB sorts before WERE, while the numbers follow the layout names, where
   * fragment_we_recyclerview sorts before fragment_webview because '_' comes before 'b'.
   */
  private static final int LAYOUT_FRAGMENTWEBVIEW = 49;

  private static final int LAYOUT_FRAGMENTWECHAT = 50;

  /**
   * 48, one below LAYOUT_FRAGMENTWEBVIEW despite being declared after it. Moving the declaration
   * changes nothing, but giving two constants the same value stops the switch in getDataBinder
   * from compiling, since its case labels must differ.
   */
  private static final int LAYOUT_FRAGMENTWERECYCLERVIEW = 48;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above. The 50 passed in is only
   * an initial capacity, and it matches the 50 layouts registered in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Runs once during class initialization, so the table is complete before any getDataBinder
    // call can read it. Adding a layout needs four matching edits: an entry here, a new constant,
    // a switch case with the tag literal, and the same tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_associate_guide, LAYOUT_ACTIVITYASSOCIATEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_sales_stage, LAYOUT_ACTIVITYCHANGESALESSTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_group_choose, LAYOUT_ACTIVITYCLIENTGROUPCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_lookover, LAYOUT_ACTIVITYCLIENTLOOKOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_search, LAYOUT_ACTIVITYCLIENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_select, LAYOUT_ACTIVITYCLIENTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_select_sms, LAYOUT_ACTIVITYCLIENTSELECTSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clientv2_list, LAYOUT_ACTIVITYCLIENTV2LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clientv2_search, LAYOUT_ACTIVITYCLIENTV2SEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_follow, LAYOUT_ACTIVITYCREATEFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_page, LAYOUT_ACTIVITYCREATEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_edit, LAYOUT_ACTIVITYDETAILEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_following_select, LAYOUT_ACTIVITYFOLLOWINGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_assoc_contact, LAYOUT_ACTIVITYLAYOUTASSOCCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_relation_contacts, LAYOUT_ACTIVITYLAYOUTRELATIONCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plan_list, LAYOUT_ACTIVITYPLANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_sea_transform, LAYOUT_ACTIVITYPRIVATESEATRANSFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_public_sea, LAYOUT_ACTIVITYPUBLICSEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_client_search, LAYOUT_ACTIVITYSELECTCLIENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trade_create_page, LAYOUT_ACTIVITYTRADECREATEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trade_detail_edit, LAYOUT_ACTIVITYTRADEDETAILEDIT);
    // First adapter item layout (local number 23); the put order here matches the numeric order of
    // the constants, which makes the table easy to check against the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_clientv2_grid_item, LAYOUT_ADAPTERCLIENTV2GRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_clientv2_item, LAYOUT_ADAPTERCLIENTV2ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_clientv2_plan_item, LAYOUT_ADAPTERCLIENTV2PLANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_clientv2_tool_item, LAYOUT_ADAPTERCLIENTV2TOOLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_com_business_item, LAYOUT_ADAPTERCOMBUSINESSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_detail_product_item, LAYOUT_ADAPTERDETAILPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_detail_trade_item, LAYOUT_ADAPTERDETAILTRADEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_create, LAYOUT_ADAPTERITEMCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_processdetail, LAYOUT_ADAPTERITEMPROCESSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.client_plan_list_item, LAYOUT_CLIENTPLANLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_client_operation_log_detail, LAYOUT_DIALOGCLIENTOPERATIONLOGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_com_business, LAYOUT_DIALOGCOMBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tag_detail, LAYOUT_DIALOGTAGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tag_detail_item, LAYOUT_DIALOGTAGDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transaction_order, LAYOUT_DIALOGTRANSACTIONORDER);
    // Fragment layouts start here at 38. fragment_client and fragment_client_v2 are separate
    // entries with separate numbers (38 and 41), each with its own binding class and tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client, LAYOUT_FRAGMENTCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_filter_edit, LAYOUT_FRAGMENTCLIENTFILTEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_list, LAYOUT_FRAGMENTCLIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_v2, LAYOUT_FRAGMENTCLIENTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_product_list, LAYOUT_FRAGMENTDETAILPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_related, LAYOUT_FRAGMENTDETAILRELATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_return_list, LAYOUT_FRAGMENTDETAILRETURNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_log_select_recyclerview, LAYOUT_FRAGMENTLOGSELECTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recyclerview, LAYOUT_FRAGMENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_return_money_header, LAYOUT_FRAGMENTRETURNMONEYHEADER);
    // Put before fragment_webview so that the local numbers go in as 48, 49, 50. SparseIntArray
    // keeps its keys sorted by resource id anyway, so insertion order has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_we_recyclerview, LAYOUT_FRAGMENTWERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    // Fiftieth and last entry, filling the capacity given to INTERNAL_LAYOUT_ID_LOOKUP.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wechat, LAYOUT_FRAGMENTWECHAT);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. Example:
   * R.layout.activity_detail maps to 12, the view's tag must be "layout/activity_detail_0", and an
   * ActivityDetailBindingImpl wrapping that view and component comes back. A resource id not
   * registered in this class maps to 0, and the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id not registered in the static block, which is why no
    // constant uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only this module's layouts pass this test; for any other id the view is not touched and the
    // result is null.
    if(localizedLayoutId > 0) {
      // The tag identifies which layout file, and which variant of it, produced the view; every
      // case below compares it as a string.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding. Throwing here
      // keeps that case apart from an unknown layout, which returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // One case for each local number from 1 to 50. Each case either returns or throws, so none
      // falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYASSOCIATEGUIDE: {
          // equals is called on the literal, so a tag that is not a String compares false and
          // reaches the throw. Only the suffix _0 is accepted for any layout in this switch.
          if ("layout/activity_associate_guide_0".equals(tag)) {
            return new ActivityAssociateGuideBindingImpl(component, view);
          }
          // Reached when the tag names another layout or variant, for example a view tagged
          // "layout/activity_detail_0" passed with R.layout.activity_associate_guide. The message
          // includes the tag that was received, so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for activity_associate_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGESALESSTAGE: {
          if ("layout/activity_change_sales_stage_0".equals(tag)) {
            return new ActivityChangeSalesStageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_sales_stage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTGROUPCHOOSE: {
          if ("layout/activity_client_group_choose_0".equals(tag)) {
            return new ActivityClientGroupChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_client_group_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTLOOKOVER: {
          if ("layout/activity_client_lookover_0".equals(tag)) {
            return new ActivityClientLookoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_client_lookover is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTSEARCH: {
          if ("layout/activity_client_search_0".equals(tag)) {
            return new ActivityClientSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_client_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTSELECT: {
          if ("layout/activity_client_select_0".equals(tag)) {
            return new ActivityClientSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_client_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTSELECTSMS: {
          if ("layout/activity_client_select_sms_0".equals(tag)) {
            return new ActivityClientSelectSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_client_select_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTV2LIST: {
          if ("layout/activity_clientv2_list_0".equals(tag)) {
            return new ActivityClientv2ListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clientv2_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTV2SEARCH: {
          if ("layout/activity_clientv2_search_0".equals(tag)) {
            return new ActivityClientv2SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clientv2_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEFOLLOW: {
          if ("layout/activity_create_follow_0".equals(tag)) {
            return new ActivityCreateFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEPAGE: {
          if ("layout/activity_create_page_0".equals(tag)) {
            return new ActivityCreatePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_page is invalid. Received: " + tag);
        }
        // The traced case: local number 12 with tag "layout/activity_detail_0" returns
        // ActivityDetailBindingImpl, while the same number with "layout/activity_detail_edit_0"
        // throws even though that tag is valid for case 13.
        case  LAYOUT_ACTIVITYDETAIL: {
          if ("layout/activity_detail_0".equals(tag)) {
            return new ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILEDIT: {
          if ("layout/activity_detail_edit_0".equals(tag)) {
            return new ActivityDetailEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWINGSELECT: {
          if ("layout/activity_following_select_0".equals(tag)) {
            return new ActivityFollowingSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_following_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTASSOCCONTACT: {
          if ("layout/activity_layout_assoc_contact_0".equals(tag)) {
            return new ActivityLayoutAssocContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_assoc_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTRELATIONCONTACTS: {
          if ("layout/activity_layout_relation_contacts_0".equals(tag)) {
            return new ActivityLayoutRelationContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_relation_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANLIST: {
          if ("layout/activity_plan_list_0".equals(tag)) {
            return new ActivityPlanListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plan_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVATESEATRANSFORM: {
          if ("layout/activity_private_sea_transform_0".equals(tag)) {
            return new ActivityPrivateSeaTransformBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_private_sea_transform is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLICSEA: {
          if ("layout/activity_public_sea_0".equals(tag)) {
            return new ActivityPublicSeaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_public_sea is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCLIENTSEARCH: {
          if ("layout/activity_select_client_search_0".equals(tag)) {
            return new ActivitySelectClientSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_client_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADECREATEPAGE: {
          if ("layout/activity_trade_create_page_0".equals(tag)) {
            return new ActivityTradeCreatePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_create_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADEDETAILEDIT: {
          if ("layout/activity_trade_detail_edit_0".equals(tag)) {
            return new ActivityTradeDetailEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_detail_edit is invalid. Received: " + tag);
        }
        // Adapter item layouts (23 to 32) go through the same tag check as full screens. An item
        // view reused under the wrong layout id throws rather than being bound to the wrong class.
        case  LAYOUT_ADAPTERCLIENTV2GRIDITEM: {
          if ("layout/adapter_clientv2_grid_item_0".equals(tag)) {
            return new AdapterClientv2GridItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_clientv2_grid_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLIENTV2ITEM: {
          if ("layout/adapter_clientv2_item_0".equals(tag)) {
            return new AdapterClientv2ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_clientv2_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLIENTV2PLANITEM: {
          if ("layout/adapter_clientv2_plan_item_0".equals(tag)) {
            return new AdapterClientv2PlanItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_clientv2_plan_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLIENTV2TOOLITEM: {
          if ("layout/adapter_clientv2_tool_item_0".equals(tag)) {
            return new AdapterClientv2ToolItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_clientv2_tool_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOMBUSINESSITEM: {
          if ("layout/adapter_com_business_item_0".equals(tag)) {
            return new AdapterComBusinessItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_com_business_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDETAILPRODUCTITEM: {
          if ("layout/adapter_detail_product_item_0".equals(tag)) {
            return new AdapterDetailProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_detail_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDETAILTRADEITEM: {
          if ("layout/adapter_detail_trade_item_0".equals(tag)) {
            return new AdapterDetailTradeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_detail_trade_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCREATE: {
          if ("layout/adapter_item_create_0".equals(tag)) {
            return new AdapterItemCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMPROCESSDETAIL: {
          if ("layout/adapter_item_processdetail_0".equals(tag)) {
            return new AdapterItemProcessdetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_processdetail is invalid. Received: " + tag);
        }
        // client_plan_list_item (32) and adapter_clientv2_plan_item (25) are separate layouts with
        // separate tags, so a view from one is rejected under the other's id.
        case  LAYOUT_CLIENTPLANLISTITEM: {
          if ("layout/client_plan_list_item_0".equals(tag)) {
            return new ClientPlanListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for client_plan_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLIENTOPERATIONLOGDETAIL: {
          if ("layout/dialog_client_operation_log_detail_0".equals(tag)) {
            return new DialogClientOperationLogDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_client_operation_log_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMBUSINESS: {
          if ("layout/dialog_com_business_0".equals(tag)) {
            return new DialogComBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_com_business is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTAGDETAIL: {
          if ("layout/dialog_tag_detail_0".equals(tag)) {
            return new DialogTagDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tag_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTAGDETAILITEM: {
          if ("layout/dialog_tag_detail_item_0".equals(tag)) {
            return new DialogTagDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tag_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSACTIONORDER: {
          if ("layout/dialog_transaction_order_0".equals(tag)) {
            return new DialogTransactionOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transaction_order is invalid. Received: " + tag);
        }
        // Local number 38. "layout/fragment_client_0" is not a prefix match: a view tagged
        // "layout/fragment_client_list_0" fails here and passes only under case 40.
        case  LAYOUT_FRAGMENTCLIENT: {
          if ("layout/fragment_client_0".equals(tag)) {
            return new FragmentClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIENTFILTEREDIT: {
          if ("layout/fragment_client_filter_edit_0".equals(tag)) {
            return new FragmentClientFilterEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_filter_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIENTLIST: {
          if ("layout/fragment_client_list_0".equals(tag)) {
            return new FragmentClientListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIENTV2: {
          if ("layout/fragment_client_v2_0".equals(tag)) {
            return new FragmentClientV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILPRODUCTLIST: {
          if ("layout/fragment_detail_product_list_0".equals(tag)) {
            return new FragmentDetailProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILRELATED: {
          if ("layout/fragment_detail_related_0".equals(tag)) {
            return new FragmentDetailRelatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_related is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILRETURNLIST: {
          if ("layout/fragment_detail_return_list_0".equals(tag)) {
            return new FragmentDetailReturnListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_return_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGSELECTRECYCLERVIEW: {
          if ("layout/fragment_log_select_recyclerview_0".equals(tag)) {
            return new FragmentLogSelectRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_select_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERVIEW: {
          if ("layout/fragment_recyclerview_0".equals(tag)) {
            return new FragmentRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETURNMONEYHEADER: {
          if ("layout/fragment_return_money_header_0".equals(tag)) {
            return new FragmentReturnMoneyHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_return_money_header is invalid. Received: " + tag);
        }
        // In this switch the cases follow the numbers (47, 48, 49, 50) rather than the declaration
        // order of the constants, which is why fragment_we_recyclerview comes before
        // fragment_webview.
        case  LAYOUT_FRAGMENTWERECYCLERVIEW: {
          if ("layout/fragment_we_recyclerview_0".equals(tag)) {
            return new FragmentWeRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_we_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWECHAT: {
          if ("layout/fragment_wechat_0".equals(tag)) {
            return new FragmentWechatBindingImpl(component, view);
          }
          // Last case (50). After it every local number from 1 to 50 is covered, so a positive
          // lookup result can no longer reach the final return.
          throw new IllegalArgumentException("The tag for fragment_wechat is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is missing from INTERNAL_LAYOUT_ID_LOOKUP; every known number
    // returns or throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. A null or empty array gives null
   * before any lookup. For a known layout only views[0] must carry a tag, and every path that does
   * not throw ends in null, because this overload has no per-layout cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown layouts and for known layouts whose first view has a tag alike.
    return null;
  }

  /**
   * Reverse lookup from a view tag to a layout resource id. For example,
   * "layout/fragment_wechat_0" gives R.layout.fragment_wechat, which getDataBinder then maps to
   * 50. Null returns 0 without touching the table, and so does any tag not listed, such as
   * "layout/fragment_wechat_1" or a layout from another module.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the tag table is
    // built on the first call here rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // explicitly, matching the 0 that the tag == null branch returns.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the bindable property name for a numeric id, for example 76 gives "vm" and 0 gives
   * "_all". Ids outside 0 to 77 are not in the table; SparseArray.get returns null for them, and
   * that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here triggers InnerBrLookup's static initializer, so the 78 names exist only
    // once some caller asks for one.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call with four freshly built mappers from the modules this one
   * depends on. The capacity 4 matches that count, and the list keeps the order of the adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // This mapper comes from the androidx data binding library itself, not from one of this
    // program's modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own nested class so the property-name table is built only if convertBrIdToString
   * is ever called. Its keys run from 0 to 77 without gaps, and the names after "_all" follow
   * alphabetical order.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 78 matches the number of puts below, ids 0 through 77.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(78);

    static {
      // Id 0 is the data binding library's "_all" property, used to signal that every property of
      // an object changed at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "assocContactUIModel");
      sKeys.put(2, "baseCreateFollowPersenter");
      sKeys.put(3, "baseCreateFollowUIModel");
      sKeys.put(4, "canMulti");
      sKeys.put(5, "changeSalesStageUIModel");
      sKeys.put(6, "chooseGroupPresenter");
      sKeys.put(7, "clientGroupUIModel");
      sKeys.put(8, "clientListPresenter");
      sKeys.put(9, "clientListUIModel");
      sKeys.put(10, "clientPresenter");
      sKeys.put(11, "clientRelationContactsPresenter");
      sKeys.put(12, "clientRelationContactsUIModel");
      sKeys.put(13, "clientSelectSMSPresenter");
      sKeys.put(14, "clientSelectSMSUIModel");
      sKeys.put(15, "clientTopOpItemInfo");
      sKeys.put(16, "clientUIModel");
      sKeys.put(17, "clientUpcomingInfo");
      sKeys.put(18, "clientV2ListPresenter");
      sKeys.put(19, "clientV2ListUIModel");
      sKeys.put(20, "clientV2Presenter");
      sKeys.put(21, "clientV2SearchPresenter");
      sKeys.put(22, "clientV2SearchUIModel");
      sKeys.put(23, "clientV2UIModel");
      sKeys.put(24, "createFollowUIModel");
      sKeys.put(25, "createInfo");
      sKeys.put(26, "createPagePresenter");
      sKeys.put(27, "createPageUIModel");
      sKeys.put(28, "detailHistoryInfo");
      sKeys.put(29, "detailRelatedPresenter");
      sKeys.put(30, "fieldComponentUIModel");
      sKeys.put(31, "filterEditPresenter");
      sKeys.put(32, "filterEditUIModel");
      sKeys.put(33, "holder");
      sKeys.put(34, "isFilterStatusSelected");
      sKeys.put(35, "isMulti");
      sKeys.put(36, "isShowAddIcon");
      sKeys.put(37, "isShowTitleDownArrowIcon");
      sKeys.put(38, "isSortStatusDefault");
      sKeys.put(39, "labelInfo");
      sKeys.put(40, "locationAjustPresenter");
      sKeys.put(41, "lookoverPresenter");
      sKeys.put(42, "menuInfo");
      sKeys.put(43, "pageDetailEditPresenter");
      sKeys.put(44, "pageDetailEditUIModel");
      sKeys.put(45, "pageDetailInfo");
      sKeys.put(46, "pageDetailPresenter");
      sKeys.put(47, "pageDetailUIModel");
      // Ids 48 and 49 sit next to each other only because of name order ("pageEmptyShow",
      // "pageEmptyTitleTxt"). The numbers carry no grouping, so a caller must look names up here
      // rather than infer them.
      sKeys.put(48, "pageEmptyShow");
      sKeys.put(49, "pageEmptyTitleTxt");
      sKeys.put(50, "privateSeaTransformPresenter");
      sKeys.put(51, "privateSeaTransformUIModel");
      sKeys.put(52, "productListPresenter");
      sKeys.put(53, "publicSeaPresenter");
      sKeys.put(54, "rightTxt");
      sKeys.put(55, "rightTxtAlpha");
      sKeys.put(56, "rightTxtColorResId");
      sKeys.put(57, "searchHitTxt");
      sKeys.put(58, "searchPresenter");
      sKeys.put(59, "searchTxt");
      sKeys.put(60, "selectPresenter");
      sKeys.put(61, "selectSearchPresenter");
      sKeys.put(62, "selectUIModel");
      sKeys.put(63, "showBackBtn");
      sKeys.put(64, "showBottomLine");
      sKeys.put(65, "showMoreTip");
      sKeys.put(66, "showPageEmpty");
      sKeys.put(67, "showRightBtn");
      sKeys.put(68, "showSearch");
      sKeys.put(69, "showSecondaryTitle");
      sKeys.put(70, "showTitleLabel");
      sKeys.put(71, "stageName");
      sKeys.put(72, "state");
      sKeys.put(73, "tagPagePresenter");
      sKeys.put(74, "tagPageUIModel");
      sKeys.put(75, "titleTxt");
      sKeys.put(76, "vm");
      // Highest id, 77. Any larger id passed to convertBrIdToString falls outside the table and
      // yields null.
      sKeys.put(77, "voicePlayerUIModel");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, the inverse of the tag checks in getDataBinder. Each
   * string here must equal the literal in the matching switch case, or a layout id found through
   * getLayoutId would then be rejected by getDataBinder. Its 50 entries correspond one for one
   * with INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap built with capacity 50 rounds up to 64 buckets with a threshold of 48, so it
     * resizes once while these 50 entries go in; this affects only speed, not lookups.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the only variant the switch in
      // getDataBinder accepts. A tag with any other suffix is absent here and maps to 0.
      sKeys.put("layout/activity_associate_guide_0", R.layout.activity_associate_guide);
      sKeys.put("layout/activity_change_sales_stage_0", R.layout.activity_change_sales_stage);
      sKeys.put("layout/activity_client_group_choose_0", R.layout.activity_client_group_choose);
      sKeys.put("layout/activity_client_lookover_0", R.layout.activity_client_lookover);
      sKeys.put("layout/activity_client_search_0", R.layout.activity_client_search);
      sKeys.put("layout/activity_client_select_0", R.layout.activity_client_select);
      sKeys.put("layout/activity_client_select_sms_0", R.layout.activity_client_select_sms);
      sKeys.put("layout/activity_clientv2_list_0", R.layout.activity_clientv2_list);
      sKeys.put("layout/activity_clientv2_search_0", R.layout.activity_clientv2_search);
      sKeys.put("layout/activity_create_follow_0", R.layout.activity_create_follow);
      sKeys.put("layout/activity_create_page_0", R.layout.activity_create_page);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_detail_edit_0", R.layout.activity_detail_edit);
      sKeys.put("layout/activity_following_select_0", R.layout.activity_following_select);
      sKeys.put("layout/activity_layout_assoc_contact_0", R.layout.activity_layout_assoc_contact);
      sKeys.put("layout/activity_layout_relation_contacts_0", R.layout.activity_layout_relation_contacts);
      sKeys.put("layout/activity_plan_list_0", R.layout.activity_plan_list);
      sKeys.put("layout/activity_private_sea_transform_0", R.layout.activity_private_sea_transform);
      sKeys.put("layout/activity_public_sea_0", R.layout.activity_public_sea);
      sKeys.put("layout/activity_select_client_search_0", R.layout.activity_select_client_search);
      sKeys.put("layout/activity_trade_create_page_0", R.layout.activity_trade_create_page);
      sKeys.put("layout/activity_trade_detail_edit_0", R.layout.activity_trade_detail_edit);
      sKeys.put("layout/adapter_clientv2_grid_item_0", R.layout.adapter_clientv2_grid_item);
      sKeys.put("layout/adapter_clientv2_item_0", R.layout.adapter_clientv2_item);
      sKeys.put("layout/adapter_clientv2_plan_item_0", R.layout.adapter_clientv2_plan_item);
      sKeys.put("layout/adapter_clientv2_tool_item_0", R.layout.adapter_clientv2_tool_item);
      sKeys.put("layout/adapter_com_business_item_0", R.layout.adapter_com_business_item);
      sKeys.put("layout/adapter_detail_product_item_0", R.layout.adapter_detail_product_item);
      sKeys.put("layout/adapter_detail_trade_item_0", R.layout.adapter_detail_trade_item);
      sKeys.put("layout/adapter_item_create_0", R.layout.adapter_item_create);
      sKeys.put("layout/adapter_item_processdetail_0", R.layout.adapter_item_processdetail);
      sKeys.put("layout/client_plan_list_item_0", R.layout.client_plan_list_item);
      sKeys.put("layout/dialog_client_operation_log_detail_0", R.layout.dialog_client_operation_log_detail);
      sKeys.put("layout/dialog_com_business_0", R.layout.dialog_com_business);
      sKeys.put("layout/dialog_tag_detail_0", R.layout.dialog_tag_detail);
      sKeys.put("layout/dialog_tag_detail_item_0", R.layout.dialog_tag_detail_item);
      sKeys.put("layout/dialog_transaction_order_0", R.layout.dialog_transaction_order);
      sKeys.put("layout/fragment_client_0", R.layout.fragment_client);
      sKeys.put("layout/fragment_client_filter_edit_0", R.layout.fragment_client_filter_edit);
      sKeys.put("layout/fragment_client_list_0", R.layout.fragment_client_list);
      sKeys.put("layout/fragment_client_v2_0", R.layout.fragment_client_v2);
      sKeys.put("layout/fragment_detail_product_list_0", R.layout.fragment_detail_product_list);
      sKeys.put("layout/fragment_detail_related_0", R.layout.fragment_detail_related);
      sKeys.put("layout/fragment_detail_return_list_0", R.layout.fragment_detail_return_list);
      sKeys.put("layout/fragment_log_select_recyclerview_0", R.layout.fragment_log_select_recyclerview);
      sKeys.put("layout/fragment_recyclerview_0", R.layout.fragment_recyclerview);
      sKeys.put("layout/fragment_return_money_header_0", R.layout.fragment_return_money_header);
      // Maps to the resource whose local number is 48 in INTERNAL_LAYOUT_ID_LOOKUP, keeping the
      // same position it has in the static block above.
      sKeys.put("layout/fragment_we_recyclerview_0", R.layout.fragment_we_recyclerview);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      // Last of the 50 tag entries; an entry added here without a matching switch case would give
      // an id that getDataBinder returns null for.
      sKeys.put("layout/fragment_wechat_0", R.layout.fragment_wechat);
    }
  }
}
