/*
 * Formats numbers for display: a byte count as megabytes and a ratio as a whole percentage.
 */
package net.fennora.sytaren.system.utils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

public class GlobTool {

    /**
     * 将字节数转换为MB，保留两位小数（截断）
     *
     * @param num 字节数
     * @return 字符串类型，格式化的结果
     */
    @NonNull
    public static String saveTwoDigitsAfterDecimalPoint(long num) {
        double numb = (double) num / (1024 * 1024.0D);
        // Truncates rather than rounds: 1,572,864 bytes gives "1.5MB", and 1,048,575 bytes gives
        // "0.99MB".
        return (int) (numb * 100) / 100.0 + "MB";
    }

    @NonNull
    public static String saveInteger(int num, long deno) {
        DecimalFormat df = new DecimalFormat("#");
        double numb = (double) num * 100 / (double) deno;
        return String.valueOf(df.format(numb)) + "%";
    }
}
