/*
 * Decodes a vehicle body-status packet. A Meta gives the header and total length in bits, and an
 * ordered list of Items describes the fields. Each Item is a bit field with an optional two-step
 * arithmetic transform and a set of warning values. VehicleInfoConvertor walks the items in order,
 * advancing a bit offset by each item's length. Each Item reads its raw integer at that offset
 * through BytesSplitter and applies its operators, then either reports the value with its
 * description and unit or checks it against warnValues.
 */
package com.quariria.key.config.vehicleinfo.convert;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车身状态解析规则
 */

public class Regulation {

    /**
     * Sizes are in bits: VehicleInfoConvertor compares length with the command's byte count times
     * 8 and starts reading at bit headerLength.
     */
    public static class Meta {
        public int headerLength;
        public int version;
        public int length;
    }

    public static class Item {

        public String name;//字段名
        public String type; //placeholder占位符
        public String operator;//运算符(+, -, *, /)
        public String operator2;//运算符(+, -, *, /)
        public int length;//字段长度(bit)
        public double factor;//系数1
        public double factor2;//系数2
        public String comment;//描述
        public String unit;//单位
        public int[] warnValues;//告警值
        public int warnType;//车身告警

        /**
         * Placeholder items hold no value; only their length is used to skip bits.
         */
        public boolean isPlaceholder() {
            return "placeholder".equalsIgnoreCase(type);
        }

        /**
         * 格式化数据
         *
         * @param command command全包内容的byte[]
         * @param offset  数值开始位置，用于跳过包头和无用数据定位到车身状态开始的位置
         * @return 数值
         */
        public Map<String, Object> transform(byte[] command, int offset) {
            // Zero or negative length returns null, which makes VehicleInfoConvertor.convert stop
            // and return what it has collected so far.
            if (length <= 0) {
                return null;
            }

            Map<String, Object> item = new HashMap<>();
            if (!TextUtils.isEmpty(comment)) {
                item.put("desc", comment);
            }

            if (!TextUtils.isEmpty(unit)) {
                item.put("unit", unit);
            }

            // The value's type depends on how many operators are set: Integer, Double or Float, as
            // operateValue describes.
            item.put("value", getTransformValue(command, offset, length));

            return item;
        }

        /**
         * 获取告警等级
         * -1：不告警
         */
        public int getWarnResult(byte[] command, int offset) {
            // Returns warnType when the value matches one of warnValues, and -1 for zero length,
            // no match, or any exception while reading.
            if (length <= 0) {
                return -1;
            }

            try {
                Object object = getTransformValue(command, offset, length);
                // Decimal results are truncated toward zero before matching, so 2.7 matches a warn
                // value of 2 and -0.5 matches 0.
                int value = -1;
                if (object instanceof Float) {
                    value = ((Float) object).intValue();
                } else if (object instanceof Double) {
                    value = ((Double) object).intValue();
                } else if (object instanceof Integer) {
                    value = (int) object;
                }

                if (needWarn(value)) {
                    return warnType;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return -1;
        }

        private Object getTransformValue(byte[] command, int offset, int length) {
            int value = readValue(command, offset, length);

            return operateValue(value);
        }

        private int readValue(byte[] command, int offset, int length) {
            int value = 0;
            // Lengths 1 to 7 read a sub-byte bit field, and 8, 16 and 32 read a whole byte, short
            // or int starting at the bit offset; any other length leaves the value 0.
            switch (length) {
                case 1:
                    /* fallthrough */
                case 2:
                    /* fallthrough */
                case 3:
                    /* fallthrough */
                case 4:
                    /* fallthrough */
                case 5:
                    /* fallthrough */
                case 6:
                    /* fallthrough */
                case 7:
                    value = BytesSplitter.getBitValueFromBitIndex(command, offset, length);
                    break;
                case 8:
                    value = BytesSplitter.getByteIntFromBitIndex(command, offset);
                    break;
                case 16:
                    value = BytesSplitter.getShortFromBitIndex(command, offset);
                    break;
                case 32:
                    value = BytesSplitter.getIntFromBitIndex(command, offset);
                    break;
                default:
                    break;
            }

            return value;
        }

        /**
         * 无运算符时返回Integer，仅有一个运算符时返回Double，两个运算符时返回Float
         */
        private Object operateValue(int value) {
            if (TextUtils.isEmpty(operator)) {
                return value;
            }

            double result;
            // Example: raw 100 with operator "*" and factor 0.5 gives 50.0 as a Double. An unknown
            // operator gives 0.0, and "/" with factor 0 gives 0 instead of infinity.
            switch (operator) {
                case "+":
                    result = factor + value;
                    break;
                case "-":
                    result = value - factor;
                    break;
                case "*":
                    result = factor * value;
                    break;
                case "/":
                    if (factor != 0) {
                        result = value / factor;
                    } else {
                        result = 0;
                    }
                    break;
                default:
                    result = 0;
                    break;
            }

            if (TextUtils.isEmpty(operator2)) {
                return result;
            }

            // With operator2 "-" and factor2 40, the 50.0 above becomes 10.0f. An unknown second
            // operator leaves the result unchanged, unlike an unknown first one.
            switch (operator2) {
                case "+":
                    result += factor2;
                    break;
                case "-":
                    result -= factor2;
                    break;
                case "*":
                    result *= factor2;
                    break;
                case "/":
                    if (factor2 != 0) {
                        result /= factor2;
                    } else {
                        result = 0;
                    }
                    break;
                default:
                    break;
            }

            return (float) result;
        }

        private boolean needWarn(int value) {
            // No warn values means the item never warns.
            if (warnValues == null || warnValues.length == 0) {
                return false;
            }

            for (int i : warnValues) {
                if (i == value) {
                    return true;
                }
            }

            return false;
        }
    }

    private Meta meta;
    private ArrayList<Item> items;

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    /**
     * Requires meta and at least one item; the converter returns an empty result otherwise.
     */
    public boolean isValid() {
        return meta != null && items != null && items.size() > 0;
    }
}
