package com.lanrifen.commonservice.rn.enums

/**
 * Events sent from native code to the React Native pages; [value] is the event name they listen to.
 */
enum class RnMessageEnum(val value: String) {
    REACT_NATIVE_EVENT_NORMAL("normal"),
    REACT_NATIVE_EVENT_REFRESH_DEFAULT("refreshDefault"),
    REACT_NATIVE_EVENT_PUBLISH_CONTENT("publishContent"),
    REACT_NATIVE_EVENT_ORDER_STATE_CHANGE("orderStateChange"),
    REACT_NATIVE_EVENT_VIDEO_UGC_UPLOAD_STATUS("videoUgcUploadStatus"),
    REACT_NATIVE_EVENT_DISAPPEAR("disappear"),
    REACT_NATIVE_EVENT_SIGN_OUT_LOGIN("signOutLogin"),
    REACT_NATIVE_EVENT_LOGIN_SUCCESSFUL("loginSuccessful"),
    REACT_NATIVE_EVENT_REFRESH_E_DRIVE_TICKETS("refreshEDriveTickets"),
    REACT_NATIVE_EVENT_LIKE_TO_REFRESH("likeToRefresh"),
    REACT_NATIVE_EVENT_NETWORK_REACH_ABILITY_STATUS_CHANGE("networkReachAbilityStatusChange"),
    REACT_NATIVE_EVENT_DOUBLE_CLICK_TAB("doubleClickTab"),
    REACT_NATIVE_EVENT_CHANGE_DISCORD_TAB("changeDiscordTab"),
    REACT_NATIVE_EVENT_RECEIVE_CHAT_MESSAGE("receiveChatMessage"),
}
