/*
 * A speech-list entry for one candidate app. It carries the app's label as its title, its package
 * name, and the similarity score from matching. There is no subtitle, description or drawable.
 * Equality is decided by package name, against either another item or an AppBaseEntity.
 */
package net.fennora.sytaren.thirdapp.speech;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.thirdapp.entity.AppBaseEntity;

public class ThirdAppSpeechItem extends SpeechConstant.ItemEntry {

    private String name;
    private String packageName;
    /**
     * Match score set by SpeechTask. It takes no part in equals or toString.
     */
    private double similar;

    @Override
    public String getTitle() {
        return name;
    }

    @Nullable
    @Override
    public String getSubTitle() {
        return null;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    @Override
    public Drawable getDrawable(ImageView view) {
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getSimilar() {
        return similar;
    }

    public void setSimilar(double similar) {
        this.similar = similar;
    }

    @NonNull
    @Override
    public String toString() {
        return "ThirdAppSpeechItem{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }

    /**
     * Two objects are equal when their package names match, or when both are null. For example, an
     * item with package "a.b" equals an AppBaseEntity whose getPackage_name() returns "a.b".
     * Objects of any other type are never equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppBaseEntity) && !(obj instanceof ThirdAppSpeechItem)) return false;

        if (obj instanceof AppBaseEntity) {
            AppBaseEntity object = (AppBaseEntity) obj;
            return !(packageName != null ? !packageName.equals(object.getPackage_name()) : object.getPackage_name() != null);
        } else if (obj instanceof ThirdAppSpeechItem) {
            ThirdAppSpeechItem object = (ThirdAppSpeechItem) obj;
            return !(packageName != null ? !packageName.equals(object.getPackageName()) : object.getPackageName() != null);
        }
        return false;
    }
}
