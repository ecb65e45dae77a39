package net.fennora.sytaren.utils;

/** The SDK's name for the view-outline clipping helpers of {@link net.fennora.custom.home.utils.OutlineProvider}. */
public class OutlineProvider extends net.fennora.custom.home.utils.OutlineProvider {
}
