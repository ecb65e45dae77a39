package com.lanrifen.common.utils;

/**
 * Seat heating and fan levels as the car reports them ("l1", "l2", ...) and as numbers.
 */
public class CarConstantUtil {

    /** "l3" gives 3; a value without a level number (such as "auto") gives 0. */
    public static int changeStrengthLv2Int(String level) {
        return levelNumber(level);
    }

    /** "l5" gives 5; a value without a level number (such as "auto") gives 0. */
    public static int changeFansLv2Int(String level) {
        return levelNumber(level);
    }

    /** 2 gives "l2". */
    public static String getStrengthLvByIntc(int level) {
        return "l" + level;
    }

    private static int levelNumber(String level) {
        if (level == null) {
            return 0;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : level.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
