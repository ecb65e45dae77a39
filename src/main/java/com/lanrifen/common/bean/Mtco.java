package com.lanrifen.common.bean;

import java.util.Map;

/** Car pictures per colour code (mtco), as the back end sends them. */
public class Mtco {
    private Map<String, ColorPicBean> mtco;

    public Map<String, ColorPicBean> getMtco() {
        return mtco;
    }

}
