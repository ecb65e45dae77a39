/*
 * Lets the data binding runtime resolve bindings for this module and find the mappers of the
 * modules it depends on. Both layout lookup tables start empty, so this module contributes no
 * bindings of its own: the getDataBinder methods return null and getLayoutId returns 0, leaving
 * real layouts to the mappers listed by collectDependencies. Variable ids are turned into names
 * through InnerBrLookup, which mirrors BR.
 */
package com.lanrifen.nioapp;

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
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so any id not in the lookup returns null
    // here.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if(view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty view array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null for an unknown tag, turned into 0 below rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id outside 0 to 22.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrifen.business.common.DataBinderMapperImpl());
    result.add(new com.lanrifen.commonui.DataBinderMapperImpl());
    result.add(new com.rentafen.car.DataBinderMapperImpl());
    result.add(new com.rentafen.car_maintenance.DataBinderMapperImpl());
    result.add(new com.rentafen.kt_framework2021.DataBinderMapperImpl());
    result.add(new com.dalviren.community.DataBinderMapperImpl());
    result.add(new com.dalviren.core.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Holds 23 entries, ids 0 to 22; insertion order does not matter because SparseArray keeps its
     * keys sorted.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(1, "ViewModel");
      sKeys.put(0, "_all");
      sKeys.put(2, "authTimeDesc");
      sKeys.put(3, "avator");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "customViewClickListener");
      sKeys.put(6, "data");
      sKeys.put(7, "groupName");
      sKeys.put(8, "isGarageModeSwitch");
      sKeys.put(9, "item");
      sKeys.put(10, "itemChild");
      sKeys.put(11, "listener");
      sKeys.put(12, "model");
      sKeys.put(13, "module");
      sKeys.put(14, "monitoringLocation");
      sKeys.put(15, "nickname");
      sKeys.put(16, "spa1d5Finish");
      sKeys.put(17, "status");
      sKeys.put(18, "textWatcher");
      sKeys.put(19, "time");
      sKeys.put(20, "uiData");
      sKeys.put(21, "value");
      sKeys.put(22, "viewmodel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Created empty and nothing is added here, so every tag lookup misses.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
