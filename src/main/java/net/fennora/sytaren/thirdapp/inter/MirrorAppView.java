package net.fennora.sytaren.thirdapp.inter;

/** A car-screen view that shows phone apps. */
public interface MirrorAppView {
}
