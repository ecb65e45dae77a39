package com.rentafen.xiaocan.bean;

/**
 * One question that a user taught the robot, with who taught it (name, avatar, car type badge).
 */
public class TeachItemBean {
    public String questionText;
    public String userName;
    public String userAvatar;
    public int carType;

    public String getQuestionText() {
        return questionText;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getCarType() {
        return carType;
    }
}
