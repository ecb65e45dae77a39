package com.rentafen.car;

import com.rentafen.toolkit.storage.StorageUtils;

/**
 * Reads what the widget configure screens saved for a widget (StorageUtils keys
 * "appwidget_" + slot + widget id): the chosen card colour index (1 silver ... 6; 0 = none, the
 * car's own colour) and the operation code of each button slot. A slot with nothing saved gets
 * its default: OPERACTION_ONE 0 (lock), OPERACTION_TWO 1, OPERACTION_THREE 4, as in
 * car_maintenance's CarConstant#getOperaByKey.
 */
public final class WidgetOperationMapper {

    public static final String PREF_PREFIX_KEY = "appwidget_";
    public static final String BG_COLOR = "BG_COLOR";

    private WidgetOperationMapper() {
    }

    /** The card colour index chosen for the widget, 0 when none was chosen. */
    public static int getBgColor(int appWidgetId) {
        return StorageUtils.getInt(PREF_PREFIX_KEY + BG_COLOR + appWidgetId, 0);
    }

    public static int getBgColorType(int appWidgetId) {
        return getBgColor(appWidgetId);
    }

    public static int getSelectedColor(int appWidgetId) {
        return getBgColor(appWidgetId);
    }

    /** The operation code saved for a button slot ("OPERACTION_ONE" ...), or the slot's default. */
    public static int getOperation(String slot, int appWidgetId) {
        int defaultCode = 0;
        if ("OPERACTION_TWO".equals(slot)) {
            defaultCode = 1;
        } else if ("OPERACTION_THREE".equals(slot)) {
            defaultCode = 4;
        }
        return StorageUtils.getInt(PREF_PREFIX_KEY + slot + appWidgetId, defaultCode);
    }

    public static int getOperationType(String slot, int appWidgetId) {
        return getOperation(slot, appWidgetId);
    }
}
