// Stand-in for PatternLocker (com.github.ihsg:PatternLocker): draws a cell not (yet) passed.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

public interface INormalCellView {
    void draw(Canvas canvas, CellBean cellBean);
}
