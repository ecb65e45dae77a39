/*
 * Holds one city entry (name, map size, sort key, state, download flag and completion code) as a
 * mutable bean, and orders entries by their sort letters so that lists of them can be sorted.
 * Fields are filled either by the six-argument constructor or by the setters.
 */
package net.fennora.sytaren.system.utils;

import androidx.annotation.NonNull;

public class FilterDate implements Comparable<FilterDate> {
    private String cityName;
    private long mapSize;
    private String sortLetters;
    private int state;
    private boolean isDownLoad;
    private int completeCode;

    public void setDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    /**
     * Leaves both strings null, the numbers zero and the flag false until the setters run.
     */
    public FilterDate() {
    }

    /**
     * Argument order differs from field order: isDownLoad and completeCode come before state.
     */
    public FilterDate(String cityName, long mapSize, String sortLetters, boolean isDownLoad, int completeCode, int state) {
        this.cityName = cityName;
        this.mapSize = mapSize;
        this.sortLetters = sortLetters;
        this.isDownLoad = isDownLoad;
        this.completeCode = completeCode;
        this.state = state;
    }

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getMapSize() {
        return mapSize;
    }

    public void setMapSize(long mapSize) {
        this.mapSize = mapSize;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @NonNull
    @Override
    public String toString() {
        return "FilterDate{" +
                "cityName='" + cityName + '\'' +
                ", mapSize=" + mapSize +
                ", sortLetters='" + sortLetters + '\'' +
                ", state=" + state +
                ", isDownLoad=" + isDownLoad +
                ", completeCode=" + completeCode +
                '}';
    }

    @Override
    public int compareTo(@NonNull FilterDate another) {
        // Only sortLetters takes part in ordering, and both sides must be non-null, or a
        // NullPointerException is thrown.
        String letters = sortLetters ;
        String otherLetters = another.sortLetters ;
        // String.compareTo returns a signed char difference, which is clamped to -1, 0 or 1 here.
        // For example, "A" against "C" gives -2, so -1 is returned. The comparison is
        // case-sensitive, so "a" sorts after "Z".
        if(letters.compareTo(otherLetters) < 0){
            return -1 ;
        }else if(letters.compareTo(otherLetters) > 0){
            return 1 ;
        }else {
            return 0 ;
        }
    }
}
