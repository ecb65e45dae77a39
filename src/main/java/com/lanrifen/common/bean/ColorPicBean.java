package com.lanrifen.common.bean;

/**
 * Pictures of one car colour (by mtco code) and the background colour the widgets use with it.
 */
public class ColorPicBean {
    private String pic_0;
    private String pic_1;
    private String pic_2;
    private String pic_3;
    private String pic_4;
    private String pic_5;
    private int backColorCode;

    public String getPic_0() {
        return pic_0;
    }

    public String getPic_1() {
        return pic_1;
    }

    public String getPic_2() {
        return pic_2;
    }

    public String getPic_3() {
        return pic_3;
    }

    public String getPic_4() {
        return pic_4;
    }

    public String getPic_5() {
        return pic_5;
    }

    public int getBackColorCode() {
        return backColorCode;
    }
}
