/*
 * Wraps one row of the home RecyclerView: a card type constant, an optional payload of any type
 * and a default drawable resource. Equality and hashing cover all three fields, so two rows match
 * only when type, resource and payload all match.
 */
package net.fennora.sytaren.thirdapp.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * 第三方APP HOME RecyclerView使用的实体
 */
public class AppListNewEntity<T> {

    /**
     * SOURCE retention means lint checks uses of the annotation at build time only; setType still
     * accepts any int at runtime.
     */
    @IntDef({TYPE_FIX, TYPE_ADDED_APP, TYPE_LANDSCAPE, TYPE_TITTLE, TYPE_UNFIX, TYPE_LOCAL_APP,TYPE_TITTLE_DESC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardType {
    }

    /**
     * type : 0
     * t :
     * res : 0
     */

    public static final int TYPE_FIX = 0;           // 不能动的卡位
    public static final int TYPE_ADDED_APP = 1;     // 能动
    public static final int TYPE_LANDSCAPE = 2;     // 能动，横屏
    public static final int TYPE_TITTLE = 3;        // 标题
    public static final int TYPE_UNFIX = 4;
    public static final int TYPE_LOCAL_APP = 5;         // 本地的卡位
    public static final int TYPE_TITTLE_DESC = 6;

    /**
     * Expected to hold one of the TYPE_ constants below.
     */
    private int type;
    private T t;
    //默认图标
    @DrawableRes
    private int res;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Uses getClass, so a subclass instance never equals a plain instance. The payload is
        // compared with its own equals; for AppInfo that means package name only.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppListNewEntity<?> that = (AppListNewEntity<?>) o;
        // t may be null, e.g. for title rows.
        return res == that.res &&
                type == that.type &&
                Objects.equals(t, that.t);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal rows get equal hash codes.
        return Objects.hash(res, t, type);
    }
}
