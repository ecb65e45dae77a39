/*
 * Block relation between the user and another party: whether blocked, a relation code, both sides'
 * role numbers, whether the other side blocked the user, and a message. The two planner checks
 * derive booleans from the role numbers.
 */
package com.dalviren.chat.bean;

public class VideoCallBlack {
    private String msg;    //{"resultCode":"0000","resultMsg":"","data":{"black":true,"blackRelation":9}}
    private boolean isBlack;
    private int blackRelation;
    private int myRoles;
    private int otherRoles;
    private boolean backBlack; //对方是否把自己拉黑(true/false)

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public int getBlackRelation() {
        return blackRelation;
    }

    public void setBlackRelation(int blackRelation) {
        this.blackRelation = blackRelation;
    }

    public int getMyRoles() {
        return myRoles;
    }

    public void setMyRoles(int myRoles) {
        this.myRoles = myRoles;
    }

    /**
     * Returns true only when myRoles is exactly 2; roles 0, 1 or 3 all give false.
     */
    public boolean isMySelfPlanner() {
         if (myRoles == 2){
             return true;
         } else {
             return false;
         }
    }

    /**
     * Applies the same exact-2 test to otherRoles.
     */
    public boolean isHimSelfPlanner() {
        if (otherRoles == 2){
            return true;
        } else {
            return false;
        }
    }

    public int getOtherRoles() {
        return otherRoles;
    }

    public void setOtherRoles(int otherRoles) {
        this.otherRoles = otherRoles;
    }

    public boolean isBackBlack() {
        return backBlack;
    }

    public void setBackBlack(boolean backBlack) {
        this.backBlack = backBlack;
    }
}
