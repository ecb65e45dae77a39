package net.fennora.sytaren.module.theme.yf08;

public final class R {
    private R() { }
}
