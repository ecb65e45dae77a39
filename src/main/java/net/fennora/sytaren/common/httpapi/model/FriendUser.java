/*
 * Holds one user entry for friend lists as mapped from the HTTP API, with snake_case fields and
 * matching getters, plus client-side flags for selection and invite eligibility. Equality and
 * hashing use only id, so two instances with the same id match in sets and maps whatever their
 * other fields hold. isOnline and isMessage turn the raw online_status string and the relationship
 * value into booleans.
 */
package net.fennora.sytaren.common.httpapi.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.constants.Relationship;

public class FriendUser {

    private String id;
    private String nick_name;
    private String user_avatar;
    private int level;
    private String online_status;
    private Location location;

    private String birth_year;
    private String city;
    private String gender;
    private String first_character;
    private Relationship relationship; //用户关系状态
    private String check_message;
    private String my_car;
    private boolean isSelect;
    private float speed;

    /**
     * Starts true for every new instance; only setCanInvite changes it.
     */
    private boolean isCanInvite = true;

    @Override
    public int hashCode() {
        // Hashes only id, which keeps it consistent with equals, and a null id hashes to 0.
        // Changing id while the object sits in a HashSet or HashMap leaves it filed under its old
        // hash.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // plain FriendUser. Two users whose ids are both null count as equal.
        if (obj == null || getClass() != obj.getClass()) return false;
        FriendUser that = (FriendUser) obj;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    public FriendUser() {

    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isCanInvite() {
        return isCanInvite;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public void setCanInvite(boolean canInvite) {
        isCanInvite = canInvite;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMy_car() {
        return my_car;
    }

    public void setMy_car(String my_car) {
        this.my_car = my_car;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getBirth_year() {
        return birth_year;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFirst_character() {
        return first_character;
    }

    public void setFirst_character(String first_character) {
        this.first_character = first_character;
    }

    public Relationship getRelationship() {
        return relationship;
    }

    public void setRelationship(Relationship relationship) {
        this.relationship = relationship;
    }

    public String getCheck_message() {
        return check_message;
    }

    public void setCheck_message(String check_message) {
        this.check_message = check_message;
    }

    public boolean isOnline() {
        // True only for the exact, case-sensitive string online, so null, empty, Online or offline
        // all give false.
        return !TextUtils.isEmpty(online_status) && "online".equals(online_status);
    }

    public boolean isMessage() {
        // True only when relationship is PENDING; a null relationship gives false.
        return relationship == Relationship.PENDING;
    }
}
