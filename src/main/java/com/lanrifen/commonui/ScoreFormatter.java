package com.lanrifen.commonui;

import java.text.DecimalFormat;

/**
 * Points prices for display: grouped by thousands, at most two decimals ("12,345", "9.5").
 */
public class ScoreFormatter {

    public static String formatScore(double score) {
        return new DecimalFormat("#,##0.##").format(score);
    }
}
