/*
 * Plain holder for a count, a message and a time string, with no checks.
 */
package com.dalviren.community.bean;

public class NumberBean {

    private int numbers;
    private String message;
    private String time;

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    /**
     * The accessor pair is spelled setMessge/getMessge, yet it stores and returns the field
     * message.
     */
    public void setMessge(String messge) {
        this.message = messge;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessge() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
