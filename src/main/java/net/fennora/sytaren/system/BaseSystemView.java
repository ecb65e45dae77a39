package net.fennora.sytaren.system;

/**
 * Marker of the views of the system (settings and personal) pages.
 */
public interface BaseSystemView {
}
