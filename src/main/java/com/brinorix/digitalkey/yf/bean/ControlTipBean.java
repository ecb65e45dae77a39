package com.brinorix.digitalkey.yf.bean;

public class ControlTipBean {
    private boolean tipTailgate;
    private boolean tipWindow;
    private boolean tipFrontHatchCover;
    private boolean tipSunroof;

    public void setTipTailgate(boolean tipTailgate) {
        this.tipTailgate = tipTailgate;
    }

    public void setTipWindow(boolean tipWindow) {
        this.tipWindow = tipWindow;
    }

    public void setTipFrontHatchCover(boolean tipFrontHatchCover) {
        this.tipFrontHatchCover = tipFrontHatchCover;
    }

    public void setTipSunroof(boolean tipSunroof) {
        this.tipSunroof = tipSunroof;
    }

    @Override
    public String toString() {
        return "ControlTipBean{" + "tipTailgate=" + tipTailgate + ", " + "tipWindow=" + tipWindow + ", " + "tipFrontHatchCover=" + tipFrontHatchCover + ", " + "tipSunroof=" + tipSunroof + "}";
    }
}
