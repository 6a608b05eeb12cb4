/*
 * Returns a no-argument callback bound to the given view model's onRefresh.
 */
package com.sysalin.tv.ui.screens.library

private fun RefreshFunction(
    receiver: LibraryViewModel,
): () -> Unit = receiver::onRefresh
