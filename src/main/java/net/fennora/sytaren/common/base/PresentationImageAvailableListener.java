package net.fennora.sytaren.common.base;

/** DPI for a presentation (virtual display) shown on the car screen. */
public final class PresentationImageAvailableListener {

    private PresentationImageAvailableListener() {
    }

    /**
     * Starts at 200 for an 800x480 reference (480x800 in portrait) and adds a step for every 40 px
     * added to both sides until the reference covers the screen; long screens (ratio below 0.5)
     * use the smaller step 8, others 12. The channel names the car's maker and does not change it.
     */
    public static int calculateDpi(String channel, int width, int height, boolean isLand) {
        int minSide = Math.min(width, height);
        int maxSide = Math.max(width, height);
        if (minSide <= 0) {
            return 200;
        }
        int stdWidth = isLand ? 800 : 480;
        int stdHeight = isLand ? 480 : 800;
        long pxValue = (long) minSide * maxSide;
        int step = (float) minSide / maxSide < 0.5f ? 8 : 12;
        int dpi = 200;
        while (pxValue > (long) stdWidth * stdHeight) {
            stdWidth += 40;
            stdHeight += 40;
            dpi += step;
        }
        return dpi;
    }
}
