package net.fennora.sytaren.common.httpapi.request;

import net.fennora.sytaren.common.httpapi.model.ActivateEquityModel;

/**
 * Data of the SDK server's API (ActivateEquityRequest).
 */
public class ActivateEquityRequest extends BaseRequest {
    private String action;
    private ActivateEquityModel activateEquityMode;

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivateEquityMode(ActivateEquityModel activateEquityMode) {
        this.activateEquityMode = activateEquityMode;
    }
}
