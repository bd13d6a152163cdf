/*
 * Resolves a layout resource id to its generated binding class: getDataBinder looks the id up in
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected "layout/<name>_0"
 * string, and constructs the matching BindingImpl. getLayoutId runs the reverse path from tag
 * string to resource id, and convertBrIdToString turns a BR id back into its variable name.
 * Unknown layout ids yield null and unknown tags yield 0 rather than throwing.
 */
package com.torvafen.sso;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvafen.sso.databinding.ActivityAcceptLoginBindingImpl;
import com.torvafen.sso.databinding.ActivityMainBindingImpl;
import com.torvafen.sso.databinding.DialogManualInputBindingImpl;
import com.torvafen.sso.databinding.DialogOtpBindingImpl;
import com.torvafen.sso.databinding.ProjectListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class  DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYACCEPTLOGIN = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_DIALOGMANUALINPUT = 3;

  private static final int LAYOUT_DIALOGOTP = 4;

  private static final int LAYOUT_PROJECTLISTITEM = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvafen.sso.R.layout.activity_accept_login, LAYOUT_ACTIVITYACCEPTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvafen.sso.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvafen.sso.R.layout.dialog_manual_input, LAYOUT_DIALOGMANUALINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvafen.sso.R.layout.dialog_otp, LAYOUT_DIALOGOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvafen.sso.R.layout.project_list_item, LAYOUT_PROJECTLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_main maps to 2, so the view's tag must equal
    // "layout/activity_main_0" and an ActivityMainBindingImpl is returned; a layout outside the
    // table gets 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only after the layout is known, so a foreign layout with no tag returns
      // null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCEPTLOGIN: {
          // A non-null tag that differs from the expected string fails with
          // IllegalArgumentException naming the received tag, instead of returning a mismatched
          // binding.
          if("layout/activity_accept_login_0".equals(tag)) {
            return new ActivityAcceptLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_accept_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANUALINPUT: {
          if("layout/dialog_manual_input_0".equals(tag)) {
            return new DialogManualInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manual_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOTP: {
          if("layout/dialog_otp_0".equals(tag)) {
            return new DialogOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_PROJECTLISTITEM: {
          if("layout/project_list_item_0".equals(tag)) {
            return new ProjectListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for project_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout is handled here: the switch below is empty, so this returns null unless a known
    // layout's first view lacks a tag, which throws.
    if(views == null || views.length == 0) {
      return null;
    }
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
    // A null tag and a tag missing from InnerLayoutIdLookup both return 0, the value callers get
    // for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 3, so callers must handle a missing
    // name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for BR ids; its keys 0 to 3 match the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "position");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag string; each tag here is the same string
     * getDataBinder compares against, so the two tables must be edited together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_accept_login_0", com.torvafen.sso.R.layout.activity_accept_login);
      sKeys.put("layout/activity_main_0", com.torvafen.sso.R.layout.activity_main);
      sKeys.put("layout/dialog_manual_input_0", com.torvafen.sso.R.layout.dialog_manual_input);
      sKeys.put("layout/dialog_otp_0", com.torvafen.sso.R.layout.dialog_otp);
      sKeys.put("layout/project_list_item_0", com.torvafen.sso.R.layout.project_list_item);
    }
  }
}
