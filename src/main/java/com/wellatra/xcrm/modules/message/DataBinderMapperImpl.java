/*
 * Maps this module's five layout resources and their root view tags to their binding classes.
 * getDataBinder turns an R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the binding. getLayoutId goes the other way, from tag to R.layout id, and convertBrIdToString
 * turns a binding variable id into its name. collectDependencies returns the mappers of four other
 * packages.
 */
package com.wellatra.xcrm.modules.message;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.message.databinding.ActivityMessageBindingImpl;
import com.wellatra.xcrm.modules.message.databinding.ActivityMessageFirstListBindingImpl;
import com.wellatra.xcrm.modules.message.databinding.AdapterMessageMainBindingImpl;
import com.wellatra.xcrm.modules.message.databinding.FragmentMessageMainBindingImpl;
import com.wellatra.xcrm.modules.message.databinding.FragmentMessageTabBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYMESSAGE = 1;

  private static final int LAYOUT_ACTIVITYMESSAGEFIRSTLIST = 2;

  private static final int LAYOUT_ADAPTERMESSAGEMAIN = 3;

  private static final int LAYOUT_FRAGMENTMESSAGEMAIN = 4;

  private static final int LAYOUT_FRAGMENTMESSAGETAB = 5;

  /**
   * Capacity 5 matches the five puts below; keys are R.layout ids and values are the LAYOUT_
   * constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_first_list, LAYOUT_ACTIVITYMESSAGEFIRSTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_message_main, LAYOUT_ADAPTERMESSAGEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_main, LAYOUT_FRAGMENTMESSAGEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_tab, LAYOUT_FRAGMENTMESSAGETAB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0, which skips the switch and reaches the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout id whose view has no tag throws a RuntimeException instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMESSAGE: {
          // Only the exact "_0" tag for the matched layout is accepted; any other tag, such as one
          // belonging to a different layout, throws IllegalArgumentException with the received
          // value in the message.
          if ("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEFIRSTLIST: {
          if ("layout/activity_message_first_list_0".equals(tag)) {
            return new ActivityMessageFirstListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_first_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMESSAGEMAIN: {
          if ("layout/adapter_message_main_0".equals(tag)) {
            return new AdapterMessageMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_message_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEMAIN: {
          if ("layout/fragment_message_main_0".equals(tag)) {
            return new FragmentMessageMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGETAB: {
          if ("layout/fragment_message_tab_0".equals(tag)) {
            return new FragmentMessageTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_tab is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; below, only the tag of views[0] is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    // For the five known layouts a missing tag on the first view still throws, but the switch
    // below has no cases, so this overload returns null for them.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_message_tab_0" returns R.layout.fragment_message_tab; the null
    // check below avoids unboxing a missing entry and returns 0 instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0..23 give null, because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.common.base.DataBinderMapperImpl());
    result.add(new com.wellatra.xcrm.module_mvpvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds ids 0 through 23 in alphabetical order of name, with 0 mapped to "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "baseCreateFollowPersenter");
      sKeys.put(2, "baseCreateFollowUIModel");
      sKeys.put(3, "clearUnreadMsgDrawable");
      sKeys.put(4, "isClearBtnEnable");
      sKeys.put(5, "labelInfo");
      sKeys.put(6, "locationAjustPresenter");
      sKeys.put(7, "messageFirstListPresenter");
      sKeys.put(8, "messageFirstListUIModel");
      sKeys.put(9, "messagePresenter");
      sKeys.put(10, "messageTabPresenter");
      sKeys.put(11, "messageTabUIModel");
      sKeys.put(12, "messageUIModel");
      sKeys.put(13, "rightTxt");
      sKeys.put(14, "rightTxtAlpha");
      sKeys.put(15, "rightTxtColorResId");
      sKeys.put(16, "selectUIModel");
      sKeys.put(17, "showBackBtn");
      sKeys.put(18, "showBottomLine");
      sKeys.put(19, "showRightBtn");
      sKeys.put(20, "tagPagePresenter");
      sKeys.put(21, "tagPageUIModel");
      sKeys.put(22, "titleTxt");
      sKeys.put(23, "voicePlayerUIModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same tag strings that getDataBinder compares against, so a layout renamed here
     * must also be renamed in that switch or the two lookups disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_message_0", R.layout.activity_message);
      sKeys.put("layout/activity_message_first_list_0", R.layout.activity_message_first_list);
      sKeys.put("layout/adapter_message_main_0", R.layout.adapter_message_main);
      sKeys.put("layout/fragment_message_main_0", R.layout.fragment_message_main);
      sKeys.put("layout/fragment_message_tab_0", R.layout.fragment_message_tab);
    }
  }
}
