package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube

/** (Un)subscribe to a channel via Innertube. */
suspend fun setSubscribed(channelId: String, subscribed: Boolean) {
    // Any failure from Innertube propagates to the caller uncaught.
    Innertube.setSubscribed(channelId, subscribed)
}
