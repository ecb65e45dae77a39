package com.brinorix.digitalkey.yf.bean;

public class ControlTipBean {
    private boolean tipTailgate;
    private boolean tipWindow;
    private boolean tipFrontHatchCover;
    private boolean tipSunroof;

    public boolean isTipTailgate() {
        return tipTailgate;
    }

    public void setTipTailgate(boolean tipTailgate) {
        this.tipTailgate = tipTailgate;
    }

    public boolean isTipWindow() {
        return tipWindow;
    }

    public void setTipWindow(boolean tipWindow) {
        this.tipWindow = tipWindow;
    }

    public boolean isTipFrontHatchCover() {
        return tipFrontHatchCover;
    }

    public void setTipFrontHatchCover(boolean tipFrontHatchCover) {
        this.tipFrontHatchCover = tipFrontHatchCover;
    }

    public boolean isTipSunroof() {
        return tipSunroof;
    }

    public void setTipSunroof(boolean tipSunroof) {
        this.tipSunroof = tipSunroof;
    }

    @Override
    public String toString() {
        return "ControlTipBean{" + "tipTailgate=" + tipTailgate + ", " + "tipWindow=" + tipWindow + ", " + "tipFrontHatchCover=" + tipFrontHatchCover + ", " + "tipSunroof=" + tipSunroof + "}";
    }
}
