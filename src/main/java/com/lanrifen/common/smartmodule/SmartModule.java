package com.lanrifen.common.smartmodule;

/**
 * Older name of {@link BaseSmartModule}: a module with listener handling.
 */
public abstract class SmartModule extends BaseSmartModule {
}
