package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.model.LikeStatus

// Sets the like status of a song on the signed-in account. Throws on failure.
internal suspend fun rate(videoId: String, status: LikeStatus) {
    // No result is returned; an exception is the only sign of failure.
    Innertube.rate(videoId, status)
}
