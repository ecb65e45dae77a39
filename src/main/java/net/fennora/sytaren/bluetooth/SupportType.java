/*
 * Turns a list of feature names into four boolean flags that BleService reads to decide which
 * managers and stubs to create. set only turns flags on, so calls accumulate and never clear a
 * flag.
 */
package net.fennora.sytaren.bluetooth;

import java.util.ArrayList;

public class SupportType {
    private boolean supportWrc;
    private boolean supportTpms;
    private boolean supportDma;
    private boolean supportHud;

    public SupportType() {
    }

    public void set(ArrayList<String> support) {
        // A null or empty list changes nothing.
        if (support != null && support.size() > 0) {
            for (String s : support) {
                // Matches are exact and case-sensitive. For example, ["wrc","HUD","x"] sets only
                // supportWrc; a null element throws NullPointerException at equals.
                if (s.equals(Type.WRC.value())) {
                    supportWrc = true;
                    continue;
                }
                if (s.equals(Type.TPMS.value())) {
                    supportTpms = true;
                    continue;
                }
                if (s.equals(Type.DMA.value())) {
                    supportDma = true;
                    continue;
                }
                if (s.equals(Type.HUD.value())) {
                    supportHud = true;
                }
            }
        }

    }

    public boolean supportWrc() {
        return supportWrc;
    }

    public boolean isSupportTpms() {
        return supportTpms;
    }

    public boolean supportHud() {
        return supportHud;
    }

    public boolean isSupportDma() {
        return supportDma;
    }

    /**
     * True if at least one of the four flags is set; BleService builds no action stubs when this
     * is false.
     */
    public boolean supportOne() {
        return supportWrc || supportDma || supportTpms || supportHud;
    }

    public enum Type {
        WRC("wrc"),
        TPMS("tpms"),
        DMA("dma"),
        HUD("hud");
        private String value;

        Type(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
