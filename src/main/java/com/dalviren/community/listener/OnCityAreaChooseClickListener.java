package com.dalviren.community.listener;

import com.dalviren.community.bean.CityAreaBean;

/** A place picked in one level of the city chooser. */
public interface OnCityAreaChooseClickListener {
    void onCityAreaChooseClick(int level, CityAreaBean bean);
}
