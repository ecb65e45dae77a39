/*
 * Chainable option set for drawing a polyline: points, width, color, per-point colors, visibility,
 * z-order and custom textures. Each setter stores its argument by reference and returns this, so
 * options are built in one chained call. Texture lists and colorsValues start as empty ArrayLists.
 * The points field starts null, so getPoints returns null until points() is called.
 */
package com.dalviren.map.api.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class HPolylineOptions extends HOverlayOptions {
    /**
     * Starts empty; customTextureList replaces this list with the caller's reference rather than
     * adding to it.
     */
    public List<HBitmapDescriptor> customTextureList = new ArrayList<>();
    /**
     * Entries are read as indexes into customTextureList, one per segment between consecutive
     * points; the two lists are stored independently and their sizes are not checked against each
     * other here.
     */
    public List<Integer> textureIndexList = new ArrayList<>();
    public int zIndex;

    public HPolylineOptions() {

    }

    //  点集合各点颜色
    public List<Integer> colorsValues = new ArrayList<>();

    /**
     * 点集合
     */
    public List<HLatLng> points;

    /**
     * 点集合里是否可显示
     */
    public boolean visible;

    /**
     * 线宽
     */
    public int width = 5;

    /**
     * 线颜色
     */
    public int color = 0xff00ff00;

    /**
     * Replaces the whole list with the given reference; passing null makes getColorsValues return
     * null.
     */
    public HPolylineOptions colorsValues(List<Integer> colorsValues) {
        this.colorsValues = colorsValues;
        return this;
    }

    public List<Integer> getColorsValues() {
        return colorsValues;
    }

    /**
     * Takes an Android ARGB color int; the default 0xff00ff00 has alpha 0xff, so it is fully
     * opaque.
     */
    public HPolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public List<HLatLng> getPoints() {
        return points;
    }

    /**
     * 线宽
     */
    public int getWidth() {
        return width;
    }

    /**
     * 点集合是否可显示
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 设置折线的点集合
     *
     * @param points 要设置的点集合
     * @return 返回此折线的对象
     */
    public HPolylineOptions points(List<HLatLng> points) {
        // Stores the caller's list itself, so later changes to that list are seen through
        // getPoints.
        this.points = points;
        return this;
    }

    /**
     * 设置点集合是否可显示
     *
     * @param visible 是否可显示
     * @return 返回此折线的对象
     */
    public HPolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * 线宽
     * 设置折线的宽度，以像素为单位，即手机屏幕像素点为单位
     *
     * @param width 折线的宽度，单位为像素，默认宽度为5个像素
     * @return 返回此折线的对象
     */
    public HPolylineOptions width(int width) {
        // Any int is accepted; without a call the width stays 5 pixels.
        this.width = width;
        return this;
    }

    /**
     * 覆盖物的排列重叠顺序
     */
    public HPolylineOptions zIndex(int zIndex) {
        // Stored only on this options object; getZIndex returns it unchanged.
        this.zIndex = zIndex;
        return this;

    }

    public int getZIndex() {
        return zIndex;
    }

    @Override
    public Bundle getExtraInfo() {
        return null;
    }

    @Override
    public HOverlayOptions setExtraInfo(Bundle bundle) {
        return null;
    }

    /**
     * 设置绘制线的自定义纹理列表
     *
     * @param customTextureList 自定义纹理列表
     * @return 返回此折线的对象
     */
    public final HPolylineOptions customTextureList(List<HBitmapDescriptor> customTextureList) {
        // Replaces the list wholesale; pair it with customTextureIndex so each index points into
        // this list.
        this.customTextureList = customTextureList;
        return this;
    }

    /**
     * 获得绘制线的自定义纹理列表
     *
     * @return 自定义纹理列表
     */
    public List<HBitmapDescriptor> getCustomTextureList() {
        return customTextureList;
    }

    /**
     * 设置自定义纹理下标列表，分别对应点集合列表的每个分段使用的纹理。
     * 例如，若有index_1, index_2, index_3三个坐标点，则{@code 0, 1}表示index_1到index_2使用第一个自定义纹理,
     * index_2到index_3使用第二个纹理。
     * <p>
     * 必须与customTextureList配合使用
     *
     * @param textureIndexList 纹理index
     * @return 返回此折线的对象
     */
    public final HPolylineOptions customTextureIndex(List<Integer> textureIndexList) {
        this.textureIndexList = textureIndexList;
        return this;
    }

    /**
     * 获得自定义纹理下标列表
     *
     * @return 返回自定义纹理下标列表
     */
    public List<Integer> getCustomTextureIndex() {
        return textureIndexList;
    }
}
