package com.vellenix.plus.music.data.model

/** An artist page: its song list, the browse id for fetching more songs when
 *  there is one, and any extra shelves from the feed. [thumbnailUrl], [name],
 *  [description], [subscriberCountText] and [monthlyListenerCount] come from
 *  the channel header (null when absent), and [subscription] is the
 *  channel's subscription state, if any. */
data class ArtistPage(
    val songs: List<Song>,
    val moreSongsBrowseId: String?,
    val sections: List<HomeShelf>,
    val thumbnailUrl: String? = null,
    val name: String? = null,
    val description: String? = null,
    val subscriberCountText: String? = null,
    val monthlyListenerCount: String? = null,
    val subscription: SubscriptionState? = null,
)
