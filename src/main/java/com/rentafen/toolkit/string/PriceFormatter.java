package com.rentafen.toolkit.string;

/**
 * The amount to pay as text: money in yuan and/or points, e.g. "¥12.50+300积分".
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(double money, int score) {
        StringBuilder sb = new StringBuilder();
        if (money > 0 || score <= 0) {
            sb.append('¥').append(StringFormatter.format(money));
        }
        if (score > 0) {
            if (sb.length() > 0) sb.append('+');
            sb.append(score).append("积分");
        }
        return sb.toString();
    }
}
