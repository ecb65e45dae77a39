/*
 * Holds one music candidate for speech results: a name and a singer, each paired with a
 * PinyinMatchUnit, plus a download id, an AudioInfo and two similarity scores. getTitle returns
 * the name, getSubTitle returns the singer, and getDrawable and getDescription always return null.
 * setName and setSinger rebuild their unit from the new text, so whichever of a setter and its
 * unit setter runs last decides the unit.
 */
package net.fennora.sytaren.music.speech;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.music.data.model.AudioInfo;

public class MusicSpeechItem extends SpeechConstant.ItemEntry {

    private String name;
    private PinyinMatchUnit nameUnit;
    private String singer;
    private PinyinMatchUnit singerUnit;
    private int downloadId;
    private AudioInfo mInfo;
    /**
     * similar and keySimilar are only stored and returned here; nothing in this class computes or
     * compares them.
     */
    private double similar;
    private double keySimilar;

    /**
     * Returning null means the item offers no image for the logo view it is given.
     */
    @Nullable
    @Override
    public Drawable getDrawable(ImageView itemLogoView) {
        return null;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public AudioInfo getInfo() {
        return mInfo;
    }

    public double getKeySimilar() {
        return keySimilar;
    }

    public String getName() {
        return name;
    }

    public PinyinMatchUnit getNameUnit() {
        return nameUnit;
    }

    public double getSimilar() {
        return similar;
    }

    public String getSinger() {
        return singer;
    }

    public PinyinMatchUnit getSingerUnit() {
        return singerUnit;
    }

    @Override
    public String getSubTitle() {
        return singer;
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

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setInfo(AudioInfo info) {
        this.mInfo = info;
    }

    public void setKeySimilar(double keySimilar) {
        this.keySimilar = keySimilar;
    }

    /**
     * The unit is rebuilt on every call, so a unit passed earlier to setNameUnit is replaced; call
     * setNameUnit after setName to keep a custom one.
     */
    public void setName(String name) {
        this.name = name;
        nameUnit = new PinyinMatchUnit(name);
    }

    public void setNameUnit(PinyinMatchUnit nameUnit) {
        this.nameUnit = nameUnit;
    }

    public void setSimilar(double similar) {
        this.similar = similar;
    }

    /**
     * Same rule as setName: singerUnit is rebuilt from the new singer and replaces any unit set
     * before.
     */
    public void setSinger(String singer) {
        this.singer = singer;
        singerUnit = new PinyinMatchUnit(singer);
    }

    public void setSingerUnit(PinyinMatchUnit singerUnit) {
        this.singerUnit = singerUnit;
    }

}
