package net.fennora.sytaren.music.xmly.model;

/**
 * The logged-in xmly user's profile.
 */
public class ProfileBean {
    private long id;
    private String nickname;
    private String avatar_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
