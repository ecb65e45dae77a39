package net.fennora.sytaren.bridge;

/**
 * Third-party platforms the user can sign in with or share to.
 */
public enum SharePlatform {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
