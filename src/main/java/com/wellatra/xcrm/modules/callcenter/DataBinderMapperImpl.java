/*
 * Maps this module's layout resource ids and view tags to their binding classes, and
 * binding-variable ids to their names, for the Android data binding library. getDataBinder first
 * turns an R.layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the root view's tag and builds the matching binding class. getLayoutId runs the other way, from
 * a tag string back to an R.layout id, and convertBrIdToString turns a variable id into its name.
 * collectDependencies supplies the mappers of four other libraries.
 */
package com.wellatra.xcrm.modules.callcenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.databinding.ActivityCallDialBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.ActivityCallPhoneWindowBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallAddDialBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmBoBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmContactBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmContactNameBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmDescribeBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallDeviceBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallDialBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemContactInfoBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.CallActivityBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.DialogCallAddDialBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.DialogCallConfirmBindingImpl;
import com.wellatra.xcrm.modules.callcenter.databinding.DialogCallDevicesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run from 1 to 14 and start at 1, not 0, because SparseIntArray.get
   * returns 0 for a missing key. That keeps 0 free to mean "layout not from this module". Each
   * number must stay distinct and must match exactly one case in getDataBinder, or a layout would
   * build the wrong binding or none.
   */
  private static final int LAYOUT_ACTIVITYCALLDIAL = 1;

  private static final int LAYOUT_ACTIVITYCALLPHONEWINDOW = 2;

  private static final int LAYOUT_ADAPTERITEMCALLADDDIAL = 3;

  private static final int LAYOUT_ADAPTERITEMCALLCONFIRMBO = 4;

  private static final int LAYOUT_ADAPTERITEMCALLCONFIRMCONTACT = 5;

  private static final int LAYOUT_ADAPTERITEMCALLCONFIRMCONTACTNAME = 6;

  private static final int LAYOUT_ADAPTERITEMCALLCONFIRMDESCRIBE = 7;

  private static final int LAYOUT_ADAPTERITEMCALLDEVICE = 8;

  private static final int LAYOUT_ADAPTERITEMCALLDIAL = 9;

  private static final int LAYOUT_ADAPTERITEMCONTACTINFO = 10;

  private static final int LAYOUT_CALLACTIVITY = 11;

  private static final int LAYOUT_DIALOGCALLADDDIAL = 12;

  private static final int LAYOUT_DIALOGCALLCONFIRM = 13;

  private static final int LAYOUT_DIALOGCALLDEVICES = 14;

  /**
   * Filled once by the static block below, before any method can read it: keys are R.layout ids
   * and values are the local numbers above. The capacity of 14 equals the number of entries put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.activity_call_dial, LAYOUT_ACTIVITYCALLDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.activity_call_phone_window, LAYOUT_ACTIVITYCALLPHONEWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_add_dial, LAYOUT_ADAPTERITEMCALLADDDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_confirm_bo, LAYOUT_ADAPTERITEMCALLCONFIRMBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_confirm_contact, LAYOUT_ADAPTERITEMCALLCONFIRMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_confirm_contact_name, LAYOUT_ADAPTERITEMCALLCONFIRMCONTACTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_confirm_describe, LAYOUT_ADAPTERITEMCALLCONFIRMDESCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_device, LAYOUT_ADAPTERITEMCALLDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_dial, LAYOUT_ADAPTERITEMCALLDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_contact_info, LAYOUT_ADAPTERITEMCONTACTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.call_activity, LAYOUT_CALLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_add_dial, LAYOUT_DIALOGCALLADDDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_confirm, LAYOUT_DIALOGCALLCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_devices, LAYOUT_DIALOGCALLDEVICES);
  }

  /**
   * Builds the binding for one inflated root view. An R.layout id from outside this module looks
   * up as 0, and the method returns null. For a known id, a view without a tag throws
   * RuntimeException, and a tag other than "layout/<name>_0" for that layout throws
   * IllegalArgumentException naming the received tag. Example: R.layout.activity_call_dial looks
   * up as 1, and case 1 accepts only "layout/activity_call_dial_0", returning a new
   * ActivityCallDialBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so a missing tag fails the same way for every
      // layout of this module.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the string constant against the tag with equals. A tag of another type,
      // or any other string, never matches and ends in that case's exception rather than falling
      // through to the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCALLDIAL: {
          if ("layout/activity_call_dial_0".equals(tag)) {
            return new ActivityCallDialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_dial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLPHONEWINDOW: {
          if ("layout/activity_call_phone_window_0".equals(tag)) {
            return new ActivityCallPhoneWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_phone_window is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCALLADDDIAL: {
          if ("layout/adapter_item_call_add_dial_0".equals(tag)) {
            return new AdapterItemCallAddDialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_call_add_dial is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCALLCONFIRMBO: {
          if ("layout/adapter_item_call_confirm_bo_0".equals(tag)) {
            return new AdapterItemCallConfirmBoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_call_confirm_bo is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCALLCONFIRMCONTACT: {
          if ("layout/adapter_item_call_confirm_contact_0".equals(tag)) {
            return new AdapterItemCallConfirmContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_call_confirm_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCALLCONFIRMCONTACTNAME: {
          if ("layout/adapter_item_call_confirm_contact_name_0".equals(tag)) {
            return new AdapterItemCallConfirmContactNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_call_confirm_contact_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCALLCONFIRMDESCRIBE: {
          if ("layout/adapter_item_call_confirm_describe_0".equals(tag)) {
            return new AdapterItemCallConfirmDescribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_call_confirm_describe is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCALLDEVICE: {
          if ("layout/adapter_item_call_device_0".equals(tag)) {
            return new AdapterItemCallDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_call_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCALLDIAL: {
          if ("layout/adapter_item_call_dial_0".equals(tag)) {
            return new AdapterItemCallDialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_call_dial is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCONTACTINFO: {
          if ("layout/adapter_item_contact_info_0".equals(tag)) {
            return new AdapterItemContactInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_contact_info is invalid. Received: " + tag);
        }
        case  LAYOUT_CALLACTIVITY: {
          if ("layout/call_activity_0".equals(tag)) {
            return new CallActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for call_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCALLADDDIAL: {
          if ("layout/dialog_call_add_dial_0".equals(tag)) {
            return new DialogCallAddDialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_call_add_dial is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCALLCONFIRM: {
          if ("layout/dialog_call_confirm_0".equals(tag)) {
            return new DialogCallConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_call_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCALLDEVICES: {
          if ("layout/dialog_call_devices_0".equals(tag)) {
            return new DialogCallDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_call_devices is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The multi-view form returns null for a null or empty array. For a layout of this module it
   * only checks that views[0] has a tag, throwing RuntimeException if not. No branch builds a
   * binding, so every path that does not throw returns null.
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
   * Reverse lookup from a tag string to an R.layout id through InnerLayoutIdLookup. Both a null
   * tag and an unknown string yield 0, so a caller cannot tell them apart from the result.
   * Example: "layout/call_activity_0" gives R.layout.call_activity.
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
   * Returns the name stored under localId in InnerBrLookup. For any id outside 0 to 34 it returns
   * null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Every call builds a new list holding a new instance of each of the four mappers: the androidx
   * base-adapters mapper and three from other packages of the app. They appear in the order they
   * are added, and the initial capacity of 4 matches that count.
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
   * Name table for binding-variable ids, held in a nested class. Java initialises such a class on
   * first use, so the static block runs only when convertBrIdToString first reads sKeys. Ids are
   * consecutive from 0, which holds "_all", up to 34, and the capacity of 35 equals the entry
   * count.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "baseCreateFollowPersenter");
      sKeys.put(3, "baseCreateFollowUIModel");
      sKeys.put(4, "callDialItemInfo");
      sKeys.put(5, "callDialUIModel");
      sKeys.put(6, "callPhoneInfo");
      sKeys.put(7, "callPhoneWindowPresenter");
      sKeys.put(8, "callPhoneWindowUIModel");
      sKeys.put(9, "callPresenter");
      sKeys.put(10, "callUIModel");
      sKeys.put(11, "contactInfo");
      sKeys.put(12, "contactSource");
      sKeys.put(13, "displayPhone");
      sKeys.put(14, "firstRowText");
      sKeys.put(15, "incoming");
      sKeys.put(16, "labelInfo");
      sKeys.put(17, "locationAjustPresenter");
      sKeys.put(18, "matchFlag");
      sKeys.put(19, "phoneStatusTxt");
      sKeys.put(20, "rightTxt");
      sKeys.put(21, "rightTxtAlpha");
      sKeys.put(22, "rightTxtColorResId");
      sKeys.put(23, "selectUIModel");
      sKeys.put(24, "showBackBtn");
      sKeys.put(25, "showBottomLine");
      sKeys.put(26, "showRightBtn");
      sKeys.put(27, "showncomingAccept");
      sKeys.put(28, "sipCall");
      sKeys.put(29, "speakerBtnBg");
      sKeys.put(30, "tagPagePresenter");
      sKeys.put(31, "tagPageUIModel");
      sKeys.put(32, "titleTxt");
      sKeys.put(33, "vm");
      sKeys.put(34, "voicePlayerUIModel");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId, and initialised lazily in the same way. Its 14
   * keys are exactly the tag strings accepted in getDataBinder. A layout added to one side must be
   * added to the other, or getLayoutId and getDataBinder would disagree about which tags belong to
   * this module.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_call_dial_0", com.wellatra.xcrm.modules.callcenter.R.layout.activity_call_dial);
      sKeys.put("layout/activity_call_phone_window_0", com.wellatra.xcrm.modules.callcenter.R.layout.activity_call_phone_window);
      sKeys.put("layout/adapter_item_call_add_dial_0", com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_add_dial);
      sKeys.put("layout/adapter_item_call_confirm_bo_0", com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_confirm_bo);
      sKeys.put("layout/adapter_item_call_confirm_contact_0", com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_confirm_contact);
      sKeys.put("layout/adapter_item_call_confirm_contact_name_0", com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_confirm_contact_name);
      sKeys.put("layout/adapter_item_call_confirm_describe_0", com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_confirm_describe);
      sKeys.put("layout/adapter_item_call_device_0", com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_device);
      sKeys.put("layout/adapter_item_call_dial_0", com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_call_dial);
      sKeys.put("layout/adapter_item_contact_info_0", com.wellatra.xcrm.modules.callcenter.R.layout.adapter_item_contact_info);
      sKeys.put("layout/call_activity_0", com.wellatra.xcrm.modules.callcenter.R.layout.call_activity);
      sKeys.put("layout/dialog_call_add_dial_0", com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_add_dial);
      sKeys.put("layout/dialog_call_confirm_0", com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_confirm);
      sKeys.put("layout/dialog_call_devices_0", com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_devices);
    }
  }
}
