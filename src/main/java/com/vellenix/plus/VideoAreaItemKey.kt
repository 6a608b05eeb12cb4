/*
 * Adapts an index-and-track key function to an index-only one via items[index].
 */
package com.vellenix.plus

class VideoAreaItemKey(
    private val key: (Int, YoutubePlaybackController.Track) -> Any,
    private val items: List<YoutubePlaybackController.Track>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
