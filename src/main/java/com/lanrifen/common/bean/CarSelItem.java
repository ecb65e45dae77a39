/*
 * Holds one chosen configuration option: name, picture, key and code, its price both as a number
 * and as display text, plus a group marker and its description; it contains no logic.
 */
package com.lanrifen.common.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 配置单选项
 */
public class CarSelItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;   //名称
    public String pic;   //图片
    public String typeKey;   //标识
    public String code;     //编号
    /**
     * price and displayPrice are independent fields; setting one never updates the other, so both
     * must be set to keep them in step.
     */
    public double price;   //价格
    public String displayPrice;   //价格
    /**
     * Defaults to 0 until set; this class gives no meaning to any value.
     */
    public int groupType;    //用于标记遍历所到达的组

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Has a getter but no setter, so it is written only through the public field.
     */
    public String groupTypeDesc;

    /** The kind of option (colour, wheels ...) as shown. */
    public String getGroupTypeDesc() {
        return groupTypeDesc;
    }
}
