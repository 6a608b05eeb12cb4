/*
 * Wraps the continue-watching options callback as a function object that passes each item straight
 * through.
 */
package com.sysalin.tv.ui.screens.home

private class ContinueWatchingOptionsHandler(
    private val onContinueWatchingOptions: (ContinueWatchingItem) -> Unit
) : (ContinueWatchingItem) -> Unit {
    override fun invoke(item: ContinueWatchingItem) = onContinueWatchingOptions(item)
}
