/*
 * Adds no members and inherits everything declared by ClearCwCacheEntryPoint unchanged.
 */
package com.sysalin.tv.ui.screens.settings;

public interface HiltWrapper_ClearCwCacheEntryPoint extends ClearCwCacheEntryPoint {
}
