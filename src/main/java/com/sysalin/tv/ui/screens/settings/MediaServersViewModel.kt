package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.mediaserver.ServerRepository

/**
 * The media servers page. Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class MediaServersViewModel(
    repository: ServerRepository,
) : ViewModel()
