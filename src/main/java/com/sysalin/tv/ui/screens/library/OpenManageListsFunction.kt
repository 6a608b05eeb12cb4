/*
 * Returns a no-argument callback bound to the given view model's onOpenManageLists.
 */
package com.sysalin.tv.ui.screens.library

private fun OpenManageListsFunction(
    receiver: LibraryViewModel,
): () -> Unit = receiver::onOpenManageLists
