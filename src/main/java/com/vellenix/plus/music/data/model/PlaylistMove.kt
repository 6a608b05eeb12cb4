package com.vellenix.plus.music.data.model

/** One reorder step: move the row [setVideoId] before the row [before], or to the end when null. */
data class PlaylistMove(val setVideoId: String, val before: String?)
