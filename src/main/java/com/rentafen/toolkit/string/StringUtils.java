package com.rentafen.toolkit.string;

import android.text.Html;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Money, phone-number and rich-text helpers of the shop and order screens. Amounts may be given
 * as any number or numeric text; what cannot be read counts as 0.
 */
public class StringUtils {

    private static final String YUAN = "\u00a5";
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern A_TAG = Pattern.compile("<a[^>]*>.*?</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern BR_TAG = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private static BigDecimal amount(Object value) {
        if (value == null) return BigDecimal.ZERO;
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Whole yuan with thousands separators, e.g. 12,345. */
    public static String numberFormatMoneyIntWithoutSymbol(Object value) {
        return new DecimalFormat("#,##0").format(amount(value).setScale(0, RoundingMode.HALF_UP));
    }

    /** Whole yuan with the yuan sign, e.g. ¥12,345. */
    public static String numberFormatMoneyInt(Object value) {
        return YUAN + numberFormatMoneyIntWithoutSymbol(value);
    }

    /** Yuan with up to two decimals and thousands separators, with the sign. */
    public static String numberFormatMoneyString(Object value) {
        return YUAN + new DecimalFormat("#,##0.##").format(amount(value));
    }

    /** Shop price: up to two decimals, no separators. */
    public static String numberFormatMoneyForShop(Object value) {
        return new DecimalFormat("0.##").format(amount(value));
    }

    /** Whole yuan without separators. */
    public static String bigDecimalMoneyInt(Object value) {
        return amount(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** Amount with two decimals and thousands separators. */
    public static String formatAmount(Object value) {
        return new DecimalFormat("#,##0.00").format(amount(value));
    }

    /** ¥ and the amount with up to two decimals. */
    public static String getSymbolMoney(Object value) {
        return YUAN + new DecimalFormat("0.##").format(amount(value));
    }

    public static String getSymbolMoneyForShop(Object value) {
        return YUAN + numberFormatMoneyForShop(value);
    }

    /** A price range "¥min-max" (or a single price when both are equal). */
    public static String getSymbolMoneyForShop(Object min, Object max, boolean range) {
        if (!range || amount(min).compareTo(amount(max)) == 0) return getSymbolMoneyForShop(min);
        return YUAN + numberFormatMoneyForShop(min) + "-" + numberFormatMoneyForShop(max);
    }

    /** Points plus money, e.g. "100积分+¥9.9"; either part is left out when 0. */
    public static String getScoreAndMoney(Object score, Object money) {
        return scoreAndMoney(score, money, "");
    }

    /** Like {@link #getScoreAndMoney} with the yuan sign in front of a money-only price. */
    public static String getScoreSymbolMoney(Object score, Object money) {
        return scoreAndMoney(score, money, YUAN);
    }

    private static String scoreAndMoney(Object score, Object money, String moneyOnlySign) {
        BigDecimal s = amount(score);
        BigDecimal m = amount(money);
        String points = new DecimalFormat("0").format(s) + "\u79ef\u5206";
        String cash = new DecimalFormat("0.##").format(m);
        if (s.signum() == 0) return moneyOnlySign + cash;
        if (m.signum() == 0) return points;
        return points + "+" + YUAN + cash;
    }

    /** 13800000000 → 138 0000 0000. */
    public static String formatPhoneNum(String phone) {
        if (phone == null || phone.length() != 11) return phone;
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** 13800000000 → 138****0000. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String phoneHide(String phone) {
        return maskPhone(phone);
    }

    /** Value of the query parameter in the URL, or null. */
    public static String getUrlParameterReg(String url, String name) {
        if (url == null || name == null) return null;
        Matcher m = Pattern.compile("[?&]" + Pattern.quote(name) + "=([^&#]*)").matcher(url);
        return m.find() ? m.group(1) : null;
    }

    public static String parseContentSlashNToBr(String content) {
        return content == null ? null : content.replace("\n", "<br>");
    }

    public static String parseContentDeleteBr(String content) {
        return content == null ? null : BR_TAG.matcher(content).replaceAll("");
    }

    /** Splits the HTML into text and {@code <img>} pieces, in order. */
    public static List<String> cutStringByImgTag(String html) {
        return cut(html, IMG_TAG);
    }

    public static List<String> cutStringByATag(String html) {
        return cut(html, A_TAG);
    }

    /** Splits the text at its {@code <br>} tags (the tags are dropped). */
    public static List<String> cutStringByBrTag(String html) {
        List<String> list = new ArrayList<>();
        if (html == null) return list;
        for (String part : BR_TAG.split(html)) list.add(part);
        return list;
    }

    private static List<String> cut(String html, Pattern tag) {
        List<String> list = new ArrayList<>();
        if (html == null) return list;
        Matcher m = tag.matcher(html);
        int last = 0;
        while (m.find()) {
            if (m.start() > last) list.add(html.substring(last, m.start()));
            list.add(m.group());
            last = m.end();
        }
        if (last < html.length()) list.add(html.substring(last));
        return list;
    }

    /** The src of an img or video tag. */
    public static String getImgOrVideoSrc(String tag) {
        if (tag == null) return null;
        Matcher m = SRC.matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher m = IMG_TAG.matcher(html);
            while (m.find()) {
                String src = getImgOrVideoSrc(m.group());
                if (src != null) urls.add(src);
            }
        }
        return urls.toArray(new String[0]);
    }

    /** The plain text pieces of the HTML, split at its images; blank pieces dropped if asked. */
    public static List<String> getTextFromHtml(String html, boolean dropBlank) {
        List<String> texts = new ArrayList<>();
        for (String piece : cutStringByImgTag(html)) {
            if (IMG_TAG.matcher(piece).matches()) continue;
            String text = Html.fromHtml(piece).toString();
            if (dropBlank && TextUtils.isEmpty(text.trim())) continue;
            texts.add(text);
        }
        return texts;
    }

    /** Puts https:// in front of a URL that has no scheme. */
    public static String urlAddScheme(String url) {
        if (url == null || url.contains("://")) return url;
        return "https://" + url;
    }

    /** A random string of the given number of digits. */
    public static String getRandomNumber(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }
}
