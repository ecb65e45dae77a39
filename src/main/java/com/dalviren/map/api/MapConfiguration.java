package com.dalviren.map.api;

/** The set-up of one map SDK; the same contract as {@link IMapConfiguration}. */
public interface MapConfiguration extends IMapConfiguration {
}
