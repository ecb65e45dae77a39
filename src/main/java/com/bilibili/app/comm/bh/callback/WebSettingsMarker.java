/*
 * Empty marker interface with no methods to implement.
 */
package com.bilibili.app.comm.bh.callback;

public interface WebSettingsMarker {

}
