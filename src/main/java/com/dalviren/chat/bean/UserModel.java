/*
 * Serializable login profile whose phone, user id, chat signature, user name and avatar URL are
 * public fields with no accessors.
 */
package com.dalviren.chat.bean;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String phone;  //电话号码
    public String userId; //Uflag用户唯一标识
    public String userSig; //聊天token
    public String userName; // 用户名id
    public String userAvatar; //用户头像地址

    @Override
    public String toString() {
        // Wraps each field in single quotes; a null field prints as 'null'.
        return "UserModel{" +
                "phone='" + phone + '\'' +
                ", userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
