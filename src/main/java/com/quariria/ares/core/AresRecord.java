package com.quariria.ares.core;

/** One analytics record as it goes to the store. */
public interface AresRecord {
}
