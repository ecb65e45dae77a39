/*
 * Global swappable hooks: by default ab and config return the given fallback, and delegate uses
 * the interface defaults.
 */
package com.bilibili.app.comm.bh.utils

object WebConfig {
    var ab: (String, Boolean) -> Boolean = { _, def -> def }
    var config: (String, String) -> String = { _, default -> default }
    var delegate: ConfigDelegate = object : ConfigDelegate {}
}
