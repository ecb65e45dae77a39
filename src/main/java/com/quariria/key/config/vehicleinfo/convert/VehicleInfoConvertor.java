/*
 * Applies a Regulation to a body-status command. convert builds a map from each item name to its
 * description, unit and value, and getWarnResult collects the warning types raised. Both reject
 * the command unless its size in bits equals the rule's total length. They then walk the items
 * from the end of the header, advancing a bit offset by each item's length, placeholders included.
 */
package com.quariria.key.config.vehicleinfo.convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据规则解析BCM回包里的Command内容
 */

public class VehicleInfoConvertor {

    /**
     * 解析车身状态
     *
     * @param command 回包里的Command
     * @param rule 规则
     * @return Map<String, Object> 状态结果
     */
    public static Map<String, Map<String, Object>> convert(byte[] command, Regulation rule) {
        Map<String, Map<String, Object>> status = new HashMap<>();
        if (command == null || command.length == 0) {
            return status;
        }

        if (rule == null || !rule.isValid()) {
            return status;
        }

        // 1. 判断长度
        if (command.length << 3 != rule.getMeta().length) {
            // Reached when the command's bit size differs from meta.length; a 12-byte command
            // passes only when meta.length is 96.
            return status;
        }

        // The offset counts bits, so headerLength is skipped as bits, not bytes.
        int offset = 0;
        // 2. 跳过包头
        offset += rule.getMeta().headerLength;
        // 3. 遍历item
        for (Regulation.Item item : rule.getItems()) {
            if (item.isPlaceholder()) {
                offset += item.length;
            } else {
                // A null result stops the walk and returns the items decoded so far; items sharing
                // a name overwrite the earlier entry.
                Map<String, Object> result = item.transform(command, offset);
                if (result == null) {
                    return status;
                }
                status.put(item.name, result);

                offset += item.length;
            }
        }

        return status;
    }

    /**
     * 告警检查
     */
    public static ArrayList<Integer> getWarnResult(byte[] command, Regulation rule) {
        ArrayList<Integer> status = new ArrayList<>();
        if (command == null || command.length == 0) {
            return status;
        }

        if (rule == null || !rule.isValid()) {
            return status;
        }

        // 1. 判断长度
        if (command.length << 3 != rule.getMeta().length) {
            return status;
        }

        int offset = 0;
        // 2. 跳过包头
        offset += rule.getMeta().headerLength;
        // 3. 遍历item
        for (Regulation.Item item : rule.getItems()) {
            if (item.isPlaceholder()) {
                offset += item.length;
            } else {
                int warnType = item.getWarnResult(command, offset);
                // Only positive warn types are kept, each once, in order of first appearance;
                // items returning 3, -1, 3, 5 give [3, 5].
                if (warnType > 0 && !status.contains(warnType)) {
                    status.add(warnType);
                }
                offset += item.length;
            }
        }

        return status;
    }

}
