package com.sysalin.tv.ui.screens.library

/** Bound reference to [LibraryViewModel.onCloudSearchQueryChange]. */
internal fun LibraryCloudSearchQueryFunction(
    receiver: LibraryViewModel,
): (String) -> Unit = receiver::onCloudSearchQueryChange
