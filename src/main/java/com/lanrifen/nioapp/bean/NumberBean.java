/*
 * Holds a message, a count and a time string; the accessors for message are named getMessge and
 * setMessge, which differ from the field name.
 */
package com.lanrifen.nioapp.bean;

public class NumberBean {
  public  String message;
  public  int  numbers;
  public  String time;

    public String getMessge() {
        return message;
    }

    public int getNumbers() {
        return numbers;
    }

    public String getTime() {
        return time;
    }

    public void setMessge(String msg) {
        this.message = msg;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
