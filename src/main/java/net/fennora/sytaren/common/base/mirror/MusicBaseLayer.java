package net.fennora.sytaren.common.base.mirror;

/**
 * Base for the music layers of the car screen; a music layer on top counts as the music page.
 */
public abstract class MusicBaseLayer extends BaseLayer {
}
