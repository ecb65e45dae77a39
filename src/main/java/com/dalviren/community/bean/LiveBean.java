/*
 * Describes a live item by its title, cover path, nested author (avatar and nickname) and a
 * broadcast object, each with a plain getter and setter and no checks on the values.
 */
package com.dalviren.community.bean;

public class LiveBean {

    /**
     * userDto : {"avatar":"string","nickname":"string"}
     * title : string
     * coverPath : string
     * liveBroadcast
     */


    public UserDtoBean userDto;
    public String title;
    public String coverPath;
    /**
     * Typed as LiveBroadcastBean, declared elsewhere; getLiveBroadcast returns the same reference
     * that was set, so changes made through it show up here too.
     */
    public LiveBroadcastBean liveBroadcast;

    public UserDtoBean getUserDto() {
        return userDto;
    }

    public void setUserDto(UserDtoBean userDto) {
        this.userDto = userDto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public LiveBroadcastBean getLiveBroadcast() {
        return liveBroadcast;
    }

    public void setLiveBroadcast(LiveBroadcastBean liveBroadcast) {
        this.liveBroadcast = liveBroadcast;
    }


    /**
     * Static nested type, so it can be created without an enclosing LiveBean; it carries only the
     * two display strings.
     */
    public static class UserDtoBean {
        /**
         * avatar : string
         * nickname : string
         */

        public String avatar;
        public String nickname;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

}
