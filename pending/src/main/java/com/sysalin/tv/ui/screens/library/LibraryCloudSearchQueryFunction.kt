package com.sysalin.tv.ui.screens.library

/** Bound reference to [LibraryViewModel.onCloudSearchQueryChange]. */
private fun LibraryCloudSearchQueryFunction(
    receiver: LibraryViewModel,
): (String) -> Unit = receiver::onCloudSearchQueryChange
