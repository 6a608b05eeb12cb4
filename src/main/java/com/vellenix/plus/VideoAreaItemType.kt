package com.vellenix.plus

class VideoAreaItemType(
    private val items: List<YoutubePlaybackController.Track>
) : (Int) -> Any? {

    // The item is read, but every row shares the default (null) content type.
    override fun invoke(index: Int): Any? {
        // Out-of-range indices still throw here.
        items[index]
        return null
    }

}
