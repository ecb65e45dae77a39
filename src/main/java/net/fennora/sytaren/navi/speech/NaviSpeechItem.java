/*
 * Carries one place result for speech-driven navigation lists: target and start coordinates,
 * distance, price, score and ids, exposed through the ItemEntry accessors. Setting the title or
 * the location also rebuilds a PinyinMatchUnit from text normalized by
 * SpeechTextUtils.replaceSpecialOtherNumber. Pinyin matching therefore sees only values that went
 * through setTitle and setLocation.
 */
package net.fennora.sytaren.navi.speech;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.SpeechTextUtils;

public class NaviSpeechItem extends SpeechConstant.ItemEntry {
    private String title;
    private int id;
    private double lat;
    private double lng;
    private String price;
    private String score;
    private double startLat;
    private double startLon;
    private double keySimilar;
    private String location;
    private float distance;
    private String distanceDes;
    private String adCode;
    private String poiId;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * keywords is public and also has accessors; writing the field directly or through setKeywords
     * has the same effect, since the setter only assigns.
     */
    public List<String> keywords;

    /**
     * Both match units stay null until their setter runs, and they have no setters of their own
     * because they are derived from title and location.
     */
    private PinyinMatchUnit locationMatchUnit;
    private PinyinMatchUnit titleMatchUnit;

    public double getKeySimilar() {
        return keySimilar;
    }

    public void setKeySimilar(double keySimilar) {
        this.keySimilar = keySimilar;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    /**
     * Defaults to false; only setStartNavi changes it.
     */
    private boolean startNavi = false;

    public PinyinMatchUnit getLocationMatchUnit() {
        return locationMatchUnit;
    }

    public PinyinMatchUnit getTitleMatchUnit() {
        return titleMatchUnit;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Stores the raw text for getLocation and getSubTitle but builds the match unit from the
     * normalized copy; each call replaces the previous unit.
     */
    public void setLocation(String location) {
        this.location = location;
        final String temp = SpeechTextUtils.replaceSpecialOtherNumber(location);
        this.locationMatchUnit = new PinyinMatchUnit(temp);
    }

    public boolean isStartNavi() {
        return startNavi;
    }

    public void setStartNavi(boolean startNavi) {
        this.startNavi = startNavi;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {

        // Same scheme as setLocation: the raw title is kept for display and a normalized copy is
        // used for pinyin matching.
        this.title = title;
        final String temp = SpeechTextUtils.replaceSpecialOtherNumber(title);
        this.titleMatchUnit = new PinyinMatchUnit(temp);
    }

    /**
     * The subtitle is the location text, so an item that never had setLocation called returns a
     * null subtitle.
     */
    @Override
    public String getSubTitle() {
        return location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDistanceDes() {
        return distanceDes;
    }

    public void setDistanceDes(String distanceDes) {
        this.distanceDes = distanceDes;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @NonNull
    @Override
    public String getDescription() {
        // Concatenating with an empty string turns an unset distanceDes into the text "null"
        // instead of a null reference, which keeps the @NonNull contract.
        return "" + distanceDes;
    }

    @Nullable
    @Override
    public Drawable getDrawable(ImageView imageView) {
        // These items supply no icon.
        return null;
    }

    @Override
    public String toString() {
        // Prints only title, id and the two coordinate pairs; price, score, distance, location,
        // poiId and adCode are left out.
        return "NaviSpeechItem{" +
                "title='" + title + '\'' +
                ", id=" + id +
                ", lat=" + lat +
                ", lng=" + lng +
                ", startLat=" + startLat +
                ", startLon=" + startLon +
                '}';
    }
}
