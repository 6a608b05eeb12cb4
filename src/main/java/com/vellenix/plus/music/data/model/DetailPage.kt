package com.vellenix.plus.music.data.model

/** An opened album, artist or playlist: its header, its songs' load state and its extra shelves. */
data class DetailPage(
    val browseId: String,
    val title: String,
    val subtitle: String,
    val thumbnailUrl: String?,
    val uiState: UiState<List<Song>>,
    val type: BrowseType,
    val sections: List<HomeShelf> = emptyList(),
    val description: String? = null,
    val subscription: SubscriptionState? = null,
    val continuation: String? = null,
)
