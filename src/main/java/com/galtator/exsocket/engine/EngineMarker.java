package com.galtator.exsocket.engine;

/**
 * Marker type with no members.
 */
public interface EngineMarker {

}
