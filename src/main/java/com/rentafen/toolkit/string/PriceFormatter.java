package com.rentafen.toolkit.string;

/**
 * The amount to pay as text: money in yuan and/or points, e.g. "¥12.50+300积分".
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /** A money price with the yuan sign, e.g. "¥12.5". */
    public static String formatPrice(double money) {
        return "¥" + StringFormatter.format(money);
    }

    public static String format(double money, int score) {
        StringBuilder sb = new StringBuilder();
        if (money > 0 || score <= 0) {
            sb.append(formatPrice(money));
        }
        if (score > 0) {
            if (sb.length() > 0) sb.append('+');
            sb.append(score).append("积分");
        }
        return sb.toString();
    }
}
