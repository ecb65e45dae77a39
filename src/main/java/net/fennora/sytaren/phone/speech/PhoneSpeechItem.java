/*
 * Holds one contact result for a speech-driven phone list: a name, a number, a similarity value,
 * two integer type fields and a PinyinMatchUnit for the name. As a list item it shows the raw name
 * as the title and the number as the description and as the text to speak, with no subtitle or
 * drawable. Equality and hashing use only name, number and type.
 */
package net.fennora.sytaren.phone.speech;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.common.inter.SpeechConstant;

public class PhoneSpeechItem extends SpeechConstant.ItemEntry {
    private String name;
    private String number;
    private double similar;
    private int tele_type;
    private PinyinMatchUnit nameUnit;
    private int type;

    @Override
    public String getDescription() {
        return number;
    }

    @Nullable
    @Override
    public Drawable getDrawable(ImageView imageView) {
        return null;
    }

    /**
     * Returns an empty string for a null name, whereas getTitle returns the field as stored.
     */
    @NonNull
    public String getName() {
        return null == name ? "" : name;
    }

    public PinyinMatchUnit getNameUnit() {
        return nameUnit;
    }

    @NonNull
    public String getNumber() {
        return null == number ? "" : number;
    }

    public double getSimilar() {
        return similar;
    }

    @Nullable
    @Override
    public String getSubTitle() {
        return null;
    }

    public int getTele_type() {
        return tele_type;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameUnit(PinyinMatchUnit nameUnit) {
        this.nameUnit = nameUnit;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSimilar(double similar) {
        this.similar = similar;
    }

    public void setTele_type(int tele_type) {
        this.tele_type = tele_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String ttsContent() {
        return number;
    }

    /**
     * Hashes the same three fields that equals compares, so equal items share a hash. Items that
     * differ only in similar, tele_type or nameUnit count as duplicates in sets and maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, number, type);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Compares exact classes, so a subclass instance is never equal to a PhoneSpeechItem, even
        // when the fields match.
        if (obj == null || getClass() != obj.getClass())
            return false;
        PhoneSpeechItem speechItem = (PhoneSpeechItem) obj;
        return type == speechItem.type && Objects.equals(name, speechItem.name) && Objects.equals(number, speechItem.number);
    }

    @Override
    public String toString() {
        return "PhoneSpeechItem{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", similar=" + similar +
                ", tele_type=" + tele_type +
                ", nameUnit=" + nameUnit +
                ", type=" + type +
                '}';
    }
}
