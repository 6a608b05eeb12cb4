package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** When each bucket last changed on MDBList, and the server's time of the answer. */
@Serializable
data class MdbListActivities(
    val serverTime: String,
    val watchedAt: String? = null,
    val playbackAt: String? = null,
    val droppedAt: String? = null,
) {
    fun watchedChanged(previous: MdbListActivities?): Boolean = previous == null || watchedAt != previous.watchedAt

    fun playbackChanged(previous: MdbListActivities?): Boolean = previous == null || playbackAt != previous.playbackAt

    fun droppedChanged(previous: MdbListActivities?): Boolean = previous == null || droppedAt != previous.droppedAt
}
