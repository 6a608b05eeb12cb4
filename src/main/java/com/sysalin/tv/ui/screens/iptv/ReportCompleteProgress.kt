/*
 * Reports a finished task by passing a fraction of 1 to the callback.
 */
package com.sysalin.tv.ui.screens.iptv

private suspend fun reportCompleteProgress(onProgress: (Float) -> Unit) {
    onProgress(1f)
}
