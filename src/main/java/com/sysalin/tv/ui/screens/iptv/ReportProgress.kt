/*
 * Passes the given fraction to the progress callback without changing it.
 */
package com.sysalin.tv.ui.screens.iptv

private suspend fun reportProgress(onProgress: (Float) -> Unit, fraction: Float) {
    onProgress(fraction)
}
