package net.fennora.sytaren.common.httpapi;

/**
 * Data of the SDK server's API (SystemProp).
 */
public class SystemProp {
    private boolean onlyBind;

    public boolean isOnlyBind() {
        return onlyBind;
    }
}
