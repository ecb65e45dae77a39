/*
 * Carries training progress: a message string, a score, a show flag and total and completed
 * counts, matching the sample above.
 */
package com.rentafen.xiaocan.bean;

public class TrainingTimesBean {

    /**
     * reachMsg : 总共培训100次，你今天已经完成了2次。
     * score : 200
     * showFlag : false
     * totalTimes : 100
     * trainingTimes : 2
     */

    public String reachMsg;
    public int score;
    /**
     * Read through isShowFlag, the usual boolean accessor form, not getShowFlag.
     */
    public boolean showFlag;
    /**
     * The class never compares trainingTimes with totalTimes or builds reachMsg from them; each
     * value is stored exactly as set.
     */
    public int totalTimes;
    public int trainingTimes;

    public String getReachMsg() {
        return reachMsg;
    }

    public int getScore() {
        return score;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public int getTrainingTimes() {
        return trainingTimes;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setReachMsg(String reachMsg) {
        this.reachMsg = reachMsg;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setTrainingTimes(int trainingTimes) {
        this.trainingTimes = trainingTimes;
    }
}
