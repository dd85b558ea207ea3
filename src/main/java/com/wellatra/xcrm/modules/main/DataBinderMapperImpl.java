/*
 * Maps this module's Android layout resources to their generated ViewDataBinding classes, and
 * translates between layout tags, layout ids and binding property ids. A static table turns each
 * R.layout id into a local number from 1 to 20. getDataBinder switches on that number after
 * checking that the inflated root view carries the expected "layout/<name>_0" tag. getLayoutId
 * works in reverse, from a tag string back to the R.layout id, through a separate string-keyed
 * map, so both tables and the switch must list the same twenty layouts with matching tag strings.
 * convertBrIdToString resolves a numeric binding property id to its name, and collectDependencies
 * supplies four other mappers.
 */
package com.wellatra.xcrm.modules.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.main.databinding.ActivityCrmMainBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemApplicationBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemCustomerAbilityBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemCustomerAbilityChildBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemGridApplicationBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemHotLargeImgBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemHotNormalImgBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemHotThreeImgBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemHotTitleBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemOtherBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefChildBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefDashBoardBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefFunnelBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefViewPagerBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.AdapterItemShareBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.DialogCustomerServiceBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.FragmentApplicationBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.FragmentHomeBindingImpl;
import com.wellatra.xcrm.modules.main.databinding.FragmentHotItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables here are private and filled in static initializers, and the methods below only
 * read them, so instances hold no state of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of this module's layouts". None of these constants may be
   * 0, and each must be distinct to keep the switch cases apart.
   */
  private static final int LAYOUT_ACTIVITYCRMMAIN = 1;

  private static final int LAYOUT_ADAPTERITEMAPPLICATION = 2;

  private static final int LAYOUT_ADAPTERITEMCUSTOMERABILITY = 3;

  private static final int LAYOUT_ADAPTERITEMCUSTOMERABILITYCHILD = 4;

  private static final int LAYOUT_ADAPTERITEMGRIDAPPLICATION = 5;

  private static final int LAYOUT_ADAPTERITEMHOTLARGEIMG = 6;

  private static final int LAYOUT_ADAPTERITEMHOTNORMALIMG = 7;

  private static final int LAYOUT_ADAPTERITEMHOTTHREEIMG = 8;

  private static final int LAYOUT_ADAPTERITEMHOTTITLE = 9;

  private static final int LAYOUT_ADAPTERITEMOTHER = 10;

  private static final int LAYOUT_ADAPTERITEMSALESBRIEF = 11;

  private static final int LAYOUT_ADAPTERITEMSALESBRIEFCHILD = 12;

  private static final int LAYOUT_ADAPTERITEMSALESBRIEFDASHBOARD = 13;

  private static final int LAYOUT_ADAPTERITEMSALESBRIEFFUNNEL = 14;

  private static final int LAYOUT_ADAPTERITEMSALESBRIEFVIEWPAGER = 15;

  private static final int LAYOUT_ADAPTERITEMSHARE = 16;

  private static final int LAYOUT_DIALOGCUSTOMERSERVICE = 17;

  private static final int LAYOUT_FRAGMENTAPPLICATION = 18;

  private static final int LAYOUT_FRAGMENTHOME = 19;

  /**
   * This is the highest local number; the lookup below is sized for exactly these 20 entries.
   */
  private static final int LAYOUT_FRAGMENTHOTITEM = 20;

  /**
   * Keys are app-wide R.layout ids and values are the local constants above. Adding a layout means
   * adding a constant, a put here, a switch case and an InnerLayoutIdLookup entry with the same
   * tag string.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each put pairs a resource id with its constant. A layout left out here makes getDataBinder
    // return null for it, even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_crm_main, LAYOUT_ACTIVITYCRMMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_application, LAYOUT_ADAPTERITEMAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_customer_ability, LAYOUT_ADAPTERITEMCUSTOMERABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_customer_ability_child, LAYOUT_ADAPTERITEMCUSTOMERABILITYCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_grid_application, LAYOUT_ADAPTERITEMGRIDAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_hot_large_img, LAYOUT_ADAPTERITEMHOTLARGEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_hot_normal_img, LAYOUT_ADAPTERITEMHOTNORMALIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_hot_three_img, LAYOUT_ADAPTERITEMHOTTHREEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_hot_title, LAYOUT_ADAPTERITEMHOTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_other, LAYOUT_ADAPTERITEMOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_sales_brief, LAYOUT_ADAPTERITEMSALESBRIEF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_sales_brief_child, LAYOUT_ADAPTERITEMSALESBRIEFCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_sales_brief_dash_board, LAYOUT_ADAPTERITEMSALESBRIEFDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_sales_brief_funnel, LAYOUT_ADAPTERITEMSALESBRIEFFUNNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_sales_brief_view_pager, LAYOUT_ADAPTERITEMSALESBRIEFVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_share, LAYOUT_ADAPTERITEMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_customer_service, LAYOUT_DIALOGCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_application, LAYOUT_FRAGMENTAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_item, LAYOUT_FRAGMENTHOTITEM);
  }

  /**
   * Builds the binding for a single inflated root view. It translates layoutId through
   * INTERNAL_LAYOUT_ID_LOOKUP, then requires the view's tag to equal the exact string for that
   * layout. Only then does it construct the matching BindingImpl with the given component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means layoutId is not in the table, so the method skips every tag check and
    // returns null rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view of a known layout with no tag is rejected with a RuntimeException instead of
      // falling through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0. For example, R.layout.fragment_home maps to
      // 19, and the view must then carry "layout/fragment_home_0"; any other tag leads to an
      // IllegalArgumentException that reports the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCRMMAIN: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // comparison and reaches the throw below.
          if ("layout/activity_crm_main_0".equals(tag)) {
            return new ActivityCrmMainBindingImpl(component, view);
          }
          // This is reached when the layout is known but the tag differs, for instance a tag
          // belonging to another layout.
          throw new IllegalArgumentException("The tag for activity_crm_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMAPPLICATION: {
          if ("layout/adapter_item_application_0".equals(tag)) {
            return new AdapterItemApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_application is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCUSTOMERABILITY: {
          if ("layout/adapter_item_customer_ability_0".equals(tag)) {
            return new AdapterItemCustomerAbilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_customer_ability is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCUSTOMERABILITYCHILD: {
          if ("layout/adapter_item_customer_ability_child_0".equals(tag)) {
            return new AdapterItemCustomerAbilityChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_customer_ability_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMGRIDAPPLICATION: {
          if ("layout/adapter_item_grid_application_0".equals(tag)) {
            return new AdapterItemGridApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_grid_application is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOTLARGEIMG: {
          if ("layout/adapter_item_hot_large_img_0".equals(tag)) {
            return new AdapterItemHotLargeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_hot_large_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOTNORMALIMG: {
          if ("layout/adapter_item_hot_normal_img_0".equals(tag)) {
            return new AdapterItemHotNormalImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_hot_normal_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOTTHREEIMG: {
          if ("layout/adapter_item_hot_three_img_0".equals(tag)) {
            return new AdapterItemHotThreeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_hot_three_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOTTITLE: {
          if ("layout/adapter_item_hot_title_0".equals(tag)) {
            return new AdapterItemHotTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_hot_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMOTHER: {
          if ("layout/adapter_item_other_0".equals(tag)) {
            return new AdapterItemOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSALESBRIEF: {
          if ("layout/adapter_item_sales_brief_0".equals(tag)) {
            return new AdapterItemSalesBriefBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_sales_brief is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSALESBRIEFCHILD: {
          if ("layout/adapter_item_sales_brief_child_0".equals(tag)) {
            return new AdapterItemSalesBriefChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_sales_brief_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSALESBRIEFDASHBOARD: {
          if ("layout/adapter_item_sales_brief_dash_board_0".equals(tag)) {
            return new AdapterItemSalesBriefDashBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_sales_brief_dash_board is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSALESBRIEFFUNNEL: {
          if ("layout/adapter_item_sales_brief_funnel_0".equals(tag)) {
            return new AdapterItemSalesBriefFunnelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_sales_brief_funnel is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSALESBRIEFVIEWPAGER: {
          if ("layout/adapter_item_sales_brief_view_pager_0".equals(tag)) {
            return new AdapterItemSalesBriefViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_sales_brief_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSHARE: {
          if ("layout/adapter_item_share_0".equals(tag)) {
            return new AdapterItemShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMERSERVICE: {
          if ("layout/dialog_customer_service_0".equals(tag)) {
            return new DialogCustomerServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_customer_service is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLICATION: {
          if ("layout/fragment_application_0".equals(tag)) {
            return new FragmentApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_application is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOTITEM: {
          if ("layout/fragment_hot_item_0".equals(tag)) {
            return new FragmentHotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_item is invalid. Received: " + tag);
        }
      }
    }
    // Only layout ids missing from the lookup reach this line, because every value stored in it is
    // between 1 and 20. A known id therefore always returns a binding or throws inside the switch.
    return null;
  }

  /**
   * This is the multi-root variant. It returns null when views is null or empty; otherwise it only
   * checks that the first view of a known layout has a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same 0-means-absent lookup as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and a missing tag there throws the same RuntimeException as in
      // the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No switch follows the tag check, so every path through this method that does not throw ends
    // in null.
    return null;
  }

  /**
   * This is the reverse of the tag check in getDataBinder: "layout/adapter_item_share_0" yields
   * R.layout.adapter_item_share. A null or unknown tag yields 0, following the 0-means-absent
   * convention used above.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test avoids unboxing a missing entry, which would otherwise throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding property id to its name through InnerBrLookup; for example, 9 gives
   * "homePresenter" and 0 gives "_all". Ids outside 0 to 39 give null, because SparseArray.get
   * returns null for absent keys and the value is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding fresh instances of four other mappers: the androidx
   * base-adapters mapper and three from other packages of this app.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Each entry is a different class that happens to share the simple name DataBinderMapperImpl,
    // which is why every reference is fully qualified.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-name table read by convertBrIdToString. Because it is a nested class, its
   * static initializer runs on the first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 40 matches the entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(40);

    static {
      // Key 0 is the "_all" entry. The other keys run without gaps from 1 to 39, and their names
      // are in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "applicationPresenter");
      sKeys.put(2, "applicationUIModel");
      sKeys.put(3, "baseCreateFollowPersenter");
      sKeys.put(4, "baseCreateFollowUIModel");
      sKeys.put(5, "briefingInfo");
      sKeys.put(6, "completeTxt");
      sKeys.put(7, "crmMainPresenter");
      sKeys.put(8, "customerAbilityInfo");
      sKeys.put(9, "homePresenter");
      sKeys.put(10, "homeUIModel");
      sKeys.put(11, "hotInfo");
      sKeys.put(12, "hotItemPresenter");
      sKeys.put(13, "hotItemUIModel");
      sKeys.put(14, "labelInfo");
      sKeys.put(15, "locationAjustPresenter");
      sKeys.put(16, "mainUIModel");
      sKeys.put(17, "menuInfo");
      sKeys.put(18, "rightTxt");
      sKeys.put(19, "rightTxtAlpha");
      sKeys.put(20, "rightTxtColorResId");
      sKeys.put(21, "selectUIModel");
      sKeys.put(22, "share");
      sKeys.put(23, "showBackBtn");
      sKeys.put(24, "showBottomLine");
      sKeys.put(25, "showEmpty");
      sKeys.put(26, "showLine");
      sKeys.put(27, "showRightBtn");
      sKeys.put(28, "showTab");
      sKeys.put(29, "showTabLine");
      sKeys.put(30, "showTip");
      sKeys.put(31, "showTipMsg");
      sKeys.put(32, "tabInfoList");
      sKeys.put(33, "tagPagePresenter");
      sKeys.put(34, "tagPageUIModel");
      sKeys.put(35, "targetTxt");
      sKeys.put(36, "titleTxt");
      sKeys.put(37, "updateNum");
      sKeys.put(38, "updateNumTip");
      // Key 39 is the last entry and brings the table to the 40 entries its capacity was sized
      // for.
      sKeys.put(39, "voicePlayerUIModel");
    }
  }

  /**
   * The string-keyed counterpart read by getLayoutId. It is also initialized only on its first
   * use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key must be identical to the tag literal tested in getDataBinder; otherwise a tag
     * accepted there would map to 0 here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_crm_main_0", R.layout.activity_crm_main);
      sKeys.put("layout/adapter_item_application_0", R.layout.adapter_item_application);
      sKeys.put("layout/adapter_item_customer_ability_0", R.layout.adapter_item_customer_ability);
      sKeys.put("layout/adapter_item_customer_ability_child_0", R.layout.adapter_item_customer_ability_child);
      sKeys.put("layout/adapter_item_grid_application_0", R.layout.adapter_item_grid_application);
      sKeys.put("layout/adapter_item_hot_large_img_0", R.layout.adapter_item_hot_large_img);
      sKeys.put("layout/adapter_item_hot_normal_img_0", R.layout.adapter_item_hot_normal_img);
      sKeys.put("layout/adapter_item_hot_three_img_0", R.layout.adapter_item_hot_three_img);
      sKeys.put("layout/adapter_item_hot_title_0", R.layout.adapter_item_hot_title);
      sKeys.put("layout/adapter_item_other_0", R.layout.adapter_item_other);
      sKeys.put("layout/adapter_item_sales_brief_0", R.layout.adapter_item_sales_brief);
      sKeys.put("layout/adapter_item_sales_brief_child_0", R.layout.adapter_item_sales_brief_child);
      sKeys.put("layout/adapter_item_sales_brief_dash_board_0", R.layout.adapter_item_sales_brief_dash_board);
      sKeys.put("layout/adapter_item_sales_brief_funnel_0", R.layout.adapter_item_sales_brief_funnel);
      sKeys.put("layout/adapter_item_sales_brief_view_pager_0", R.layout.adapter_item_sales_brief_view_pager);
      sKeys.put("layout/adapter_item_share_0", R.layout.adapter_item_share);
      sKeys.put("layout/dialog_customer_service_0", R.layout.dialog_customer_service);
      sKeys.put("layout/fragment_application_0", R.layout.fragment_application);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      // This is the twentieth entry, matching the number of local layout constants and
      // INTERNAL_LAYOUT_ID_LOOKUP puts.
      sKeys.put("layout/fragment_hot_item_0", R.layout.fragment_hot_item);
    }
  }
}
