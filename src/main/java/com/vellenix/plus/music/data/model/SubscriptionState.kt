package com.vellenix.plus.music.data.model

/** Whether the signed-in user is subscribed to the channel [channelId]. */
data class SubscriptionState(
    val channelId: String,
    val subscribed: Boolean,
)
