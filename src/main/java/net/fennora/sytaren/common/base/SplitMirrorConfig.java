/*
 * Holds a split-mirror setup made of a portrait rect, a landscape rect and display metrics. The
 * Builder collects the three values, and build throws a RuntimeException naming the first one
 * missing. The public constructor performs no such check. Getters return the stored objects
 * themselves, so changing a returned Rect or DisplayMetrics changes this config.
 */
package net.fennora.sytaren.common.base;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

public class SplitMirrorConfig {
    @NonNull
    private final Rect portraitRect;
    @NonNull
    private final Rect landscapeRect;

    @NonNull
    private final DisplayMetrics splitDisplayMetrics;

    public SplitMirrorConfig(@NonNull Rect portraitRect,
                      @NonNull Rect landscapeRect,
                      @NonNull DisplayMetrics splitDisplayMetrics) {
        this.portraitRect = portraitRect;
        this.landscapeRect = landscapeRect;
        this.splitDisplayMetrics = splitDisplayMetrics;
    }

    public @NonNull Rect getPortraitRect() {
        return portraitRect;
    }

    public @NonNull Rect getLandscapeRect() {
        return landscapeRect;
    }

    public @NonNull DisplayMetrics getSplitDisplayMetrics() {
        return splitDisplayMetrics;
    }

    /**
     * Setters return the builder so calls can be chained; calling a setter again overwrites the
     * earlier value.
     */
    public static class Builder {
        private Rect portraitRect;
        private Rect landscapeRect;
        private DisplayMetrics splitDisplayMetrics;

        public Builder setPortraitRect(@NonNull Rect portraitRect) {
            this.portraitRect = portraitRect;
            return this;
        }

        public Builder setLandscapeRect(@NonNull Rect landscapeRect) {
            this.landscapeRect = landscapeRect;
            return this;
        }

        public Builder setSplitDisplayMetrics(@NonNull DisplayMetrics splitDisplayMetrics) {
            this.splitDisplayMetrics = splitDisplayMetrics;
            return this;
        }

        /**
         * Checks portrait, then landscape, then metrics, and only the first null is reported.
         */
        public SplitMirrorConfig build() {
            if (portraitRect == null) {
                throw new RuntimeException("portraitRect null");
            }
            if (landscapeRect == null) {
                throw new RuntimeException("landscapeRect null");
            }
            if (splitDisplayMetrics == null) {
                throw new RuntimeException("splitDisplayMetrics null");
            }

            return new SplitMirrorConfig(portraitRect, landscapeRect, splitDisplayMetrics);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Relies on each field's own toString.
        return "SplitMirrorConfig{" +
                "portraitRect=" + portraitRect +
                ", landscapeRect=" + landscapeRect +
                ", splitDisplayMetrics=" + splitDisplayMetrics +
                '}';
    }
}
