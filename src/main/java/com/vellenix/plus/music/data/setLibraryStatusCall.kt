/*
 * Forwards the feedback token unchanged to Innertube.sendFeedback and returns nothing.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube

/** Body of [YtMusicRepository.setLibraryStatus]. */
internal suspend fun setLibraryStatusCall(token: String) {
    Innertube.sendFeedback(token)
}
