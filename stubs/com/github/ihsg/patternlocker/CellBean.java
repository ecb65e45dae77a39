// Stand-in for PatternLocker (com.github.ihsg:PatternLocker): one cell of the 3x3 grid.
package com.github.ihsg.patternlocker;

public class CellBean {
    public final int id;
    public final float x;
    public final float y;
    public final float centerX;
    public final float centerY;
    public final float radius;
    public boolean isHit;

    public CellBean(int id, float x, float y, float centerX, float centerY, float radius) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public boolean of(float touchX, float touchY) {
        float dx = touchX - centerX;
        float dy = touchY - centerY;
        return dx * dx + dy * dy <= radius * radius;
    }
}
