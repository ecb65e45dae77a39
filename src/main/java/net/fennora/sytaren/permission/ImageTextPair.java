/*
 * Mutable holder that pairs a description string with a drawable resource id; the fields stay null
 * and 0 until their setters are called.
 */
package net.fennora.sytaren.permission;

import androidx.annotation.DrawableRes;

public class ImageTextPair {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    @DrawableRes private int imageRes;
}
