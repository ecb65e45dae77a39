/*
 * String helpers: emptiness tests that also treat the text "null" as empty, regex validators that
 * reject empty input and otherwise test the whole string, joins of non-empty parts, case changes,
 * length checks, random text, hashing to hex and clipboard copy. Most methods build on isEmpty, so
 * the "null" rule applies to the validators, joins and length checks alike.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {

    private final static String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final static String NULL_STRING= "null";

    /**
     * null or empty or "null"
     * @param content this one
     * @return true or false
     */
    public static boolean isEmptyOrNull(String content, boolean ignoreCase) {
        // The word "null" counts as empty in any letter case, so "NULL" and "Null" are both empty
        // here.
        return content == null || content.length() == 0 || content.equalsIgnoreCase("null");
    }

    public static boolean isEmpty(String content) {
        return isEmptyOrNull(content, false);
    }

    public static boolean isValidPhone(String phone) {
        return true;
    }

    /**
     * Arguments alternate label, value. A label is appended when it is non-empty; a value is
     * appended only when it and its label are both non-empty. Example: ("A:", "1", "", "2", "B:",
     * null) gives "A:1B:", because "2" follows an empty label and null is dropped.
     */
    public static String joinPairs(String... tags) {
        StringBuilder builder = new StringBuilder();
        String label = null;
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String one = tags[i];
                if (i % 2 == 0) {
                    label = one;
                    if (!isEmpty(one)) {
                        builder.append(one);
                    }
                } else {
                    if (!isEmpty(one) && !isEmpty(label)) {
                        builder.append(one);
                    }
                }
            }
        }
        return builder.toString();
    }


    public static boolean isValidChars(String chars) {
        if (StringUtils2.isEmpty(chars)) {
            return false;
        } else {
            return Pattern.compile("").matcher(chars).matches();
        }
    }


    public static boolean isEmail(String email) {
        if (isEmpty(email)) {
            return false;
        } else {
            return Pattern.compile("").matcher(email).matches();
        }
    }


    public static boolean isIdCard(String id) {
        if (isEmpty(id)) {
            return false;
        } else {
            return Pattern.compile("").matcher(id).matches();
        }
    }


    public static boolean isPositiveInteger(String number) {
        if (isEmpty(number)) {
            return false;
        } else {
            // An optional leading plus, then a non-zero digit and any further digits: "+12" and
            // "7" pass, while "0" and "012" fail.
            return Pattern.compile("^\\+?[1-9][0-9]*$").matcher(number).matches();
        }
    }

    /**
     * Unlike isEmpty, this does not treat the text "null" as empty.
     */
    public static boolean isEmptyCharSequence(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isIpAddress(String ip) {
        if (isEmpty(ip)) {
            return false;
        } else {
            String reg = "^" + "" + "\\." + "" + "\\." + "" +
                    "\\." + "" + "$";
            return Pattern.compile(reg).matcher(ip).matches();
        }
    }


    public static boolean isDecimal(String decimal) {
        if (isEmpty(decimal)) {
            return false;
        } else {
            // "12" and "12.50" pass; "12.5" fails because the fraction needs exactly two digits.
            return Pattern.compile("^[0-9]+(.[0-9]{2})?$").matcher(decimal).matches();
        }
    }

    public static boolean isUrl(String url) {
        if (StringUtils2.isEmpty(url)) {
            return false;
        } else {
            return Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]").matcher(url).matches();
        }
    }


    public static boolean isValidWords(String chars) {
        if (StringUtils2.isEmpty(chars)) {
            return false;
        } else {
            return Pattern.compile("").matcher(chars).matches();
        }
    }

    public static boolean isValidText(String chars) {
        if (StringUtils2.isEmpty(chars)) {
            return false;
        } else {
            return Pattern.compile("").matcher(chars).matches();
        }
    }


    public static boolean isDigitsOnly(String chars) {
        if (StringUtils2.isEmpty(chars)) {
            return false;
        } else {
            // Empty input was already refused, so this accepts one or more ASCII digits; "12a"
            // fails.
            return Pattern.compile("^[0-9]*$").matcher(chars).matches();
        }
    }

    public static boolean isValidCode(String chars) {
        if (StringUtils2.isEmpty(chars)) {
            return false;
        } else {
            return Pattern.compile("").matcher(chars).matches();
        }
    }

    public static boolean isPhoneNumber(String chars) {
        if (StringUtils2.isEmpty(chars)) {
            return false;
        } else {
            return Pattern.compile("").matcher(chars).matches();
        }
    }

    public static boolean isValidName(String chars) {
        if (StringUtils2.isEmpty(chars)) {
            return false;
        } else {
            return Pattern.compile("").matcher(chars).matches();
        }
    }

    public static boolean matchesLength(String chars, int maxLength) {
        if (StringUtils2.isEmpty(chars)) {
            return false;
        } else {
            return Pattern.compile("" + maxLength + "}").matcher(chars).matches();
        }
    }

    public static boolean containsIgnoreCase(String key, String target) {
        // The key is trimmed and lowercased, but the target is only lowercased. A null key or
        // target throws NullPointerException. Because find() is used, a match anywhere in the
        // target counts.
        char[] chars = key.trim().toLowerCase().toCharArray();
        String reg = "";
        for (char one : chars) {
            // each character of the key is matched literally
            reg = reg + Pattern.quote(String.valueOf(one)) + "";
        }
        reg = "" + reg;
        String targetTrim = target.toLowerCase();
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(targetTrim);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    public static Spanned toSpanned(String string) {
        if (StringUtils2.isEmpty(string)) {
            return Html.fromHtml(string);
        } else {
            return Html.fromHtml("" + string + "");
        }
    }

    public static String decapitalize(String string) {
        // Empty input, including any case of "null", comes back unchanged, so "Null" is not
        // lowercased. "Name" becomes "name", and the remaining characters are untouched.
        if (isEmpty(string)) {
            return string;
        } else if (Character.isLowerCase(string.charAt(0))) {
            return string;
        } else if (string.length() <= 1) {
            return "" + Character.toLowerCase(string.charAt(0));
        } else {
            return Character.toLowerCase(string.charAt(0)) + string.substring(1);
        }
    }

    public static String capitalize(String string) {
        // Mirror of decapitalize: "name" becomes "Name", while "null" stays as it is because
        // isEmpty treats it as empty.
        if (isEmpty(string)) {
            return string;
        } else if (Character.isUpperCase(string.charAt(0))) {
            return string;
        } else if (string.length() <= 1) {
            return "" + Character.toUpperCase(string.charAt(0));
        } else {
            return Character.toUpperCase(string.charAt(0)) + string.substring(1);
        }
    }


    public static String generateRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position takes one of the 62 characters of ALPHANUMERIC from a fresh Random. A
            // length of 0 gives "", and a negative length makes the StringBuilder constructor
            // throw NegativeArraySizeException.
            int randomInt = new Random().nextInt(ALPHANUMERIC.length());
            builder.append(String.valueOf(ALPHANUMERIC.charAt(randomInt)));
        }
        return builder.toString();
    }

    /**
     * 是否包含非法字符串
     * @param string the string
     * @return If false, means do not contains illegal chars
     */
    public static boolean containsIllegalChars(CharSequence string) {
        if (StringUtils2.isEmptyCharSequence(string)) {
            return false;
        }
        String stringContain = "";
        Pattern pattern = Pattern.compile(stringContain);
        Matcher matcher = pattern.matcher(string);
        // find() counts a match anywhere in the text, not only a whole-string match.
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * 是否包含特殊字符
     * @param string the string
     * @return If false, not contains
     */
    public static boolean containsSpecialChars(CharSequence string) {
        if (StringUtils2.isEmptyCharSequence(string)) {
            return false;
        }
        String stringContain = "";
        Pattern pattern = Pattern.compile(stringContain);
        Matcher matcher = pattern.matcher(string);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    public static void copyToClipboard(Context context, String string) {
        // Empty text, or the word "null", is not copied; the clip's label is "text".
        if (!isEmpty(string)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
             ClipData clip = ClipData.newPlainText("text", string);
             clipboard.setPrimaryClip(clip);
        }
    }

    public static String hashToHex(String password) {
        String hash = "";

        try {
            // Create hash of the input
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hashedBytes = digest.digest(password.getBytes());

            // Convert the hashed bytes to a StringBuilder
            StringBuilder stringBuilder = new StringBuilder(40);
            for (byte hashedByte : hashedBytes) {
                // Convert to unsigned int (<256) and then to a 2 char hex number, pad to 2 chars if necessary
                int unsignedByte = hashedByte & 0xff;
                if (unsignedByte >> 4 == 0) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(unsignedByte));
            }
            // Convert stringBuilder to a String
            hash = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If the algorithm is unavailable, the stack trace is printed and an empty string is
        // returned.
        return hash;
    }

    public static boolean hasMinLength(String content, int min) {
        // hasMinLength uses Integer.MAX_VALUE as the upper bound and hasMaxLength uses 0 as the
        // lower, so each one checks only one side.
        return isLengthInRange(content, min, Integer.MAX_VALUE);
    }

    public static boolean hasMaxLength(String content, int max) {
        return isLengthInRange(content, 0, max);
    }

    public static boolean isLengthInRange(String content, int min, int max) {
        int validMin = min;
        int validMax = max;
        // Reversed bounds are swapped: ("abc", 5, 2) tests 2..5 and returns true.
        if (min > max) {
            validMin = max;
            validMax = min;
        }
        // Null, empty and "null" all count as length 0, so ("null", 1, 5) is false.
        if (isEmpty(content)) {
            content = "";
        }
        if (content.length() >= validMin && content.length() <= validMax) {
            return true;
        } else {
            return false;
        }
    }


    public static String joinNonEmpty(String... tags) {
        StringBuilder builder = new StringBuilder();
        if (tags != null && tags.length > 0) {
            for (String tag : tags) {
                // Null, empty and "null" parts are skipped: ("a", null, "null", "b") gives "ab".
                if (!isEmpty(tag)) {
                    builder.append(tag);
                }
            }
        }
        return builder.toString();
    }
}
