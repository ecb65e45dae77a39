/*
 * Describes one fixed slot in the store list: whether it was added, its title, its position and
 * its image. Equality, hash and ordering all use fixPosition alone, so two slots at the same
 * position count as one entry, and a set keeps only one of them.
 */
package net.fennora.sytaren.thirdapp.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 商店里固定位置不能拖动的实体
 */
public class AppListFixEntity implements Comparable<AppListFixEntity> {

    /**
     * isAdded : true
     * tittle :
     * fixPosition : 0
     */

    private boolean added;       // 是否被添加到手机了
    private String tittle;       // 标题
    private int fixPosition;     // 固定位置
    @DrawableRes
    private int drawableRes;          // 图片

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public int getFixPosition() {
        return fixPosition;
    }

    public void setFixPosition(int fixPosition) {
        this.fixPosition = fixPosition;
    }

    @NonNull
    @Override
    public String toString() {
        return "AppListFixEntity{" +
                "isAdded=" + added +
                ", tittle='" + tittle + '\'' +
                ", fixPosition=" + fixPosition +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppListFixEntity that = (AppListFixEntity) o;
        return this.fixPosition == that.fixPosition;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fixPosition);
    }

    /**
     * Sorts in ascending order of fixPosition. A slot at 2 compared with one at 5 gives -3, so it
     * sorts first. The result is 0 exactly when equals returns true.
     */
    @Override
    public int compareTo(@NonNull AppListFixEntity o) {
        return this.fixPosition - o.fixPosition;
    }
}
