package com.rentafen.car;

/**
 * The 4x2 widget's name for {@link WidgetOperationMapper}: the saved card colour and button
 * operations of a widget.
 */
public final class WidgetPrefs {

    private WidgetPrefs() {
    }

    public static int getThemeColor(int appWidgetId) {
        return WidgetOperationMapper.getBgColor(appWidgetId);
    }

    public static int getOperation(String slot, int appWidgetId) {
        return WidgetOperationMapper.getOperation(slot, appWidgetId);
    }
}
