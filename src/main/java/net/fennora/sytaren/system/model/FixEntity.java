/*
 * Pairs a title and an optional drawable resource with a home type, and treats two entries as the
 * same item whenever their home types match.
 */
package net.fennora.sytaren.system.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.util.Objects;

import net.fennora.sytaren.common.home.IHomeType;

public class FixEntity {
    @NonNull
    private String tittle;
    @DrawableRes
    private int drawableRes;
    @NonNull
    private IHomeType homeType;

    public FixEntity(@NonNull String tittle, @NonNull IHomeType homeType) {
        this.tittle = tittle;
        this.homeType = homeType;
    }

    public String getTittle() {
        return tittle;
    }

    /**
     * Stays 0 until setDrawableRes is called.
     */
    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FixEntity fixEntity = (FixEntity) o;
        // Title and drawable are ignored, so entries with the same homeType are equal even if
        // labelled differently. homeType is compared by reference, not with equals().
        return homeType == fixEntity.homeType;
    }

    @Override
    public String toString() {
        return "FixEntity{" +
                "homeType=" + homeType +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes only homeType, so the hash agrees with equals.
        return Objects.hash(homeType);
    }
}
