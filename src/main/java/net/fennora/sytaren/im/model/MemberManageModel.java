package net.fennora.sytaren.im.model;

/**
 * Model of the member management screen: the shared IM model helpers (ImBaseModel) are all it needs.
 */
public class MemberManageModel extends ImBaseModel {
}
