// Stand-in for PatternLocker (com.github.ihsg:PatternLocker): draws a cell that the pattern passed.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

public interface IHitCellView {
    void draw(Canvas canvas, CellBean cellBean, boolean isError);
}
