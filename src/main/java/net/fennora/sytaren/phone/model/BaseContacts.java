/*
 * Plain mutable holder for one contact's id, name, phone number, thumbnail URI, starred value and
 * photo id. Callers fill it through the setters and can duplicate it with clone.
 */
package net.fennora.sytaren.phone.model;

public class BaseContacts implements Cloneable {

    private String id;
    private String name;
    private String phoneNumber;
    private String thumbnailUri;
    private String starred;
    private long photo_id;

    /**
     * A shallow copy made by Object.clone: the String fields share references with the source,
     * which cannot leak changes because strings are immutable, and photo_id is copied by value.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(long photo_id) {
        this.photo_id = photo_id;
    }

    public String getStarred() {
        return starred;
    }

    public void setStarred(String starred) {
        this.starred = starred;
    }

    /**
     * Reads the same field that setThumbnailUri writes, even though the getter's name does not
     * match the setter's.
     */
    public String getmThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }
}
