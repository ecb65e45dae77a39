/*
 * Holds one BigOrderScore and one MiniOrderScore as public fields with matching getters and
 * setters; both stay null until set.
 */
package com.lanrifen.nioapp.bean;

public class DrzBean {

    public BigOrderScore bigOrderScore;
    public MiniOrderScore miniOrderScore;

    public BigOrderScore getBigOrderScore() {
        return bigOrderScore;
    }

    public MiniOrderScore getMiniOrderScore() {
        return miniOrderScore;
    }

    public void setBigOrderScore(BigOrderScore bigOrderScore) {
        this.bigOrderScore = bigOrderScore;
    }

    public void setMiniOrderScore(MiniOrderScore miniOrderScore) {
        this.miniOrderScore = miniOrderScore;
    }
}
