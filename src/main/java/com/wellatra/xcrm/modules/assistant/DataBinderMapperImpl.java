/*
 * Lets the data binding runtime turn this module's layout resources into binding objects, and turn
 * tag strings and local property ids back into names. A layout resource id is first translated
 * through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 12. The switch case for that
 * number checks the root view's tag and builds the matching binding class. getLayoutId goes the
 * other way, from a tag string to the resource id, and convertBrIdToString maps local property
 * numbers to names. collectDependencies lists the mappers of four other modules for the runtime to
 * use alongside this one.
 */
package com.wellatra.xcrm.modules.assistant;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.assistant.databinding.ActivityAssistantBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.ActivitySmsBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepOneBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepThreeBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.AssistantMsgItemBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.AssistantRecommendItemBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.DialogAssistantBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.DialogAssistantCleanBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.DialogSmsTemplateBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.FragmentSmsTemplateBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.SmsTemplateItemBindingImpl;
import com.wellatra.xcrm.modules.assistant.databinding.SmsToplayoutBackWhiteBgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYASSISTANT = 1;

  private static final int LAYOUT_ACTIVITYSMS = 2;

  private static final int LAYOUT_ASSISTANTCLEANSTEPONE = 3;

  private static final int LAYOUT_ASSISTANTCLEANSTEPTHREE = 4;

  private static final int LAYOUT_ASSISTANTMSGITEM = 5;

  private static final int LAYOUT_ASSISTANTRECOMMENDITEM = 6;

  private static final int LAYOUT_DIALOGASSISTANT = 7;

  private static final int LAYOUT_DIALOGASSISTANTCLEAN = 8;

  private static final int LAYOUT_DIALOGSMSTEMPLATE = 9;

  private static final int LAYOUT_FRAGMENTSMSTEMPLATE = 10;

  private static final int LAYOUT_SMSTEMPLATEITEM = 11;

  private static final int LAYOUT_SMSTOPLAYOUTBACKWHITEBG = 12;

  /**
   * Sized for the 12 layouts. It is filled once in the static block below and only read afterwards
   * in the code shown.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assistant, LAYOUT_ACTIVITYASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms, LAYOUT_ACTIVITYSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_clean_step_one, LAYOUT_ASSISTANTCLEANSTEPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_clean_step_three, LAYOUT_ASSISTANTCLEANSTEPTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_msg_item, LAYOUT_ASSISTANTMSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_recommend_item, LAYOUT_ASSISTANTRECOMMENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_assistant, LAYOUT_DIALOGASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_assistant_clean, LAYOUT_DIALOGASSISTANTCLEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sms_template, LAYOUT_DIALOGSMSTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_template, LAYOUT_FRAGMENTSMSTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sms_template_item, LAYOUT_SMSTEMPLATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sms_toplayout_back_white_bg, LAYOUT_SMSTOPLAYOUTBACKWHITEBG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not listed here makes get return 0, so the method skips the switch and returns
    // null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout handled here must carry a root tag. A view without one fails with a
      // RuntimeException before any tag comparison.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYASSISTANT: {
          // The tag must equal layout/activity_assistant_0 exactly. A view of this layout with any
          // other tag throws IllegalArgumentException rather than getting a binding of the wrong
          // shape.
          if ("layout/activity_assistant_0".equals(tag)) {
            return new ActivityAssistantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assistant is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMS: {
          if ("layout/activity_sms_0".equals(tag)) {
            return new ActivitySmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSISTANTCLEANSTEPONE: {
          if ("layout/assistant_clean_step_one_0".equals(tag)) {
            return new AssistantCleanStepOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assistant_clean_step_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSISTANTCLEANSTEPTHREE: {
          if ("layout/assistant_clean_step_three_0".equals(tag)) {
            return new AssistantCleanStepThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assistant_clean_step_three is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSISTANTMSGITEM: {
          if ("layout/assistant_msg_item_0".equals(tag)) {
            return new AssistantMsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assistant_msg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSISTANTRECOMMENDITEM: {
          if ("layout/assistant_recommend_item_0".equals(tag)) {
            return new AssistantRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assistant_recommend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGASSISTANT: {
          if ("layout/dialog_assistant_0".equals(tag)) {
            return new DialogAssistantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_assistant is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGASSISTANTCLEAN: {
          if ("layout/dialog_assistant_clean_0".equals(tag)) {
            return new DialogAssistantCleanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_assistant_clean is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSMSTEMPLATE: {
          if ("layout/dialog_sms_template_0".equals(tag)) {
            return new DialogSmsTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sms_template is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSTEMPLATE: {
          if ("layout/fragment_sms_template_0".equals(tag)) {
            return new FragmentSmsTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_template is invalid. Received: " + tag);
        }
        case  LAYOUT_SMSTEMPLATEITEM: {
          if ("layout/sms_template_item_0".equals(tag)) {
            return new SmsTemplateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sms_template_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SMSTOPLAYOUTBACKWHITEBG: {
          if ("layout/sms_toplayout_back_white_bg_0".equals(tag)) {
            return new SmsToplayoutBackWhiteBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sms_toplayout_back_white_bg is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup. The table holds only values 1 to 12 and
    // each has a case, so a known id always either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no case here builds a binding. For a listed
      // layout, this method therefore either throws on a missing tag or returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag, so callers cannot tell the
    // two apart.
    if (tag == null) {
      return 0;
    }
    // A missed HashMap lookup yields null, which is turned into 0 instead of being unboxed into a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Uses this module's local numbering, not BR's. For example, 1 gives assistantPresenter even
    // though BR.assistantPresenter is 10, and an id with no entry returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new mapper instances; the capacity matches the four added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys 0 to 24 are contiguous and index 25 names, each also declared in BR under a different
   * number.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "assistantPresenter");
      sKeys.put(2, "assistantUIModel");
      sKeys.put(3, "baseCreateFollowPersenter");
      sKeys.put(4, "baseCreateFollowUIModel");
      sKeys.put(5, "clueInfo");
      sKeys.put(6, "labelInfo");
      sKeys.put(7, "locationAjustPresenter");
      sKeys.put(8, "msgInfo");
      sKeys.put(9, "rightTxt");
      sKeys.put(10, "rightTxtAlpha");
      sKeys.put(11, "rightTxtColorResId");
      sKeys.put(12, "selectUIModel");
      sKeys.put(13, "showBackBtn");
      sKeys.put(14, "showBottomLine");
      sKeys.put(15, "showRightBtn");
      sKeys.put(16, "showSmsContent");
      sKeys.put(17, "smsPresenter");
      sKeys.put(18, "smsUIModel");
      sKeys.put(19, "tagPagePresenter");
      sKeys.put(20, "tagPageUIModel");
      sKeys.put(21, "templateInfo");
      sKeys.put(22, "titleImgClick");
      sKeys.put(23, "titleTxt");
      sKeys.put(24, "voicePlayerUIModel");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: the same 12 tag strings map to their R.layout ids,
   * so a tag accepted there resolves here to the layout it came from.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_assistant_0", R.layout.activity_assistant);
      sKeys.put("layout/activity_sms_0", R.layout.activity_sms);
      sKeys.put("layout/assistant_clean_step_one_0", R.layout.assistant_clean_step_one);
      sKeys.put("layout/assistant_clean_step_three_0", R.layout.assistant_clean_step_three);
      sKeys.put("layout/assistant_msg_item_0", R.layout.assistant_msg_item);
      sKeys.put("layout/assistant_recommend_item_0", R.layout.assistant_recommend_item);
      sKeys.put("layout/dialog_assistant_0", R.layout.dialog_assistant);
      sKeys.put("layout/dialog_assistant_clean_0", R.layout.dialog_assistant_clean);
      sKeys.put("layout/dialog_sms_template_0", R.layout.dialog_sms_template);
      sKeys.put("layout/fragment_sms_template_0", R.layout.fragment_sms_template);
      sKeys.put("layout/sms_template_item_0", R.layout.sms_template_item);
      sKeys.put("layout/sms_toplayout_back_white_bg_0", R.layout.sms_toplayout_back_white_bg);
    }
  }
}
