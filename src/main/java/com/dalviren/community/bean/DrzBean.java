/*
 * Groups a BigOrderScore and a MiniOrderScore in one object. Either one is null until its setter
 * runs.
 */
package com.dalviren.community.bean;

public class DrzBean {

    private BigOrderScore bigOrderScore;
    private MiniOrderScore miniOrderScore;

    public BigOrderScore getBigOrderScore() {
        return bigOrderScore;
    }

    public void setBigOrderScore(BigOrderScore bigOrderScore) {
        this.bigOrderScore = bigOrderScore;
    }

    public MiniOrderScore getMiniOrderScore() {
        return miniOrderScore;
    }

    public void setMiniOrderScore(MiniOrderScore miniOrderScore) {
        this.miniOrderScore = miniOrderScore;
    }

}
