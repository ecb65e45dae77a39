/*
 * Keeps shared, static lookup data for colour codes (mtco): a map from code to ColorPicBean and a
 * list of CarColour items. Both are filled by setters that replace the whole contents, and then
 * read by the lookup methods. Until setMtcoMap has been called with entries, getColoPicByMtco only
 * returns a fresh empty bean. isSilverOrWhite needs no loaded data and only checks the code text
 * against three of the constants.
 */
package com.lanrifen.common.utils;

import android.text.TextUtils;

import com.lanrifen.common.bean.CarColour;
import com.lanrifen.common.bean.ColorPicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *说明：根据mtco获取图片
 */
public class ColorPicUtils {
    public static final String COLOR_B29 = "B29";
    public static final String COLOR_B30 = "B30";
    public static final String COLOR_B31 = "B31";
    public static final String COLOR_MTCO_SILVER = COLOR_B31; /*影 银 色 */
    public static final String COLOR_MTCO_WHITE = COLOR_B30; /*皓 月 白 色 1*/
    public static final String COLOR_B32 = "B32";
    public static final String COLOR_DG1 = "DG1";
    public static final String COLOR_KG1 = "KG1";
    public static final String COLOR_W01 = "W01";
    public static final String COLOR_W02 = "W02";
    public static final String COLOR_B43 = "B43";
    public static final String COLOR_MTCO_BLACK_WHITE = COLOR_W02; /*双色 太空灰+皓月白*/
    /**
     * 颜色编码支持的mtco
     */
    public static String[] mMtco = new String[]{COLOR_B29, COLOR_B30, COLOR_B31
            , COLOR_W02, COLOR_DG1, COLOR_B32, COLOR_B43,
            COLOR_W01, COLOR_KG1};

    /**
     * Raw map that setMtcoMap fills; values are expected to be ColorPicBean, and any other value
     * type is treated as no match by getColoPicByMtco.
     */
    public static Map mMap = new HashMap();
    public final static ColorPicUtils ourInstance = new ColorPicUtils();
    public static List<CarColour> carColourG05List=new ArrayList<>();

    public static ColorPicUtils getInstance() {
        return ourInstance;
    }

    /**
     * Clears before copying, so keys absent from the new map do not survive and the same map
     * object stays shared.
     */
    public  static void setMtcoMap(Map map){
        mMap.clear();
        mMap.putAll(map);
    }

    /**
     * Copies the elements into the existing list, so later changes to the caller's list are not
     * seen here.
     */
    public  static void setCarColour(List<CarColour> list){
        carColourG05List.clear();
        carColourG05List.addAll(list);
    }

    public static boolean isMapEmpty() {
        return mMap.isEmpty();
    }

    public static boolean isList05Empty(){
        return carColourG05List.isEmpty();
    }

    /**
     * Returns the shared list itself, not a copy, so changes made by a caller affect every other
     * reader.
     */
    public static List<CarColour> getCarColour(){
        return carColourG05List;
    }

    /** 根据mtco 获取图片ID
     * @param mtco
     * @return
     */
    public static ColorPicBean getColoPicByMtco(String mtco) {
        // Each early return hands back this new empty bean, never null, for an empty map, empty or
        // null code, missing key or wrong value type.
        ColorPicBean colorPicBean = new ColorPicBean();
        if (isMapEmpty()) {
            return colorPicBean;
        }
        if (TextUtils.isEmpty(mtco)) {
            return colorPicBean;
        }
        if (mMap.get(mtco) == null) {
            return colorPicBean;
        }
        Object temp=mMap.get(mtco);
        if(temp instanceof ColorPicBean){
            // The stored instance is returned as is, so callers share it with the map.
            colorPicBean = (ColorPicBean) temp;
        }


        return colorPicBean;
    }


    public static boolean isSilverOrWhite(String mtco) {
        if(TextUtils.isEmpty(mtco)){
            return  false;
        }
        // Matches substrings, not whole codes, so a code such as "XB30" also returns true.
        if (mtco.contains(COLOR_MTCO_WHITE) || mtco.contains(COLOR_MTCO_SILVER) || mtco.contains(COLOR_MTCO_BLACK_WHITE)) {
            return true ;
        }
        return false;
    }


}
