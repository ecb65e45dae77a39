package net.fennora.sytaren.im.model;

/**
 * Model of the join-room screen: the shared IM model helpers (ImBaseModel) are all it needs.
 */
public class JoinRoomModel extends ImBaseModel {
}
