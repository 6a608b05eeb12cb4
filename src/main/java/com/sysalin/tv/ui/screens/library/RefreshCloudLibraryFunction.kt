/*
 * Returns a no-argument callback bound to the given view model's refreshCloudLibrary.
 */
package com.sysalin.tv.ui.screens.library

private fun RefreshCloudLibraryFunction(
    receiver: LibraryViewModel,
): () -> Unit = receiver::refreshCloudLibrary
