package net.fennora.sytaren.im.model;

/**
 * Model of the walkie-talkie main screen: the shared IM model helpers (ImBaseModel) are all it needs.
 */
public class ImMainModel extends ImBaseModel {
}
