/*
 * Holds a label with a selected value and a tag, and implements Serializable so it can be written
 * with Java object serialization.
 */
package com.lanrifen.common.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class InParagraph implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;
    /**
     * Boxed Integers, so both may be null; unboxing a null into an int, as in an int comparison,
     * throws a NullPointerException.
     */
    public Integer selected;
    public Integer tag;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }
}
