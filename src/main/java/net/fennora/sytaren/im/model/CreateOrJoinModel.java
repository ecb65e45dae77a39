package net.fennora.sytaren.im.model;

/**
 * Model of the create-or-join screens of the car screen: the shared IM model helpers (ImBaseModel) are all it needs.
 */
public class CreateOrJoinModel extends ImBaseModel {
}
