/*
 * Holds one voice-selectable VM app: its display name, package and pinyin similarity score. The
 * name serves as the list title; there is no description, subtitle or icon.
 */
package net.fennora.sytaren.mirror.vm.speech;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.inter.SpeechConstant;

public class VmAppSpeechItem extends SpeechConstant.ItemEntry {

    private String name;
    private String packageName;
    /**
     * Pinyin score used to rank candidates; positive for items built by findMatchingApps, and 0.0
     * by default for items from dispatchMvw.
     */
    private double similar;

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    @Override
    public String getSubTitle() {
        return null;
    }

    @Nullable
    @Override
    public Drawable getDrawable(ImageView imageView) {
        return null;
    }

    /**
     * Equality is by identity, so two items for the same package stay distinct in lists.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return this == obj;
    }

    public double getSimilar() {
        return similar;
    }

    public void setSimilar(double similar) {
        this.similar = similar;
    }

    @Override
    public String toString() {
        return "VMAppSpeechItem{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
