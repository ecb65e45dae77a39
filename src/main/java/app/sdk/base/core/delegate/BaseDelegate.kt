package app.sdk.base.core.delegate

/** Marks a delegate through which an SDK asks its host app for config, files and reports. */
interface BaseDelegate
