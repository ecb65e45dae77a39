package com.lanrifen.common.bean;

/**
 * A points balance as the server answers it.
 */
public class ScoreBean {
    private int score;

    public int getScore() {
        return score;
    }
}
