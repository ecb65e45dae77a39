package net.fennora.sytaren.bridge;

/**
 * Third-party platforms the user can sign in with or share to.
 */
public enum SharePlatform {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ;

    /** The platform's name as sent in login requests (e.g. "WEIXIN", "QQ"). */
    public String typeName() {
        return name();
    }
}
