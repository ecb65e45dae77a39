// Stand-in for AndroidPicker WheelView: turns a wheel item into its shown text.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
