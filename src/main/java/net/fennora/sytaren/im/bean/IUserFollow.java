package net.fennora.sytaren.im.bean;

import java.io.Serializable;

/**
 * A user in a follow list (users I follow, users following me).
 */
public class IUserFollow implements Serializable {

    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public IUserFollow setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public IUserFollow setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public IUserFollow setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
