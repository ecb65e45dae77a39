package net.fennora.sytaren.common.base.mirror;

/**
 * Base for the phone (calls and contacts) layers of the car screen; a phone layer on top counts as
 * the phone page.
 */
public abstract class PhoneBaseLayer extends BaseLayer {
}
